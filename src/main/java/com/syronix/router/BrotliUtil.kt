/*
 * Decompresses a Brotli file into another file by streaming it through a fixed buffer, and reports
 * success as a Boolean instead of throwing.
 */
package com.syronix.router

import org.brotli.dec.BrotliInputStream
import java.io.FileInputStream
import java.io.FileOutputStream

object BrotliUtil {

    /**
     * 使用java的api解压.br文件, 解压报错时返回false
     */
    fun decodeFileWithJava(inputFilePath: String, outputFilePath: String): Boolean {
        try {
            FileInputStream(inputFilePath).use { fis ->
                BrotliInputStream(fis).use { input ->
                    FileOutputStream(outputFilePath).use { fos ->
                        val buffer = ByteArray(8196)
                        var bytesRead: Int
                        // The also block stores the read count before the comparison, so -1 ends
                        // the loop, and each write copies only bytesRead bytes.
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            fos.write(buffer, 0, bytesRead)
                        }
                    }
                }
            }
            return true
        } catch (t: Throwable) {
            // Every Throwable, Errors included, is caught here, so a failed decode may leave a
            // partly written output file.
            t.printStackTrace()
        }
        return false
    }
}
