/*
 * Takes a base64 image from the page, writes it to a temp file in the app image directory and
 * uploads it through Net.post. Every reply is a JSON string with errNo, errstr and data. onAction
 * checks the activity, params and data, then decodes the data, names the file from the time and
 * file type, confirms the path resolves inside the image directory, and writes the bytes. Each
 * failure before upload replies errNo -1 with a message and stops. After posting, success gives
 * errNo 0 with data.url, errors give the network code, and the temp file is deleted in every
 * listener outcome.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import android.util.Base64
import util.ActivityUtil
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Qingsongxue_app_uploadsceneimage
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.baidu.homework.common.utils.FileUtils as StorageUtils
import com.dradenor.annotation.FeAction
import org.json.JSONObject
import java.io.File
import java.io.IOException

@FeAction(name = "qsxl_uploadImage")
class UploadImageAction : WebAction() {
    private companion object {
        @Deprecated("")
        const val INPUT_FILE_TYPE = "fileType" // 不传默认为png

        @Deprecated("")
        const val INPUT_IMA_DATA = "imgData" // 图片数据的base64字符串

        @Deprecated("")
        const val INPUT_UPLOAD_SCENE = "scene" // 业务线标识

        @Deprecated("")
        const val OUTPUT_CODE = "errNo"

        @Deprecated("")
        const val OUTPUT_ERROR = "errstr" // 错误信息，成功时为空

        @Deprecated("")
        const val OUTPUT_DATA = "data"
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. Appending the
     * separator stops a sibling such as "/img2" from matching "/img", and the directory itself
     * does not count as inside. An IOException counts as outside.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            val basePath = dir.canonicalFile.path
            val targetPath = file.canonicalFile.path
            targetPath.startsWith(basePath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    private fun postToNetWork(
        uploadScene: String,
        file: File,
        fileType: String,
        activity: Activity?,
        callback: WebActionCallback?
    ) {
        // The file goes both into the request input and into the "image" part of the post.
        val input = Qingsongxue_app_uploadsceneimage.Input.buildInput(file, uploadScene, fileType)
        Net.post(
            activity,
            input,
            "image",
            file,
            object : Net.NetResponseListener<Qingsongxue_app_uploadsceneimage?>() {
                override fun onResponse(data: Qingsongxue_app_uploadsceneimage?) {
                    if (data == null) {
                        // A null response is treated as a failure with errNo -1, and the temp file
                        // is deleted.
                        callback?.call("{\"errNo\":-1,\"errstr\":\"上传图片失败！\",\"data\":{}}")
                        if (file.exists()) file.delete()
                        return
                    }
                    val jsonObject = JSONObject()
                    jsonObject.put(OUTPUT_CODE, 0)
                    jsonObject.put(OUTPUT_ERROR, "")
                    val dataJsonObject = JSONObject()
                    dataJsonObject.put("url", data.dwUrl)
                    jsonObject.put(OUTPUT_DATA, dataJsonObject)
                    callback?.call(jsonObject.toString())
                    // The temp file is deleted after a successful upload has been reported.
                    if (file.exists()) file.delete()
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetException?) {
                    // A missing error or code falls back to -1 and the default failure message.
                    val errorCode: Int = error?.errorCode?.code ?: -1
                    val errStr: String = error?.errorCode?.info ?: "上传图片失败！"
                    val errorJson = JSONObject()
                    errorJson.put(OUTPUT_CODE, errorCode)
                    errorJson.put(OUTPUT_ERROR, errStr)
                    errorJson.put(OUTPUT_DATA, JSONObject())
                    callback?.call(errorJson.toString())
                    if (file.exists()) file.delete()
                }
            })
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: WebActionCallback?
    ) {
        if (ActivityUtil.isActivityInvalid(activity)) {
            callback?.call("{\"errNo\":-1,\"errstr\":\"页面已经不存在！\",\"data\":{}}")
            return
        }
        if (params == null) {
            callback?.call("{\"errNo\":-1,\"errstr\":\"参数不能为空！\",\"data\":{}}")
            return
        }

        val uploadScene: String = params.optString(INPUT_UPLOAD_SCENE, "")
        val base64Str: String = params.optString(INPUT_IMA_DATA, "")
        if (base64Str.isEmpty()) {
            callback?.call("{\"errNo\":-1,\"errstr\":\"图片数据不能为空！\",\"data\":{}}")
            return
        }
        // Base64.decode throws on malformed input; the exception is swallowed, which leaves null
        // for the check below.
        var imageBytes: ByteArray? = null
        try {
            imageBytes = Base64.decode(base64Str, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (imageBytes == null) {
            callback?.call("{\"errNo\":-1,\"errstr\":\"native base64 字符串 decode 失败！\",\"data\":{}}")
            return
        }
        // Defaults to png and becomes the file extension unchanged. The path check below therefore
        // rejects any name that does not resolve inside imageDir.
        val fileType = params.optString(INPUT_FILE_TYPE, "png")
        val imageDir = StorageUtils.getDir(StorageUtils.DirType.IMAGE)
        // For example, fileType "jpg" gives temp_image_<currentTimeMillis>.jpg in the image
        // directory.
        val imgFile = File(
            imageDir,
            "temp_image_" + System.currentTimeMillis() + "." + fileType
        )
        if (!isInsideDir(imageDir, imgFile)) {
            callback?.call("{\"errNo\":-1,\"errstr\":\"native 创建临时文件失败！\",\"data\":{}}")
            return
        }
        try {
            // createNewFile returning false for an existing file is ignored, and writeBytes
            // overwrites the file anyway. Any exception gives the same reply as a failed path
            // check.
            imgFile.createNewFile()
            imgFile.writeBytes(imageBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.call("{\"errNo\":-1,\"errstr\":\"native 创建临时文件失败！\",\"data\":{}}")
            return
        }
        // The temp file is deleted by the network listeners, not here.
        postToNetWork(uploadScene, imgFile, fileType, activity, callback)
    }
}
