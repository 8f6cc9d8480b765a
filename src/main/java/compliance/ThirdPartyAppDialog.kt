/*
 * Puts a confirmation sheet in front of opening an external URL. tryOpenUrl stores the callback,
 * URL and source, then asks shouldShowPopup, which follows the remote "JumpPopup" switch. If a
 * prompt is due, it maps the URL to a display name and shows the sheet. The cancel and confirm
 * buttons reach onCancel and onConfirm through onClick; each dismisses the sheet, reports a
 * Boolean and tracks an event. Under switch "1", confirmed schemes are saved to preferences so
 * each scheme prompts once. That works only because shouldShowPopup loads popupShownMap and scheme
 * before onConfirm runs. The companion showPopup wraps all of this around a Runnable.
 */
package compliance

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.callback.ResultCallback
import app.dialog.sheet.DialogFactory
import app.resource.LayoutIds
import app.resource.ViewIds
import app.state.RemoteConfig
import app.stats.EventTracker
import com.baidu.homework.common.utils.PreferenceUtils
import com.elnerix.exercise.base.BaseApplication
import com.elnerix.exercise.common.compliance.ComplianceModePreference
import com.brivolix.framework.utlis.ScreenAdapter

class ThirdPartyAppDialog(private val context: Context) : View.OnClickListener {
    private val dialogBuilder = DialogFactory()

    /**
     * Schemes already confirmed under switch "1", with each key equal to its value;
     * shouldShowPopup loads it and onConfirm saves it back.
     */
    private var popupShownMap: MutableMap<String, String>? = null
    private var resultListener: ResultCallback<Boolean>? = null

    /**
     * Scheme of the URL last checked by shouldShowPopup; it is only updated when the switch is
     * "1".
     */
    private var scheme: String? = ""
    private val allowedSchemes = arrayListOf(
        "wxmini",
        "dxst",
        "kwzy",
        "airclass",
        "knowledge",
        "parent",
        "haozaixian",
        "bfsports"
    )


    /**
     * url and source are set by tryOpenUrl and only read by trackEvent.
     */
    private var url: String = ""
    private var source: String = ""

    /**
     * Reached from the cancel button and from the sheet callback set in showThirdPartyDialog;
     * reports false to the caller.
     */
    fun onCancel() {
        dialogBuilder.dismissSheet()
        resultListener?.onResult(false)
        trackEvent("FMJ_003")
    }

    fun onConfirm() {
        dialogBuilder.dismissSheet()
        // Under switch "2" every URL prompts anyway, so remembering a scheme only matters for "1".
        if (getJumpPopupSwitch() == "1") {
            // The map is still null when nothing has been saved yet, because shouldShowPopup then
            // loaded null.
            if (popupShownMap == null) {
                popupShownMap = HashMap()
            }
            if (!scheme.isNullOrEmpty() && allowedSchemes.contains(scheme)) {
                //记录已经弹出过的APP
                popupShownMap?.put(scheme!!, scheme!!)
            }

            // The whole map is written back, even when the current scheme was not added to it.
            PreferenceUtils.putObject(
                ComplianceModePreference.KEY_JUMP_POPUP_IS_SHOW,
                popupShownMap
            )
        }
        resultListener?.onResult(true)
        trackEvent("FMJ_002")
    }

    /**
     * Checks prefixes in order and returns the label of the first match. Null, empty, tel:, sms:,
     * mailto:, smsto:, mms:, mmsto: and unmatched URLs all get the generic label; for example
     * "tel:123" returns it at once.
     */
    fun getAppName(url: String?): String {
        var name = "其他应用"
        if (url.isNullOrEmpty() || url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith(
                "mailto:"
            ) || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")
        ) {
            return name
        }
        name =
            if (url.startsWith("mimarket://details") || url.startsWith("appmarket://details") || url.startsWith("oppomarket://details") || url.startsWith(
                    "vivomarket://details"
                )
            ) {
                "应用市场";
            } else if (url.startsWith("dxst://")) {
                "大学搜题酱"
            } else if (url.startsWith("kwzy://")) {
                "快对作业"
            } else if (url.startsWith("airclass://")) {
                "作业帮直播课"
            } else if (url.startsWith("knowledge://")) {
                "作业帮家长版"
            } else if (url.startsWith("parent://")) {
                "作业帮口算"
            } else if (url.startsWith("bfsports://")) {
                "百分运动"
            } else if (url.startsWith(WEIXIN_SCHEME) || url.startsWith(WXMINI_SCHEME)) {
                "微信"
            } else if (url.startsWith(OTHER_SCHEME)) {
                "其他应用"
            } else {
                "其他应用"
            }
        return name
    }

