/*
 * Decides whether the native evaluation model for ZH or EN should be downloaded and starts the
 * downloads. managerModel checks the cloud config and skips all work when the stored model already
 * matches the configured MD5 and its files exist. It then gates on the Wi-Fi rule, device
 * capability and the gray rollout bucket. Next it empties the model directory, creates each
 * destination file and hands it to Download with one shared ModelResRoot. Each early exit reports
 * a numbered statistic naming the failed check.
 */
package com.dradenor.voice.audio_model;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.utils.GzipUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.ModelGopBean;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoicePreference;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;
import java.util.List;

import report.ErrorReporter;

public class ModelManager {
    /**
     * Returns an empty file named fileName inside fileRoot, or null when the root is missing, the
     * name resolves outside the root, or file creation throws.
     */
    private static File createDestFile(File fileRoot, String fileName) {
        File destFile = null;
        if (fileRoot != null && fileRoot.exists()) {
            try {
                destFile = new File(fileRoot.getAbsolutePath(), fileName);
                String rootPath = fileRoot.getCanonicalPath();
                // Comparing canonical paths rejects names such as "../x" that would leave the
                // model directory; the separator suffix also stops a sibling such as
                // voice_model_files2 from matching.
                if (!destFile.getCanonicalPath().startsWith(rootPath + File.separator)) {
                    return null;
                }
                // Any earlier file is removed so the download starts from an empty file.
                if (destFile.exists()) {
                    destFile.delete();
                }
                destFile.createNewFile();
            } catch (Exception e) {
                ErrorReporter.report(e);
                destFile = null;
            }
        }
        return destFile;
    }

