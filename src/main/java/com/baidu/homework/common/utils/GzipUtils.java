package com.baidu.homework.common.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * File helpers: reading, writing, copying resources out, deleting, MD5 of a file, free space and
 * a check for the zip signature.
 */
public abstract class GzipUtils {

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** Makes sure dir exists as a folder; returns whether it does. */
    public static boolean ensureDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Makes sure dir exists as a folder, removing a plain file of that name first. */
    public static boolean prepareDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.exists() && !dir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            dir.delete();
        }
        return ensureDir(dir);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            cleanDirectory(file);
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    /** Deletes everything inside dir but keeps dir. */
    public static void cleanDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
        }
    }

    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFileBytes(File file) {
        return readBytes(file);
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** Writes content as UTF-8 to path, replacing what was there. */
    public static boolean writeFile(String path, String content) {
        if (path == null) {
            return false;
        }
        return writeFile(new File(path), content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean writeFile(File file, byte[] data) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            ensureDir(parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the raw resource resId into target. */
    public static boolean copyRawToFile(Context context, int resId, File target) {
        return writeResourceToFile(context, resId, target);
    }

    /** Copies the bytes of resource resId (a raw file or a drawable's file) into target. */
    public static boolean writeResourceToFile(Context context, int resId, File target) {
        if (context == null || target == null) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            ensureDir(parent);
        }
        try (InputStream in = context.getResources().openRawResource(resId);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Lower-case hex MD5 of the file's bytes; "" when it cannot be read. */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return StringUtils.toHex(md.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /** Bytes free for the app on the volume holding dir. */
    public static long getAvailableSpace(File dir) {
        if (dir == null) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBytes();
        } catch (Throwable e) {
            return dir.getUsableSpace();
        }
    }

    /** Whether the file starts with the zip signature "PK\3\4". */
    public static boolean isZipFile(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        } catch (IOException e) {
            return false;
        }
    }
}
