/*
 * Downloads one model resource file asynchronously with OkHttp and, on success, records it in a
 * ModelResRoot that is serialized to a preference. The caller creates the destination file and
 * passes the same root for every file of one model. Each callback streams the body into the file
 * and verifies the MD5 for model files only. It then appends the path through the synchronized
 * saveModelInfo, reports every outcome through the statistics and logging helpers, and leaves the
 * preference untouched on failure.
 */
package com.dradenor.voice.audio_model;

import android.text.TextUtils;

import com.baidu.homework.common.utils.GzipUtils;
import com.baidu.homework.common.utils.IoUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.netmonitor.OkHttpClientProvider;

import app.json.GsonFactory;

import report.ErrorReporter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Download {
    /**
     * Returns immediately; the result arrives on an OkHttp callback thread. destFile must already
     * exist and be writable, and md5 is the expected digest of the model file, ignored when
     * isModelFile is false.
     */
    static void downLoadModel(
            final File destFile, final String url, final String md5,
            final boolean isModelFile, final boolean isDownZH,
            final ModelResRoot modelResRoot
    ) {
        final String msg = LogUtils.stringFormat("path = %s,url = %s,md5 = %s", destFile.getAbsolutePath(), url, md5);

        OkHttpClient.Builder bd = OkHttpClientProvider.getInstance().createBuilder();
        // The builder is set to use Cronet or not from the EvaluateManager setting before the
        // client is built.
        OkHttpClientProvider.useCronet(bd, EvaluateManager.getInstance().isUseCronetHttp());

        bd.build().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, Constant.STATUS_MODEL_DOWNLOAD_ERROR, msg + e.getMessage());

                String failMessage = isModelFile ? "ModelFile Download Fail" : "IniFile Download Fail";
                LogUtils.printLog("voice_download_mode", null, failMessage, System.currentTimeMillis());
                ExtraDotUtils.onStatistic(String.format("7_7 (%s, %s, %s)", msg, failMessage, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // A non-2xx response is counted as a download error with its status code; the
                    // finally block still closes the response.
                    if (!response.isSuccessful()) {
                        StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, Constant.STATUS_MODEL_DOWNLOAD_ERROR, msg + response.code());
                        return;
                    }
                    is = response.body().byteStream();
                    if (is == null) {
                        ExtraDotUtils.onStatistic(String.format("7_8 (%s, %b)", msg, is == null));
                        return;
                    }
                    // Copies the body in 32 KiB chunks, overwriting whatever destFile held.
                    byte[] buf = new byte[32 * 1024];
                    fos = new FileOutputStream(destFile);
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    // Only model files are verified: the downloaded file's MD5 must equal md5,
                    // otherwise the file stays on disk but is not recorded in the root.
                    if (isModelFile) {
                        String fileMD5 = GzipUtils.getFileMd5(destFile);
                        if (fileMD5.equals(md5)) {
                            saveModelInfo(modelResRoot, md5, destFile, isDownZH);

                            StatistUtils.modelDownloadStatis(true);
                            StatistUtils.modelDownloadSusRatio(Constant.STATUS_SUS, 0, "");

                            LogUtils.printLog("voice_download_mode", null, "ModelFile Download Success", System.currentTimeMillis());
                            ExtraDotUtils.onStatistic(String.format("7_9 (%s, %s)", msg, "ModelFile Download Success"));
                        } else {
                            StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, Constant.STATUS_MODEL_DOWNLOAD_ERROR, LogUtils.stringFormat("%s,fileMD5md5 = %s", msg, fileMD5));

                            LogUtils.printLog("voice_download_mode", null, "ModelFile Md5 != ConfigMd5", System.currentTimeMillis());
                            ExtraDotUtils.onStatistic(String.format("7_10 (%s, %s)", msg, "ModelFile Md5 != ConfigMd5"));
                        }
                    } else {
                        // Configuration files are saved with an empty md5, so the root's md5Cur
                        // keeps whatever a verified model file set.
                        saveModelInfo(modelResRoot, "", destFile, isDownZH);

                        StatistUtils.iniDownloadStatis(true);
                        StatistUtils.modelDownloadSusRatio(Constant.STATUS_SUS, 0, "");

                        LogUtils.printLog("voice_download_mode", null, "IniFile Download Success", System.currentTimeMillis());
                        ExtraDotUtils.onStatistic(String.format("7_11 (%s, %s)", msg, "IniFile Download Success"));
                    }
                } catch (Exception e) {
                    ExtraDotUtils.onStatistic(String.format("7_12 (%s)", e.getMessage()));
                    ErrorReporter.report(e);
                } finally {
                    // Streams and the response are closed on every path, including the early
                    // returns above.
                    IoUtils.closeInputStream(is);
                    IoUtils.closeQuietly(fos);
                    IoUtils.closeQuietly(response);
                }
            }
        });
    }

    /**
     * Synchronized on the class because the downloads of one model share resRoot and can finish on
     * different threads at once; without it the filePaths additions and the stored JSON could
     * interleave.
     */
    private static synchronized void saveModelInfo(ModelResRoot resRoot,
                                                   String md5, File file, boolean zh
    ) {
        try {
            // dirPath is overwritten on each call with the parent directory of the file just
            // saved.
            resRoot.dirPath = file.getParentFile().getAbsolutePath();
            resRoot.filePaths.add(file.getAbsolutePath());
            // md5Cur changes only for a verified model file; the whole root, including the paths
            // saved so far, is rewritten to the ZH or EN preference on every call.
            if (!TextUtils.isEmpty(md5)) {
                resRoot.md5Cur = md5;
            }

            Gson gson = GsonFactory.getGson();
            String json = gson.toJson(resRoot);
            ModelPreference modelPreference = zh ?
                    ModelPreference.VOICE_ZYB_ZH_RES : ModelPreference.VOICE_ZYB_EN_RES;
            PreferenceUtils.putString(modelPreference, json);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