    /**
     * A missing or empty remote value counts as "2". "1" means prompt once per scheme, "2" means
     * always prompt, and any other value means never prompt.
     */
    fun getJumpPopupSwitch(): String? {
        val item = RemoteConfig.getItem("JumpPopup")
        return if (item?.value.isNullOrEmpty()) "2" else item?.value
    }

    fun shouldShowPopup(url: String): Boolean {
        val preSwitch = getJumpPopupSwitch()
        if (preSwitch == "1") {
            // The saved map is reloaded on every check, so confirmations made through earlier
            // instances still count.
            popupShownMap = PreferenceUtils.getObject(
                ComplianceModePreference.KEY_JUMP_POPUP_IS_SHOW,
                MutableMap::class.java
            ) as MutableMap<String, String>?
            // 解析 URL 协议头
            val uri = Uri.parse(url)
            scheme = uri?.scheme
            // 该协议头已弹出过则不再弹窗
            return popupShownMap == null || !popupShownMap!!.containsKey(scheme)
        } else if (getJumpPopupSwitch() == "2") {
            return true
        } else {
            return false
        }
    }

    fun trackEvent(event: String) {
        EventTracker.trackWithArgs(
            event,
            100,
            "popupfrom",
            if (url == WXMINI_SCHEME || url == WEIXIN_SCHEME) "3" else "",
            FLOW_POND_KEY,
            source
        )
    }

    /**
     * Returns false without tracking when there is no live, unfinished activity to host the sheet.
     */
    fun showThirdPartyDialog(appName: String?): Boolean {
        val dialogView = LayoutInflater.from(context)
            .inflate(LayoutIds.compliance_third_party_app_dialog, null)
        val tvHint = dialogView.findViewById<TextView>(ViewIds.hintTv)
        val tvCancel = dialogView.findViewById<Button>(ViewIds.cancelBtn)
        val tvOk = dialogView.findViewById<Button>(ViewIds.complianceBtn)

        tvHint.text = "您即将打开${appName}，是否允许？"
        tvCancel.setOnClickListener(this)
        tvOk.setOnClickListener(this)
        // A non-Activity context falls back to the application's top activity, which may be null.
        val activity =
            if (context is Activity) context else BaseApplication.getTopActivity()
        val builder = dialogBuilder.newSheet(activity)
        if (activity != null && !activity.isFinishing) {
            ScreenAdapter.adaptToDesign(activity)
            builder.setContentViewMargins(0, 0, 0, 0).setSheetLayoutPadding(0, 0, 0, 0).setContentView(dialogView)
                .setCloseButton(false).setCallback {
                    onCancel()
                }.create().setOnDismissListener {
                }
            trackEvent("FMJ_001")
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        if (v?.id == ViewIds.cancelBtn) {
            onCancel()
        } else if (v?.id == ViewIds.complianceBtn) {
            onConfirm()
        }
    }

    /**
     * Returns true only when the sheet was shown, in which case the callback reports the choice
     * later. With false, the callback is not called.
     */
    fun tryOpenUrl(url: String, source: String?, callback: ResultCallback<Boolean>?): Boolean {
        resultListener = callback
        this.url = url
        this.source = source ?: ""
        if (!shouldShowPopup(url)) {
            return false
        }
        return showThirdPartyDialog(getAppName(url))
    }

    companion object {
        const val WEIXIN_SCHEME = "weixin://"
        const val WXMINI_SCHEME = "wxmini://"
        const val OTHER_SCHEME = "other://"
        const val HANDLES_URL_SCHEME_KEY = "handlesURLScheme"
        const val HANDLESCHEME_KEY = "handlescheme"
        const val FLOW_POND_KEY = "flowPond"

        /**
         * The Runnable runs at once when arguments are missing or no sheet appears. When the sheet
         * shows, it runs only on confirm, never on cancel.
         */
        @JvmStatic
        fun showPopup(
            context: Context?,
            url: String?,
            source: String?,
            runnable: Runnable?
        ) {
            if (context == null || url == null || url.isEmpty()) {
                runnable?.run()
                return
            }
            // This lambda is the ResultCallback, and it receives true only from onConfirm.
            if (!ThirdPartyAppDialog(context).tryOpenUrl(url, source) {
                    if (it && runnable != null) runnable.run()
                }) {
                runnable?.run()
            }
        }
    }

}
