/*
 * Manages update files on disk: the router config JSON with its backup, and per-module directories
 * holding downloaded packages and bsdiff patches. Downloads go through a temporary file that is
 * renamed into place, patches are merged with BsPatchUtils from an old package into a new one, and
 * clearOldResources prunes a module directory down to the current, previous and one earlier
 * package. Config saves and reads share the backup file to recover from an interrupted write, both
 * synchronized on the class. Failures are sent as stat events through StatEventBuilder.
 */
package com.syronix.zpm.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import report.ErrorReporter;
import app.download.ZpmEnv;
import com.baidu.homework.common.utils.GzipUtils;
import com.baidu.homework.common.utils.TddiagGlobals;
import com.syronix.zpm.bean.ZPMBean;
import com.dradenor.bspatch.BsPatchUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件帮助类
 *
 */
public abstract class CacheFileUtil {
    private static final File configFile;
    private static final File configBackupFile;
    public static final File modulesDir;

    static {
        // Paths are fixed once at class load from ZpmEnv, so the application and config must be
        // available before first use; the config lives at
        // files/zpm/cfg/<routerType>/zpmrouter.json with a .bak beside it.
        configFile = new File(ZpmEnv.getApplication().getFilesDir() + File.separator + "zpm" + File.separator + "cfg" + File.separator + ZpmEnv.getConfig().getRouterType(), "zpmrouter.json");
        configBackupFile = new File(configFile + ".bak");
        modulesDir = new File(ZpmEnv.getApplication().getFilesDir() + File.separator + "zpm" + File.separator + "modules");
    }

    /**
     * Rebuilds a full package from the previous package and a patch in the module directory.
     * patchName must split by dots into exactly three parts, key.version.ext. The old file is
     * version plus currentUrl's extension, and the output is key plus that extension. For example,
     * "7.5.patch" with a currentUrl ending in ".tar" patches 5.tar into 7.tar. Returns true only
     * when BsPatchUtils.patch returns 0, and each outcome sends an UpcPatchRatio event.
     */
    public static boolean mergeBsPatch(String moduleName, String patchName, String currentUrl) {
        //差量包上报，开始
        StatEventBuilder.forEvent("UpcPatchRatio").addParam("tar",moduleName).addParam("patch",patchName).addParam("status","start").addParam("err","0").addParam("errMsg", "").send();

        boolean result = false;
        if(TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(patchName)) {
            reportPatchFail(moduleName, patchName, "moduleName is empty");
            return false;
        }

        String[] urlArray = patchName.split("\\.");
        if(urlArray.length != 3) {
            reportPatchFail(moduleName, patchName, "wrong patchName");
            return false;
        }

        String resultFileKey = urlArray[0];
        String versionName = urlArray[1];
        String oldFileUri = versionName + getExtensionWithDot(currentUrl);

        File resultDir = CacheFileUtil.getModuleDir(moduleName);
        File oldFile = new File(resultDir, oldFileUri);
        File patchFile = new File(resultDir, patchName);
        File resultFile = new File(resultDir, resultFileKey + getExtensionWithDot(currentUrl));
        ZpmLog.info("%s: 合并bsPatch check oldFile: %s ; patchFile: %s", "CacheFileUtil",oldFile.exists(),patchFile.exists());

        if(oldFile.exists() && patchFile.exists()) {
            int code = BsPatchUtils.patch(oldFile.getAbsolutePath(), resultFile.getAbsolutePath(), patchFile.getAbsolutePath());
            ZpmLog.info("%s: 合并bsPatch return =  %s ", "CacheFileUtil",code);
            result = code == 0;
            if (result) {
                //差量包上报，合并成功
                StatEventBuilder.forEvent("UpcPatchRatio").addParam("tar",moduleName).addParam("patch",patchName).addParam("status","suc").addParam("err","0").addParam("errMsg", "").send();
            } else {
                reportPatchFail(moduleName, patchName, "patch return " + code);
            }
        } else {
            reportPatchFail(moduleName, patchName, "file not found");
            result = false;
        }

        return result;
    }

    private static void reportRenameFail(String fileName, String err, String position) {
        StatEventBuilder.forEvent("ZpmRenameFail").addParam("error",err).addParam("fileName",fileName).addParam("position",position).send();
    }

