/*
 * Downloads an HLS playlist to a cache path, then reads it in a background work item, optionally
 * decrypts it, rewrites its lines and saves the result, reporting through
 * M3U8DownloadCallBack.onDownloadResult. startDownload must run first, because it stores the key,
 * URL, host replacement and callback in fields that the FileDownloader.Listener overrides read
 * later, so an instance serves one download at a time. Decryption derives its key from the play
 * key if present, otherwise from the playlist file name in the URL. A failed decryption is
 * reported as an event and leaves an empty playlist, which ends in an all-empty result.
 */
package com.dradenor.sdk.player.ui.download

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import com.android.volley.FileDownloader
import com.android.volley.VolleyError
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.GzipUtils
import com.baidu.homework.common.utils.Rc4Cipher
import com.baidu.homework.common.utils.StorageUtils
import com.baidu.homework.common.utils.StringUtils
import com.baidu.homework.common.utils.TddiagGlobals
import com.baidu.homework.common.work.PriorityWork
import com.baidu.homework.common.work.TaskExecutor
import com.elnerix.exercise.common.utils.RLogUtils
import com.google.gson.JsonObject
import com.syronix.rlog.logger.AppDotEvent
import com.syronix.rlog.logger.CommonBaseEvent
import json.JsonParser2
import logging.Logger
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

class M3U8Download : FileDownloader.Listener() {

    private val commonLog: Logger by lazy { Logger.create("m3u8Download") }

    private var videoPlayKey: String = ""
    private var callback: M3U8DownloadCallBack? = null
    private var replaceTarget: String? = null
    /**
     * Host of the most recent line matching .ts?; it is kept across lines and across downloads on
     * this instance, and is passed back on success.
     */
    private var host: String? = null
    /**
     * When false, the downloaded text is used as is and decryptPlaylist is skipped.
     */
    private var needDecrypt = true
    private var videoUrl: String = ""

    private val httpPrefix = "http://"
    private val httpsPrefix = "https://"


    fun startDownload(
        needDecrypt: Boolean,
        videoPlayKey: String,
        videoUrl: String,
        replaceTarget: String?,
        isCacheCreate: Boolean,
        callback: M3U8DownloadCallBack
    ) {
        this.needDecrypt = needDecrypt
        this.videoPlayKey = videoPlayKey
        this.videoUrl = videoUrl
        this.replaceTarget = replaceTarget
        this.callback = callback
        // The temp file is named from the md5 of the URL, so the same URL always maps to the same
        // path; with isCacheCreate false, any earlier file at that path is deleted first.
        Net.getFileDownloader()
            .download(getDownFilePath(StringUtils.md5(videoUrl), isCacheCreate), videoUrl, this)
    }

    override fun onError(error: VolleyError?) {
        super.onError(error)
        commonLog.log("onError: ${error?.message}")
        val errorType =
            if (error?.message?.contains("code=450") == true) "error_url_expired" else "error"
        callback?.onDownloadResult("", "", errorType, error?.message)
    }

    override fun onCancel() {
        super.onCancel()
        commonLog.log("onCancel: ")
        // Cancellation reports an empty path, host and error type, the same shape as an unusable
        // playlist.
        callback?.onDownloadResult("", "", "")
    }

    override fun onProgress(progress: Long, total: Long) {
        super.onProgress(progress, total)
    }

