package com.baidu.homework.common.utils;

/**
 * Folder lookup by kind under the names these callers use; all resolve through DirectoryManager.
 */
public abstract class StorageUtils {

    public enum PathType {
        DATA(DirectoryManager.DirType.DATA), TMP(DirectoryManager.DirType.TMP),
        CACHE(DirectoryManager.DirType.CACHE), IMAGE(DirectoryManager.DirType.IMAGE);

        final DirectoryManager.DirType type;

        PathType(DirectoryManager.DirType type) {
            this.type = type;
        }
    }

    public static String getPath(PathType type) {
        return DirectoryManager.getDirectory(type.type).getAbsolutePath();
    }
}
