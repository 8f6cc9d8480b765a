/*
 * Lets a page have the app pick images and upload them, replying with the uploaded URLs. onAction
 * reads count, requestWidth, maxSize and uploadScene with defaults, then builds an ImageUploader
 * and keeps it in photoPicker. Picker results arrive through onActivityResult, which hands them to
 * that uploader. The uploader's callback replies {"images":[...]} or an empty object. An invalid
 * activity gets an empty object immediately.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import android.content.Intent
import app.upload2.ImageUploader
import util.ActivityUtil
import v2.DensityUtil
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.baidu.homework.common.utils.NumberParser
import com.dradenor.annotation.FeAction
import org.json.JSONArray
import org.json.JSONObject

/**
 * h5选图 后 native 上传
 */
@FeAction(name = "qsxl_selectImageUpload")
class SelectImageUploadAction : WebAction() {

    private companion object {
        @Deprecated("")
        const val MAX_COUNT = "count"

        @Deprecated("")
        const val REQUEST_WIDTH = "requestWidth"

        @Deprecated("")
        const val MAX_SIZE = "maxSize"

        @Deprecated("")
        const val UPLOAD_SCENE = "uploadScene"

        @Deprecated("")
        const val OUTPUT_IMAGES = "images"

    }

    private val defaultMaxCount = 6

    /**
     * Computed from the screen on first use and then reused by this action instance; it is used
     * when the page gives no width.
     */
    private val defaultWidth: Int by lazy {
        DensityUtil.getScreenWidth()
    }

    private val defaultSize = 500

    /**
     * Kept so that onActivityResult can reach the uploader; each onAction replaces it, so only the
     * latest picker receives results.
     */
    private var photoPicker: ImageUploader? = null

    init {
        // the picked images reach the picker in onActivityResult
        isNeedOnActiviyResult = true
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: WebActionCallback?
    ) {
        if (ActivityUtil.isActivityInvalid(activity)) {
            callback?.call(JSONObject())
            return
        }

        val maxCount = NumberParser.parseIntOr(params?.optString(MAX_COUNT), defaultMaxCount)
        val width = NumberParser.parseIntOr(params?.optString(REQUEST_WIDTH), defaultWidth)
        val maxSize = NumberParser.parseIntOr(params?.optString(MAX_SIZE), defaultSize)
        // An empty string when the key is absent, or null when params itself is null.
        val uploadScene = params?.optString(UPLOAD_SCENE, "")

        photoPicker = ImageUploader().attach(activity)
            .setScene(uploadScene)
            .setMaxSize(maxSize)
            .setOutputSize(width)
            .setMaxCount(maxCount)
            .openPicker()
            .setCallback { result -> val urlList = result as? List<*>
                val resultJson = JSONObject()
                if (!urlList.isNullOrEmpty()) {
                    val jsonArray = JSONArray()
                    for (url in urlList) {
                        jsonArray.put(url)
                    }
                    resultJson.put(OUTPUT_IMAGES, jsonArray)
                }
                callback?.call(resultJson)
            }
    }

    override fun onActivityResult(
        activity: Activity?,
        webView: HybridWebView,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The base class handling runs before the result is forwarded to the uploader.
        super.onActivityResult(activity, webView, requestCode, resultCode, data)

        photoPicker?.onActivityResult(requestCode, resultCode, data)
    }
}