    override fun onResponse(response: File?) {
        super.onResponse(response)
        commonLog.log("onResponse: ")
        // A null or missing file produces no callback at all.
        response?.let { downFile ->
            if (downFile.exists()) {
                TaskExecutor.execute(object : PriorityWork() {
                    override fun work() {
                        // The !! throws inside the work item if readFileBytes returns null.
                        val playList = String(GzipUtils.readFileBytes(downFile)!!)
                        val decryptPlaylist = if (needDecrypt) {
                            decryptPlaylist(videoPlayKey, videoUrl, playList)
                        } else playList
                        // Text that still lacks the #EXTM3U header after decryption, including the
                        // empty string returned on decrypt failure, gets an all-empty result.
                        if (!TextUtils.isEmpty(decryptPlaylist) && decryptPlaylist.startsWith("#EXTM3U")) {
                            val arr = Regex("\n").split(decryptPlaylist)
                            val stringBuilder = StringBuilder()
                            // Splitting on \n leaves an empty last element when the text ends with
                            // a newline, and skipping it keeps a single trailing newline; for
                            // example, "#EXTM3U\nseg\n" splits into three parts and only two are
                            // copied.
                            for (i in 0 until if (arr.last().isEmpty()) arr.size - 1 else arr.size) {
                                var content = arr[i]
                                // Once a .ts? line sets host, every later line containing that
                                // host string, tags included, has it replaced by replaceTarget.
                                if (Regex("\\.ts\\?").containsMatchIn(content)) {
                                    val uri = Uri.parse(content)
                                    host = uri.host
                                }
                                if (!host.isNullOrEmpty() &&
                                    !replaceTarget.isNullOrEmpty()
                                ) {
                                    content = content.replace(host!!, replaceTarget!!)

                                }
                                if (!TextUtils.isEmpty(content) && content.startsWith(
                                        httpPrefix
                                    )
                                ) {
                                    stringBuilder.append(
                                        content.replace(Regex(httpPrefix), httpsPrefix)
                                            .replace(Regex(httpPrefix), httpsPrefix)
                                    ).append("\n")
                                } else {
                                    stringBuilder.append(content)
                                        .append("\n")
                                }

                            }
                            // The saved file is named from the original URL through
                            // VideoDownloadUtil, not from the temp download path.
                            val destFile = saveM3u8File(
                                VideoDownloadUtil.getM3u8FileName(videoUrl),
                                stringBuilder.toString()
                            )
                            if (VideoDownloadUtil.isFileReady(destFile)) {
                                // On success the callback gets the saved file's absolute path and
                                // the last host seen, or an empty host if no .ts? line appeared.
                                callback?.let {
                                    it.onDownloadResult(
                                        destFile!!.absolutePath,
                                        host ?: "",
                                        ""
                                    )
                                }
                            } else {
                                callback?.let {
                                    it.onDownloadResult(
                                        "",
                                        "",
                                        ""
                                    )
                                }
                            }

                        } else {
                            callback?.onDownloadResult("", "", "")
                        }
                    }
                })
            }

        }
    }

    /**
     * Empty input gives null, and text that is not valid Base64 falls back to its raw bytes
     * instead of failing.
     */
    private fun decodeBase64(data: String): ByteArray? {
        if (TextUtils.isEmpty(data)) {
            return null
        }
        return try {
            Base64.decode(data, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            data.toByteArray()
        }
    }

    private fun decryptByUrl(url: String, playlist: String): String {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(playlist)) {
            return ""
        }

        // A playlist that already has the #EXTM3U header is returned as is, so plain text passes
        // through without decryption.
        if (playlist.startsWith("#EXTM3U")) {
            return playlist
        }
        val index = url.indexOf(".m3u8")
        // The name runs from just after the last path separator through the end of ".m3u8", which
        // drops any query: ".../a/xyz.m3u8?t=1" gives "xyz.m3u8". Without ".m3u8" the end index is
        // 4, and substring throws when the start lies beyond it; decryptPlaylist catches that.
        val fileName = url.substring(url.lastIndexOf(File.separator) + 1, index + 5)
        val sb = StringBuffer(fileName)
        val tmp = sb.reverse().toString()
        // key: part of the md5 of the file name followed by the md5 of the reversed name
        val keyString = (StringUtils.md5(fileName) + StringUtils.md5(tmp)).substring(16, 48)
        val cipher = Rc4Cipher(keyString)
        return decryptWithCipher(playlist, cipher)
    }

