package com.baidu.homework.common.utils;

import android.content.Context;

import com.baidu.homework.common.net.Net;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Saves a file from the network under a name of the caller's choosing: type 1 is an image (the
 * app's image folder), any other type a download (its download folder). A name already there
 * counts as saved.
 */
public final class FileDownloadUtils {
    public static final int TYPE_IMAGE = 1;

    public interface DownloadCallback {
        void onStart();

        void onSuccess(File localFile);

        void onFailure();
    }

    private FileDownloadUtils() {
    }

    public static File getFile(String fileName, int type) {
        return new File(FileUtils.getDirectory(type == TYPE_IMAGE ? FileUtils.FileType.IMAGE : FileUtils.FileType.DOWNLOAD), fileName);
    }

    public static boolean isCached(String fileName, int type) {
        return getFile(fileName, type).exists();
    }

    public static void download(Context context, String url, String fileName, int type, final DownloadCallback callback) {
        final File target = getFile(fileName, type);
        callback.onStart();
        Net.download(context, url, new Net.SuccessListener<File>() {
            @Override
            public void onResponse(File response) {
                try {
                    target.getParentFile().mkdirs();
                    Files.copy(response.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    callback.onSuccess(target);
                } catch (IOException e) {
                    callback.onFailure();
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(com.baidu.homework.common.net.NetException error) {
                callback.onFailure();
            }
        });
    }
}
