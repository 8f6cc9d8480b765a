/*
 * Requests market share data, then passes the caller a set of image files through ShareCallback. A
 * loading dialog is shown before the request and dismissed on both the success and error paths. On
 * success, downloadAll saves remote images into the image cache directory, three at a time, and
 * puts them ahead of originImgFile before onShareReady runs on the main thread.
 */
package com.baidu.homework.share

import android.app.Activity
import app.init.AppContextHolder
import com.android.volley.FileDownloader
import com.android.volley.VolleyError
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.utils.DirectoryManager
import app.dialog2.ToastUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import model.ShareMarket

class MarketShareHelper {
    private val lazyLoadingDialog: ToastUtils by lazy { ToastUtils() }
    fun shareToMarket(
        context: Activity,
        scene: String,
        mediaSource: String,
        title: String?,
        content: String?,
        tags: List<String>?,
        originImgFile: Array<File>,
        media_id: String?,
        interceptCallback: ShareCallback
    ) {
        getLoadingDialog().showLoading(context, "")
        val shareMarketRequest = ShareMarket.Input.buildInput(
            AppContextHolder.getDeviceId(), AppContextHolder.getAppVersion(), scene,
            mediaSource, media_id
        )
        // 发送网络请求
        Net.post(
            context, shareMarketRequest,
            object : Net.NetResponseListener<ShareMarket?>() {
                override fun onResponse(response: ShareMarket?) {
                    // Each response starts a fresh scope on an IO view limited to three threads,
                    // with a SupervisorJob as its parent.
                    CoroutineScope(Dispatchers.IO.limitedParallelism(3) +
                            SupervisorJob()).launch {
                        // Called with an empty list, downloadAll creates no jobs and returns an
                        // empty list, so the branch below passes originImgFile unchanged.
                        val fileList = downloadAll(emptyList())
                        withContext(Dispatchers.Main) {
                            // Downloaded files come first, then the originals; for example, two
                            // downloads plus one original give an array of three.
                            interceptCallback.onShareReady(
                                title, content, tags,
                                if (fileList.isNullOrEmpty()) originImgFile else (fileList + originImgFile).toTypedArray()
                            )
                            getLoadingDialog().dismissLoading()
                        }
                    }
                }
            },
            object : Net.ErrorListener() {
                // No download runs on this path; the caller gets the original files back through
                // onShareFailed.
                override fun onErrorResponse(error: NetException) {
                    getLoadingDialog().dismissLoading()
                    interceptCallback.onShareFailed(title, content, tags, originImgFile)
                }
            }
        )
    }

    private suspend fun downloadAll(dataList: List<String>) = coroutineScope {
        // Results are stored by index, so the output keeps dataList order even though downloads
        // finish in any order.
        val files = arrayOfNulls<File>(dataList.size)
        val semaphore = Semaphore(3)
        val jobs = dataList.indices.map { i ->
            async(start = CoroutineStart.LAZY) {
                // awaitAll starts every lazy job, and the semaphore lets at most three past this
                // point at once; finally returns the permit even if a step throws.
                semaphore.acquire()
                try {
                    val img = dataList[i]
                    val file = createImageFile()
                    // The downloader is called on the main thread, and any exception becomes
                    // false, so one failed image is skipped without failing the batch.
                    val isSuccess = withContext(Dispatchers.Main) {
                        try {
                            fetchImage(img, file); true
                        } catch (e: Exception) {
                            false
                        }
                    }
                    // A file is kept only if the download reported success and the file is on
                    // disk; otherwise its slot stays null and is dropped below.
                    if (isSuccess && fileExists(file)) files[i] = file
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    semaphore.release()
                }
            }
        }
        jobs.awaitAll()
        return@coroutineScope files.asList().filterNotNull()
    }

    /**
     * Turns the listener-based downloader into a suspend call: success resumes with the file, and
     * an error resumes with an IOException carrying the error message.
     */
    private suspend fun fetchImage(
        url: String,
        file: File
    ): File = suspendCancellableCoroutine { continuation ->
        Net.getFileDownloader().download(
            file.path,
            url,
            object : FileDownloader.Listener() {
                override fun onResponse(response: File) {
                    // The isActive check skips resuming a continuation that was already cancelled.
                    if (continuation.isActive)
                        continuation.resume(response, null)
                }

                override fun onError(error: VolleyError) {
                    if (continuation.isActive)
                        continuation.resumeWithException(IOException(error.message))
                }
            })
    }

    private fun fileExists(file: File) = file.exists()

    /**
     * The current time plus a random UUID gives each download its own name, so downloads started
     * in the same millisecond do not share a file.
     */
    private fun createImageFile(): File {
        val cacheDirectory = DirectoryManager.getDirectory(DirectoryManager.Dir.IMAGE)
        val fileName = "market_share_img_" +
                "${System.currentTimeMillis()}_${UUID.randomUUID()}.jpg"
        return File(cacheDirectory, fileName)
    }

    private fun getLoadingDialog() = lazyLoadingDialog

    companion object{}

    interface ShareCallback{
        fun onShareReady(title: String?, content: String?, tags: List<String>?, fileList: Array<File>)

        fun onShareFailed(title: String?, content: String?, tags: List<String>?, originImgFile: Array<File>)
    }
}