    private fun decryptByKey(playKey: String, playlist: String): String {
        if (TextUtils.isEmpty(playKey) || TextUtils.isEmpty(playlist)) {
            return ""
        }
        if (playlist.startsWith("#EXTM3U")) {
            return playlist
        }

        val fileName = "$playKey.m3u8"
        val sb = StringBuffer(fileName)
        val tmp = sb.reverse().toString()
        // The key is derived as in decryptByUrl, but from the play key plus ".m3u8": key "abc"
        // gives "abc.m3u8", reversed "8u3m.cba". Characters 16 to 47 of the joined hashes are
        // taken; if each md5 string has 32 characters, that is the second half of the first and
        // the first half of the second.
        val keyString = (StringUtils.md5(fileName) + StringUtils.md5(tmp)).substring(16, 48)
        val cipher = Rc4Cipher(keyString)
        return decryptWithCipher(playlist, cipher)
    }

    private fun decryptWithCipher(playlist: String, cipher: Rc4Cipher): String {
        if (TextUtils.isEmpty(playlist)) {
            return ""
        }
        // The playlist text is treated as Base64 of the encrypted bytes, and the decrypted bytes
        // become a String in the platform default charset.
        return String(cipher.decrypt(decodeBase64(playlist)))
    }

    /**
     * A non-empty play key takes precedence over the URL for deriving the key. Any exception from
     * substring, decoding or the cipher is reported in an M3U8_DECRYPT event with the key, URL,
     * raw playlist and stack trace, and the result is then an empty string.
     */
    fun decryptPlaylist(videoPlayKey: String, url: String, playlist: String): String = try {
        if (!TextUtils.isEmpty(videoPlayKey)) {
            decryptByKey(videoPlayKey, playlist)
        } else {
            decryptByUrl(url, playlist)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        val writer = StringWriter()
        var printWriter: PrintWriter? = null
        val exceptionText = try {
            printWriter = PrintWriter(writer)
            e.printStackTrace(printWriter)
            writer.toString()
        } finally {
            // Both writers are closed in finally, even if printing the stack trace fails.
            TddiagGlobals.close(writer)
            TddiagGlobals.close(printWriter)
        }
        val appDotEvent: CommonBaseEvent = AppDotEvent("M3U8_DECRYPT").apply {
            setErrorCode(0)
            setContent(JsonParser2.toJson(JsonObject().apply {
                addProperty("videoPlayKey", videoPlayKey)
                addProperty("url", url)
                addProperty("source", playlist)
                addProperty("exception", exceptionText)
            }))
        }
        RLogUtils.report(appDotEvent)
        ""
    }

    private fun getDownFilePath(path: String, isCacheFile: Boolean): String {
        val filePath =
            StorageUtils.getPath(StorageUtils.PathType.CACHE)
                .toString() + File.separator + path + "temp.m3u8"
        // With isCacheFile false, the old file is deleted so the download starts fresh; the
        // existence check after it is only logged.
        if (!isCacheFile) {
            val delFile = GzipUtils.deleteFile(filePath)
            commonLog.log("getDownFilePath: delFile = $delFile")
        }
        val file = File(filePath)
        commonLog.log("after getDownFilePath: filePath.exist = ${file.exists()}")
        return filePath
    }

    /**
     * 保存处理后的m3u8文件
     */
    fun saveM3u8File(fileName: String, fileContent: String): File? {
        // Writes to the cache location first and returns that file if isFileReady accepts it.
        // Otherwise it writes the same content to the download location and returns that file,
        // ready or not, or null if getDownloadFile gives none.
        val tmpCacheFile = VideoDownloadUtil.getCacheFile(fileName)
        if (tmpCacheFile?.exists() == true) {
            // Deleting the old copy first keeps a stale file from passing the ready check if the
            // new write fails.
            tmpCacheFile.delete()
        }
        tmpCacheFile?.let {
            GzipUtils.writeFile(
                it.absolutePath,
                fileContent
            )
        }
        //判断视频缓存是否可用,优先使用缓存
        if (!VideoDownloadUtil.isFileReady(tmpCacheFile)) {
            val destFile = VideoDownloadUtil.getDownloadFile(fileName)
            destFile?.let {
                GzipUtils.writeFile(
                    it.absolutePath,
                    fileContent
                )
                VideoDownloadUtil.isFileReady(destFile)
            }
            return destFile
        }
        return tmpCacheFile
    }

    companion object {
    }
}
