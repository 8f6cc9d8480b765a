/*
 * Turns a result object received in b into toasts and calls on a ShareUtils.ShareCallback, then
 * closes itself. In onCreate the activity gets an object from u7.d_2.a and passes it the launching
 * intent together with itself. The listener and the silent flag live in the companion object, so
 * setSilent and setListener must be called before this activity handles a result. onDestroy resets
 * both, so each setting serves a single launch.
 */
package com.baidu.homework.share.douyinapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.baidu.homework.share.ShareUtils
import logging.Logger
import app.dialog2.ToastUtils

class DouYinEntryActivity: AppCompatActivity(), j7.a_2 {
    private val logger by lazy { Logger.getLogger("DouYinEntryActivity") }
    private var sdkApi: v7.a_2? = null

    override fun G(intent: Intent?) {
        logger.log("$intent")
    }

    override fun b(baseResp: k7.b_2?) {
        // Only t7.c_2 results are reported. Any other result, or null, still reaches finish
        // without touching the listener.
        if (baseResp is t7.c_2) {
            logger.logResult("errorCode=${baseResp.errorCode} subErrorCode=${baseResp.b} errorMsg=${baseResp.errorMsg}")
            when (baseResp.errorCode) {
                // Code 0 is success and -2 goes through onStart with a cancel toast. Any other
                // code is reported as an error carrying the subcode b rather than errorCode.
                0 -> {
                    if (!silentShare) ToastUtils.show("发布成功")
                    shareListener?.onSuccess(ShareUtils.SharePlatform.DOU_YIN)
                }

                -2 -> {
                    if (!silentShare) ToastUtils.show("已取消发布")
                    shareListener?.onStart(ShareUtils.SharePlatform.DOU_YIN)
                }

                else -> {
                    // 抖音版本不支持分享时始终提示
                    if (baseResp.b == 20036) {
                        ToastUtils.show("抖音APP版本暂不支持分享")
                    } else {
                        if (!silentShare) ToastUtils.show("发布失败")
                    }
                    shareListener?.onError(ShareUtils.SharePlatform.DOU_YIN, baseResp.b, baseResp.errorMsg)
                }
            }
        }
        // The activity finishes after every call to b, whatever type of result it received.
        finish()
    }

    override fun k(baseReq: k7.a_2?) {
        logger.log("$baseReq")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sdkApi = u7.d_2.a(this)
        sdkApi?.d(intent, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the static fields drops the callback reference, and later launches default to
        // non-silent.
        shareListener = null
        silentShare = false
    }

    companion object {
        /**
         * These fields are static, so values set through setSilent and setListener apply to the
         * next instance, which reads them in b.
         */
        private var silentShare = false
        private var shareListener: ShareUtils.ShareCallback? = null

        fun setSilent(silent: Boolean) {
            silentShare = silent
        }

        fun setListener(listener: ShareUtils.ShareCallback?) {
            shareListener = listener
        }
    }
}
