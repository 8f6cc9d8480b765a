package com.baidu.homework.common.utils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Working folders of the shared libraries: the standard kinds (through DirectoryManager) and
 * named cache folders that libraries register, each a sub-folder of the app cache.
 */
public abstract class AppInfoProvider {

    public enum DirType {
        CACHE(DirectoryManager.DirType.CACHE), DATA(DirectoryManager.DirType.DATA),
        TMP(DirectoryManager.DirType.TMP), IMAGE(DirectoryManager.DirType.IMAGE);

        final DirectoryManager.DirType type;

        DirType(DirectoryManager.DirType type) {
            this.type = type;
        }
    }

    /** A named cache folder; flags are the owner's own bits and are kept as given. */
    public static class CacheDir {
        private final String name;
        private final int flags;

        public CacheDir(String name, int flags) {
            this.name = name;
            this.flags = flags;
        }

        public String getName() {
            return name;
        }
    }

    private static final List<CacheDir> registered = new CopyOnWriteArrayList<>();

    public static void register(CacheDir dir) {
        if (dir != null && !registered.contains(dir)) {
            registered.add(dir);
        }
    }

    public static File getDirectory(DirType type) {
        return DirectoryManager.getDirectory(type.type);
    }

    public static File getDirectory(CacheDir dir) {
        File f = new File(DirectoryManager.getDirectory(DirectoryManager.DirType.CACHE), dir.getName());
        if (!f.exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.mkdirs();
        }
        return f;
    }
}
