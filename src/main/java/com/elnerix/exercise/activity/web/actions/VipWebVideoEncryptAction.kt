/*
 * Handles a web bridge request that reads plaintext from the request JSON, encrypts it through the
 * AdManager singleton and answers with a JSON object holding ciphertext.
 */
package com.elnerix.exercise.activity.web.actions

import ad.AdManager
import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import org.json.JSONException
import org.json.JSONObject

/**
 * web 加密回调接口：将 plaintext 加密后以 ciphertext 返回
 */
class VipWebVideoEncryptAction : WebAction() {

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: WebActionCallback
    ) {
        // A missing plaintext key throws nothing here, so the callback is still called once with
        // whatever encrypt returns.
        val plaintext = jsonObject.optString("plaintext")
        val ciphertext = AdManager.getInstance().encrypt(plaintext)
        val json = JSONObject().put("ciphertext", ciphertext)
        returnCallback.call(json)
    }
}
