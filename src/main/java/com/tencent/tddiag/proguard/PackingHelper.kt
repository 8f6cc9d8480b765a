/*
 * Walks a file or a directory tree depth-first and appends every readable regular file to a list
 * owned by the caller, tagging each one with the same base path. Each entry records its path, size
 * and modification time when it is created, so later changes on disk are not seen. Entries sort
 * newest first, with ties broken by path, while equality and hashing use the path alone.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.util.LogUtil
import java.io.File

object PackingHelper {

    private const val TAG = "tddiag.pack"

    fun collectFiles(src: File, basePath: String, dst: MutableList<FileEntry>) {
        // An unreadable directory is skipped along with everything under it, and nothing is
        // thrown.
        if (!src.canRead()) {
            LogUtil.i(TAG, "can not read ${src.absolutePath}")
            return
        }
        if (src.isFile) {
            dst.add(FileEntry(src, basePath))
        } else if (src.isDirectory) {
            // listFiles returns null on an I/O error, and that yields no children.
            src.listFiles()?.forEach {
                collectFiles(it, basePath, dst)
            }
        } else {
            LogUtil.i(TAG, "Invalid file type ${src.absolutePath}")
        }
    }

    class FileEntry(
        val file: File,
        val basePath: String
    ) : Comparable<FileEntry> {
        val absolutePath: String = file.absolutePath
        val length = file.length()
        val lastModified = file.lastModified()

        /**
         * Negating the time comparison puts the larger lastModified first: times 200 and 100 sort
         * as 200, then 100.
         */
        override fun compareTo(other: FileEntry): Int {
            val result = lastModified.compareTo(other.lastModified)
            return if (result == 0) {
                absolutePath.compareTo(other.absolutePath)
            } else {
                -result
            }
        }

        /**
         * Only absolutePath is compared, which matches hashCode, so two entries for the same path
         * are equal even when their size, time or basePath differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FileEntry
            if (absolutePath != other.absolutePath) return false
            return true
        }

        override fun hashCode(): Int {
            return absolutePath.hashCode()
        }

        override fun toString(): String {
            return "FileEntry(file=$file, basePath=$basePath)"
        }
    }
}
