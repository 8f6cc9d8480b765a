package com.baidu.homework.common.utils;

import java.io.File;

/**
 * Folder lookup by kind, under the names the different callers use; all of them resolve through
 * DirectoryManager, so one kind is one folder.
 */
public abstract class FileUtils {

    public enum DirType {
        DATA(DirectoryManager.DirType.DATA), TMP(DirectoryManager.DirType.TMP),
        CACHE(DirectoryManager.DirType.CACHE), IMAGE(DirectoryManager.DirType.IMAGE),
        DOWNLOAD(DirectoryManager.DirType.DOWNLOAD), EXT_DOWNLOAD(DirectoryManager.DirType.EXT_DOWNLOAD);

        final DirectoryManager.DirType type;

        DirType(DirectoryManager.DirType type) {
            this.type = type;
        }
    }

    public enum Dir {
        DATA(DirectoryManager.DirType.DATA), TMP(DirectoryManager.DirType.TMP),
        CACHE(DirectoryManager.DirType.CACHE), IMAGE(DirectoryManager.DirType.IMAGE);

        final DirectoryManager.DirType type;

        Dir(DirectoryManager.DirType type) {
            this.type = type;
        }
    }

    public enum FileType {
        IMAGE(DirectoryManager.DirType.IMAGE), TMP(DirectoryManager.DirType.TMP),
        DOWNLOAD(DirectoryManager.DirType.DOWNLOAD);

        final DirectoryManager.DirType type;

        FileType(DirectoryManager.DirType type) {
            this.type = type;
        }
    }

    public static File getDir(DirType type) {
        return DirectoryManager.getDirectory(type.type);
    }

    public static String getDirPath(Dir dir) {
        return DirectoryManager.getDirectory(dir.type).getAbsolutePath();
    }

    public static File getDirectory(FileType type) {
        return DirectoryManager.getDirectory(type.type);
    }
}