    private static void reportPatchFail(String moduleName, String patchName, String err) {
        StatEventBuilder.forEvent("UpcPatchRatio").addParam("tar",moduleName).addParam("patch",patchName).addParam("status","fail").addParam("err","-10008").addParam("errMsg", err).send();
    }

    public static String getUrlFileExtension(String url) {
        if(!URLUtil.isValidUrl(url)) {
            return "";
        }
        String lastPathSegment = Uri.parse(url).getLastPathSegment();

        return lastPathSegment != null && lastPathSegment.contains(".") ? lastPathSegment.substring(lastPathSegment.indexOf(".") + 1) : "";
    }

    /**
     * Deletes every entry in the module directory except these: a name equal to oldFile or to
     * oldFile plus currentUrl's extension, oldOldFile plus that extension when oldOldFile is
     * non-empty, and an entry named exactly moduleName. Nothing happens when the directory is
     * missing or empty.
     */
    public static void clearOldResources(String moduleName, String oldFile, String oldOldFile, String currentUrl) {
        File resultDir = CacheFileUtil.getModuleDir(moduleName);
        File [] fileArray = resultDir.listFiles();
        if(fileArray != null && fileArray.length > 0) {
            for (int i = 0; i < fileArray.length; ++i) {
                File itemFile = fileArray[i];
                String fileName = itemFile.getName();
                if(!TextUtils.equals(oldFile, fileName) && !TextUtils.equals(fileName, oldFile + getExtensionWithDot(currentUrl))) {
                    //保留上上次下载记录
                    if(!TextUtils.isEmpty(oldOldFile) && TextUtils.equals(fileName, oldOldFile + getExtensionWithDot(currentUrl))) {
                        ZpmLog.info(" %s clearOldResource 保留old.tar  %s ", "CacheFileUtil", itemFile.getPath());
                    }
                    //不清除与 moduleName 同名的文件
                    else if(!TextUtils.equals(moduleName, fileName)) {
                        ZpmLog.info(" %s clearOldResource  %s ", "CacheFileUtil", itemFile.getPath());
                        GzipUtils.delete(itemFile);
                    }
                }
            }
        }
    }

    /**
     * Deletes the whole cfg/<type> directory, which holds zpmrouter.json and its backup when type
     * matches the configured router type; an empty type returns false without deleting anything.
     */
    public static boolean clearRouterCache(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        GzipUtils.delete(new File(ZpmEnv.getApplication().getFilesDir() + File.separator + "zpm" + File.separator + "cfg" + File.separator + type));
        ZpmLog.info("清理router result: %s ", "s");
        return true;
    }

    // 取出URL的后缀
    public static String getExtensionWithDot(String url) {
        // Takes the text after the last dot of the whole string and prefixes a dot: "a/b.12.tar"
        // gives ".tar", and a string with no dot gives "." plus the whole string. url must be
        // non-null.
        String[] urlArray = url.split("\\.");
        String tail = urlArray[urlArray.length - 1];
        return "." + tail;
    }

    /**
     * Copies the stream to targetFile.tmp, syncs it, then renames it over targetFile, so
     * targetFile never holds a partial copy. Codes sent with ZpmRenameFail: 3 for an exception
     * while copying, 2 for an unreadable or empty temp file, 1 for a failed rename.
     */
    private static boolean writeStreamToFile(InputStream in, File targetFile) {
        File tmpFile = new File(targetFile.getAbsolutePath() + ".tmp");
        FileOutputStream out = null;
        boolean result = false;
        String fileName = "";
        String errPosition = "";
        try {
            fileName = targetFile.getName();
            out = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            out.getFD().sync();
            result = true;
        } catch (Exception e) {
            String err = e.toString();
            ErrorReporter.report(new Throwable("position: 3",e));
            reportRenameFail(fileName, err, "3");
            return false;
        } finally {
            // Runs even after the catch returns, so both streams reach the close helpers on every
            // path.
            TddiagGlobals.closeInputStream(in);
            TddiagGlobals.closeOutputStream(out);
        }

        if (result) {
            result = tmpFile.canRead() && tmpFile.length() > 0;
            if(!result) errPosition = "2";
        }
        if (result) {
            result = tmpFile.renameTo(targetFile);
            if(!result) errPosition = "1";
        }
        if(!result) {
            reportRenameFail(fileName, "", errPosition);
        }
        return result;
    }

