/*
 * Captures a web page given by url into a timestamped file, writes the optional exif text into it,
 * copies it into the shared MediaStore image collection and reports success 1 or 0 to the page.
 * onAction picks one of two capture helpers by capType, and both end in the same completion
 * lambda, which calls saveFail or saveSuc. saveSuc moves the slow file work onto TaskExecutor:
 * work runs ExifWriter, insertImageWithExif and the media scan broadcast, and post sends the
 * result back. The captured file is deleted in a finally block after work, so only the MediaStore
 * copy remains.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.callback.AppEnv
import app.share.ExifWriter
import app.share.WebCaptureHelper
import app.share.WebViewCapture
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.NameUtils
import com.baidu.homework.common.work.TaskExecutor
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream

/**
 * 保存web页面截图到系统相册
 * url 必填；exif 选填，写入图片的 exif 信息；capType 为 1 时使用另一种截图方式
 */
@FeAction(name = "qsxl_saveWebviewSnapshot")
class WebUrlSaveImageAction : WebAction() {

    @Throws(JSONException::class)
    override fun onAction(activity: Activity, jsonObject: JSONObject?, returnCallback: WebActionCallback?) {
        // Without a request or a callback nothing is captured, and saveFail does nothing when the
        // callback itself is null.
        if (jsonObject == null || returnCallback == null) {
            saveFail(returnCallback)
            return
        }
        // getString throws JSONException when url is missing, unlike the optional exif and capType
        // reads below.
        val url = jsonObject.getString("url")
        val exif = jsonObject.optString("exif")
        val capType = jsonObject.optInt("capType", 0)
        val capDir = FileUtils.getDirectory(FileUtils.FileType.IMAGE)
        // The name has no extension; the MIME type for the MediaStore entry is given separately in
        // saveSuc.
        val outputFile = File(capDir, "zyb_" + NameUtils.timestamp())
        if (capType == 1) {
            WebCaptureHelper.captureWebPage(activity, url, outputFile) { s: Int? ->
                if (s == null || s != 0) {
                    saveFail(returnCallback)
                } else {
                    saveSuc(outputFile, exif, returnCallback)
                }
            }
        } else {
            WebViewCapture.capture(activity, url, outputFile) { s: Int? ->
                if (s == null || s != 0) {
                    saveFail(returnCallback)
                } else {
                    saveSuc(outputFile, exif, returnCallback)
                }
            }
        }
    }

    /**
     * Replies with {"success":0}. A JSONException while building it is only printed, and then no
     * reply is sent.
     */
    private fun saveFail(returnCallback: WebActionCallback?) {
        returnCallback?.run {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("success", 0)
                call(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun saveSuc(outputFile: File, exif: String, returnCallback: WebActionCallback?) {
        TaskExecutor.executeTask(object : TaskExecutor.WorkCallback<Boolean>() {
            override fun post(result: Boolean) {
                try {
                    if (result) {
                        returnCallback?.call(JSONObject().put("success", 1))
                    } else {
                        returnCallback?.call(JSONObject().put("success", 0))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Returns false when ExifWriter or insertImageWithExif throws, or when
            // insertImageWithExif gives null. It returns true only after the scan broadcast is
            // sent.
            override fun work(): Boolean {
                try {
                    ExifWriter.saveUserComment(outputFile, exif)
                   val uri =  insertImageWithExif(AppEnv.getApplication(),
                        outputFile.path, outputFile.name, "image/jpeg", ""
                    )
                    if (uri == null) return false
                    if(uri != null)  AppEnv.getApplication().sendBroadcast( Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        data = uri
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                } finally {
                    outputFile.delete()
                }
                return true
            }
        })
    }

    /**
     * Copies imagePath into a new MediaStore image row and returns its content Uri. It returns
     * null if the source file is missing, if insert returns null, or if any insert, copy or
     * pending-flag step throws.
     */
    fun insertImageWithExif(
        context: Context,
        imagePath: String,
        title: String,
        mineType: String, // 建议明确 MIME 类型（如 image/jpeg, image/png）
        description: String,
    ): Uri? {
        val imageFile = File(imagePath)
        if (!imageFile.exists()) return null

        // 准备元数据
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, title)
            put(MediaStore.Images.Media.MIME_TYPE, mineType)
            put(MediaStore.Images.Media.TITLE, title)
            put(MediaStore.Images.Media.DESCRIPTION, description)
            // On API 29 and above, the row goes under Pictures and stays pending until step 3
            // clears the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ (API 29) : 使用 RELATIVE_PATH 指定相对路径，如 DIRECTORY_PICTURES
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // 提前标记为“待写入”，避免写入时被扫描器处理
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        // 1. 向 MediaStore 插入元数据，获取文件写入的 Uri
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val itemUri = try {
            // The elvis return leaves insertImageWithExif itself, not just the try expression.
            context.contentResolver.insert(contentUri, values) ?: return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        // 2. 将文件内容写入这个 Uri 对应的输出流
        try {
            // use closes both streams even if copyTo throws.
            context.contentResolver.openOutputStream(itemUri)?.use { output ->
                FileInputStream(imageFile).use { input -> input.copyTo(output) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        // 3. (Android 10+) 写入完成后，清除“待写入”标志，使文件立即可见
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The same values are reused, so the update also rewrites name, type and path
                // along with IS_PENDING 0.
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                context.contentResolver.update(itemUri, values, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return itemUri
    }

}