    @NonNull
    private static File createDirFile(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/voice_model_files";
        File file = new File(path);
        // An existing directory is emptied, so every run that reaches the download step discards
        // previously downloaded files.
        if (file.exists()) {
            GzipUtils.cleanDirectory(file);
        } else {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 判断是否支持灰度发布
     */
    private static boolean isSupportGray(GlobalConfig config, ModelGopBean.GrayStrategyBean bean
    ) {
        if (config != null && bean != null) {
            if (bean.enable == 1) {//参数：是否灰度
                // Example: bucket 42 with bean.value 50 passes, while bucket 55 with value 30
                // fails; a disabled strategy or a null argument always fails.
                int cuidMOD = ModelUtils.dealMod(config.cuid);
                if (cuidMOD < bean.value) {//cuid%100 < value
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSupportNative(Context context) {
        //是否满足模型要求(系统版本和内存大小)
        try {
            int minSdkVersion = PreferenceUtils.getInt(VoicePreference.NATIVE_EVALUATE_MIN_SDK_VERSION);
            int minMemorySize = PreferenceUtils.getInt(VoicePreference.NATIVE_EVALUATE_MIN_MEMORY_SIZE);
            // Both thresholds come from preferences, and a zero in either counts as unconfigured,
            // which rejects the device.
            if (minSdkVersion != 0 && minMemorySize != 0) {
                boolean isAndroidSys = Build.VERSION.SDK_INT >= minSdkVersion;//模型API要求
                // Total memory must strictly exceed the threshold; it is read a second time only
                // to log it.
                boolean isMemoryOver = VoiceUtils.getSysteTotalMemorySize(context) > minMemorySize;//模型size要求
                ExtraDotUtils.onStatistic(String.format("6_8 (%b, %b, %d, %d)", isAndroidSys, isMemoryOver,
                        VoiceUtils.getSysteTotalMemorySize(context), minMemorySize));
                return isAndroidSys && isMemoryOver;
            } else {
                ExtraDotUtils.onStatistic(String.format("6_7 (%d, %d)", minSdkVersion, minMemorySize));
                return false;
            }
        } catch (Exception e1) {
            ExtraDotUtils.onStatistic(String.format("6_9 (%s)", e1.getMessage()));
            ErrorReporter.report(e1);//错误上报
            return false;
        }
    }

    public static void managerModel(CloudConfig cloudConfig, GlobalConfig globalConfig, boolean isDownZH) {
        /*开关和云控信息是否为空*/
        if (!(cloudConfig != null && cloudConfig.nativeConfigs != null && cloudConfig.nativeEnable != null)) {
            ExtraDotUtils.onStatistic(String.format("7_1 (%b, %b, %b)", cloudConfig == null,
                    cloudConfig == null || cloudConfig.nativeConfigs == null,
                    cloudConfig == null || cloudConfig.nativeEnable == null));
            return;
        }
        // isDownZH picks both the cloud entry here and the matching preference key below.
        ModelGopBean gopBean = isDownZH ? cloudConfig.nativeConfigs.zhcngop : cloudConfig.nativeConfigs.enusgop;

        /*判断云控信息是否为空*/
        if (gopBean == null || StringUtils.isEmpty(gopBean.md5) || gopBean.files == null) {
            ExtraDotUtils.onStatistic(String.format("7_2 (%b, %b, %b)", gopBean == null,
                    gopBean == null || StringUtils.isEmpty(gopBean.md5), gopBean == null || gopBean.files == null));
            return;
        }

        /*判断是否已经下载，已下载则不下载*/
        ModelPreference modelPreference = isDownZH ? ModelPreference.VOICE_ZYB_ZH_RES : ModelPreference.VOICE_ZYB_EN_RES;
        // A non-null result means the stored model has this MD5 and at least two recorded files,
        // all present and non-empty, so nothing needs downloading.
        ModelResRoot root = ModelUtils.equalsModel(modelPreference, gopBean.md5);
        if (root != null) {
            ExtraDotUtils.onStatistic(String.format("7_3 (%b)", true));//已下载&和当前模型相同
            return;
        }
        // One root is shared by all downloads below so their paths accumulate in one saved record.
        root = new ModelResRoot();
        String downLoad = cloudConfig.nativeConfigs.download;
        // Only the value "wifi" restricts downloads: with "wifi" on a mobile connection this is
        // false, while any other value, including null, allows downloading.
        boolean isDownWifi = !"wifi".equals(downLoad) || NetUtils.isWifi();//参数：是否WIFI才下载
        if (!isDownWifi || !isSupportNative(globalConfig.context) || !isSupportGray(globalConfig, gopBean.grayStrategy)) {
            // The checks are evaluated again here only to report which of them failed.
            ExtraDotUtils.onStatistic(String.format("7_4 (%b, %b, %b)", !isDownWifi, !isSupportNative(globalConfig.context), !isSupportGray(globalConfig, gopBean.grayStrategy)));
            return;
        }

        /*创建需要下载的文件*/
        File dirFiles = createDirFile(globalConfig.context);
        boolean isRight;
        List<ModelGopBean.FilesBean> files = gopBean.files;
        for (int i = 0; i < files.size(); i++) {
            String filesUrl = files.get(i).url;
            // A name ending in ".dat" marks the model file that gets MD5-verified; any other name
            // is handled as a configuration file.
            boolean isModelFile = files.get(i).name.endsWith(".dat");
            // Entries with an empty URL are skipped without a statistic.
            if (!StringUtils.isEmpty(filesUrl)) {
                File destFile = createDestFile(dirFiles, files.get(i).name);

                isRight = destFile != null && destFile.exists();
                if (isRight) {
                    reportStartStatist(isModelFile);

                    String sss = isModelFile ? "ModelFile Download Start" : "IniFile Download Start";
                    LogUtils.printLog("voice_download_mode", null, sss, System.currentTimeMillis());
                    ExtraDotUtils.onStatistic(String.format("7_6 (%s)", sss));
                    Download.downLoadModel(destFile, filesUrl, gopBean.md5, isModelFile, isDownZH, root);
                } else {
                    // A file that cannot be created stops the loop, but downloads already enqueued
                    // for earlier entries keep running.
                    ExtraDotUtils.onStatistic(String.format("7_5 (%b, %b)", destFile == null,
                            destFile == null || !destFile.exists()));
                    return;
                }
            }
        }
    }

    /**
     * Records a download start in the overall ratio and in either the model or the configuration
     * file counter.
     */
    private static void reportStartStatist(boolean isModelFile) {
        StatistUtils.modelDownloadSusRatio(Constant.STATUS_START, 0, "is modelFile = " + isModelFile);
        if (isModelFile) {
            StatistUtils.modelDownloadStatis(false);
        } else {
            StatistUtils.iniDownloadStatis(false);
        }
    }

}