    /**
     * Returns false at once for a null file or stream; otherwise returns writeStreamToFile's
     * result, and any exception escaping it is reported, logged and turned into false.
     */
    public static boolean saveCacheToFile(File saveFile, InputStream contentStream) {
        if(saveFile == null || contentStream == null) {
            return false;
        }
        boolean saveSuccess = false;
        try {
            saveSuccess = writeStreamToFile(contentStream, saveFile);
        } catch (Exception e) {
            ErrorReporter.report(new Throwable(saveFile.getAbsolutePath(),e));
            ZpmLog.error(" %s:  saveCacheToLocalDir  %s fail : %s ", "CacheFileUtil", saveFile.getAbsolutePath(), e.toString());
        }

        return saveSuccess;
    }

    /**
     * Writes the string's bytes in the platform default charset after ensuring the parent
     * directory exists; returns false for null input, a directory that cannot be ensured, or any
     * exception.
     */
    static boolean writeStringToFile(String filename, String s) {
        if (s == null) {
            return false;
        }

        FileOutputStream out = null;
        try {
            File parent = new File(filename).getParentFile();
            if (!GzipUtils.ensureDir(parent)) {
                return false;
            }

            out = new FileOutputStream(filename);
            out.write(s.getBytes());
            out.getFD().sync();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A backup present at read time means a save did not finish, so the partial config is dropped
     * and the backup is restored before reading. Returns empty when no config exists.
     */
    public static synchronized String readRouterConfig() {
        if (configBackupFile.exists()) {
            configFile.delete();
            configBackupFile.renameTo(configFile);
        }

        if (configFile.exists()) {
            return new String(GzipUtils.readBytes(configFile));
        }

        return "";
    }

    /**
     * Keeps the last good config as the backup until the new one is written. If a backup already
     * exists, the current config counts as a partial write and is deleted rather than renamed. If
     * the rename to backup fails, nothing is written. After a failed write the partial file is
     * removed, so the next read restores the backup.
     */
    public static synchronized void saveRouterConfig(String config) {
        if (configFile.exists()) {
            if (!configBackupFile.exists()) {
                if (!configFile.renameTo(configBackupFile)) {
                    return;
                }
            } else {
                configFile.delete();
            }
        }

        boolean result = writeStringToFile(configFile.getPath(), config);
        if (result) {
            configBackupFile.delete();
        } else {
            if (configFile.exists()) {
                if (!configFile.delete()) {
                    ZpmLog.info(" Couldn't clean up partially-written file %s ", configFile);
                }
            }
        }
    }

    public static File getModuleDir(String moduleName) {
        return new File(modulesDir, moduleName);
    }

    public static String parseModuleName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = CacheFileUtil.getUrlFileExtension(url);
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String[] split = fileName.split("\\.");
        if (split.length != 3) {
            return "";
        }
        String name = split[0];
        String version = split[1];
        return version;
    }

    /**
     * Returns the file named by getUrlFileExtension(url) inside the module directory if it exists,
     * else null. It also returns null for an empty module name or a URL with no usable extension.
     */
    public static File findCachedFile(String url, String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }

        String fileName = CacheFileUtil.getUrlFileExtension(url);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        //首先检查目录
        File resultDir = CacheFileUtil.getModuleDir(moduleName);
        File fileInDir = new File(resultDir, fileName);
        if (fileInDir.exists()) {
            return fileInDir;
        }
        return null;
    }

    public static boolean hasRouterConfig() {
        return configFile.exists();
    }

    /**
     * Any failure while reading or parsing yields null, and so does a missing config, since
     * fromJson returns null for empty text. On success, the config's duration is stored under
     * "period" in RouterPrefs.
     */
    public static ZPMBean loadRouterBean() {
        ZPMBean data = null;
        try {
            String config = readRouterConfig();
            data = JsonUtil.parseZpmBean(config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(data != null){
            RouterPrefs.putInt("period",data.data.duration);
        }

        return data;
    }

}
