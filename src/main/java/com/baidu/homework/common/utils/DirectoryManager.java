package com.baidu.homework.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.callback.AppEnv;

/**
 * The app's working directories. Each kind lives under the app's own storage (files/ or cache/),
 * or its external files folder for downloads; getDirectory creates the folder on first use.
 */
public abstract class DirectoryManager {

    public enum DirType {
        DATA("data", false),
        TMP("tmp", true),
        CACHE("cache", true),
        IMAGE("image", false),
        LOG("log", false),
        DOWNLOAD("download", false),
        EXT_DOWNLOAD("ext_download", false);

        final String folder;
        final boolean inCache;

        DirType(String folder, boolean inCache) {
            this.folder = folder;
            this.inCache = inCache;
        }
    }

    /** Older name of the same kinds. */
    public enum Dir {
        DATA(DirType.DATA), TMP(DirType.TMP), CACHE(DirType.CACHE), IMAGE(DirType.IMAGE),
        LOG(DirType.LOG), DOWNLOAD(DirType.DOWNLOAD);

        final DirType type;

        Dir(DirType type) {
            this.type = type;
        }
    }

    /** Older name of the same kinds. */
    public enum DirectoryType {
        DATA(DirType.DATA), TMP(DirType.TMP), CACHE(DirType.CACHE), IMAGE(DirType.IMAGE),
        LOG(DirType.LOG), DOWNLOAD(DirType.DOWNLOAD);

        final DirType type;

        DirectoryType(DirType type) {
            this.type = type;
        }
    }

    private static Context context() {
        Context c = null;
        try {
            c = AppEnv.getApplication();
        } catch (Throwable ignored) {
            // env not ready yet
        }
        if (c == null) {
            try {
                c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Throwable ignored) {
                // no application
            }
        }
        if (c == null) {
            throw new IllegalStateException("DirectoryManager: no application context");
        }
        return c;
    }

    public static File getDirectory(DirType type) {
        Context c = context();
        File base;
        if (type == DirType.EXT_DOWNLOAD) {
            base = null;
            try {
                base = c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } catch (Throwable ignored) {
                // no external storage
            }
            if (base == null) {
                base = new File(c.getFilesDir(), DirType.DOWNLOAD.folder);
            }
        } else {
            base = new File(type.inCache ? c.getCacheDir() : c.getFilesDir(), type.folder);
        }
        if (!base.exists()) {
            //noinspection ResultOfMethodCallIgnored
            base.mkdirs();
        }
        return base;
    }

    public static File getDirectory(Dir dir) {
        return getDirectory(dir.type);
    }

    public static File getDirectory(DirectoryType dir) {
        return getDirectory(dir.type);
    }
}
