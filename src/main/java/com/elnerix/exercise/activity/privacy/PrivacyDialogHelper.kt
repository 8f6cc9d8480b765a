/*
 * Builds the privacy-agreement dialog text, decides whether that dialog is needed, and runs the
 * app initialization once the user agrees. The dialog text becomes a spannable string in which
 * each agreement title is colored and opens its page when tapped. Agreement state is a flag read
 * through CipherUtil, with a fallback to the older preferences. When the flag is missing, the
 * dialog is shown; after agreement, saveAgreementAndInit writes the flag before running app init
 * and then the caller's task.
 */
package com.elnerix.exercise.activity.privacy

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.callback.Callback2
import app.callback.Task
import app.callback.AppEnv
import theme.ColorRes
import app.resource.ViewIds
import app.context.CipherUtil
import util.PermissionUtils

import com.baidu.homework.common.utils.PreferenceUtils
import com.elnerix.exercise.activity.base.PermissionPreference
import com.elnerix.exercise.activity.base.PermissionUserProtocolActivity
import com.elnerix.exercise.base.BaseApplication
import com.elnerix.exercise.common.CommonPreference
import com.elnerix.exercise.common.ext.ViewExtKt.setVisible

/**
 * 统一管理：隐私协议弹窗、协议富文本、同意隐私协议后的初始化串联。
 */
object PrivacyDialogHelper {

    /**
     * Resolved once, when the object is first accessed, so the application from AppEnv must
     * already be set by then.
     */
    private val LINK_COLOR = ContextCompat.getColor(AppEnv.getApplication(), ColorRes.user_privacy)
    /**
     * The span offsets in buildProtocolText are hard-coded to the lengths of the bracketed titles
     * here, so changing any title's wording also means changing those lengths.
     */
    private val PROTOCOL_TEXT =
        "欢迎使用轻松练App\n" +
            "我们非常重视您的个人信息及隐私保护，在您使用轻松练App服务之前，请您务必认真阅读并理解《轻松练用户服务协议》《轻松练用户隐私政策》和《轻松练儿童用户隐私政策》的全部条款，帮助您了解我们收集、使用、存储和共享您个人信息的情况以及您享有的权利。\n\n" +
            "在您使用轻松练App时，为了向您提供更好的服务，我们根据实际需要，在征得您授权的情况下，获取您的权限和信息。\n\n" +
            "为保障产品功能的实现、维护产品运行的安全，我们需接入部分第三方开发的软件开发工具，与第三方共享您的部分个人信息，具体请见《第三方共享个人信息清单》。我们会采用行业内领先的安全技术来保护您的个人信息安全。\n\n" +
            "您可以查阅、更正、删除个人信息，撤销授权，注销账户，获取个人信息副本行使您的个人合法权益。\n\n" +
            "您可以在“轻松练App-我的-设置-关于轻松练”查看《轻松练用户服务协议》《轻松练用户隐私政策》和《轻松练儿童用户隐私政策》。"

    @JvmStatic
    fun setContentViewSafely(activity: Activity, layoutResID: Int, rootViewId: Int) {
        // An inflation failure is only printed, so the activity may be left without a content
        // view.
        try {
            activity.setContentView(layoutResID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun buildProtocolText(activity: Activity): SpannableStringBuilder {
        val protocolText = PROTOCOL_TEXT
        // The first three 《 found from the start mark the three titles in the opening paragraph.
        val index1 = protocolText.indexOf("《")
        val index2 = protocolText.indexOf("《", index1 + 1)
        val index3 = protocolText.indexOf("《", index2 + 1)
        // Searching back from the end finds the three titles in the last sentence, so the
        // third-party list title in between is skipped.
        val index4 = protocolText.lastIndexOf("《")
        val index5 = protocolText.lastIndexOf("《", index4 - 1)
        val index6 = protocolText.lastIndexOf("《", index5 - 1)
        // Title lengths include both brackets: 《 + 3 + 6 + 》 = 11 for the agreement and the
        // privacy policy, and 13 for the child policy and the third-party list.
        val index7 = protocolText.indexOf("《第三方共享个人信息清单》")

        val spannableStringBuilder = SpannableStringBuilder(protocolText)
        val userAgreementClick: Callback2<Any?> = Callback2 { openUserAgreement(activity, it) }
        val privacyPolicyClick: Callback2<Any?> = Callback2 { openPrivacyPolicy(activity, it) }
        val childPrivacyClick: Callback2<Any?> = Callback2 { openChildPrivacyPolicy(activity, it) }
        val thirdPartySharingClick: Callback2<Any?> = Callback2 { openThirdPartySharing(activity, it) }
        val recommendSettingsClick: Callback2<Any?> = Callback2 { openRecommendSettings(activity, it) }

        applyClickSpan(spannableStringBuilder, index1, index1 + 11, LINK_COLOR, userAgreementClick)
        applyClickSpan(spannableStringBuilder, index2, index2 + 11, LINK_COLOR, privacyPolicyClick)
        applyClickSpan(spannableStringBuilder, index3, index3 + 13, LINK_COLOR, childPrivacyClick)
        // The titles in the last sentence reuse the same callbacks as the matching titles in the
        // opening paragraph.
        applyClickSpan(spannableStringBuilder, index6, index6 + 11, LINK_COLOR, userAgreementClick)
        applyClickSpan(spannableStringBuilder, index5, index5 + 11, LINK_COLOR, privacyPolicyClick)
        applyClickSpan(spannableStringBuilder, index4, index4 + 13, LINK_COLOR, childPrivacyClick)
        applyClickSpan(spannableStringBuilder, index7, index7 + 13, LINK_COLOR, thirdPartySharingClick)

        return spannableStringBuilder
    }

    @JvmStatic
    fun applyClickSpan(
        spannableStringBuilder: SpannableStringBuilder?,
        start: Int,
        end: Int,
        color: Int,
        clickCallback: Callback2<Any?>?,
    ) {
        // A null or empty builder is left unchanged, with no exception.
        if (spannableStringBuilder == null || spannableStringBuilder.isEmpty()) {
            return
        }

        // Ranges outside the text are dropped without notice, for example when indexOf returns -1
        // because a title was reworded.
        if (start < 0 || end < 0 || start > end || start > spannableStringBuilder.length || end > spannableStringBuilder.length) {
            return
        }

        if (clickCallback != null) {
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The callback always receives 0, whatever the tap.
                    clickCallback.callback(0)
                }

                // The empty override stops ClickableSpan from applying its default link color and
                // underline, so the ForegroundColorSpan color below is what shows.
                override fun updateDrawState(ds: TextPaint) {}
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The color is applied even when no callback is given, so the range is styled but not
        // clickable.
        spannableStringBuilder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    fun showProtocolDialogIfNeeded(activity: Activity?, inSplash: Boolean, task: Task?) {
        // With no activity, or with agreement already recorded, the task runs right away and no
        // dialog is shown.
        if (activity == null) {
            if (task != null) {
                task.call()
            }
            return
        }

        if (!needsPermissionAgreement()) {
            if (task != null) {
                task.call()
            }
            return
        }

        // Shows the background view behind the dialog.
        setVisible(activity.findViewById(ViewIds.iv_protocol_bg))
        AppInitProtocolDialog.create().apply {
            setAgreeCallback(task)
            // The cast fails unless the caller is a FragmentActivity.
            showSafely(activity as FragmentActivity)
        }
    }

    @JvmStatic
    fun runAfterAgreement(activity: Activity?, task: Task?) {
        // Posting to the main looper runs the save and init after the current main-thread message,
        // even when called from another thread.
        val main = Handler(Looper.getMainLooper())
        main.post {
            saveAgreementAndInit(task)
        }
    }

    @JvmStatic
    fun recordStoragePermissionsAlwaysDenied(permissions: Array<String>, activity: Activity?) {
        // A single permanently denied permission is enough to set the flag; it is never cleared
        // here.
        for (it in permissions) {
            if (!PermissionUtils.hasPermissions(activity, it) && PermissionUtils.isPermanentlyDenied(activity, it)) {
                PreferenceUtils.putBoolean(PermissionPreference.INIT_PERMISSION_STORAGE_ALWAYS_DENY, true)
                break
            }
        }
    }

    private fun saveAgreementAndInit(task: Task?) {
        // The check keeps onCreateInit from running a second time when agreement is already
        // stored.
        if (needsPermissionAgreement()) {
            // The flag is written before init, so needsPermissionAgreement returns false from then
            // on.
            CipherUtil.writeString(CommonPreference.KEY_PERMISSION_AGREEMENT.toString(), "1")
            BaseApplication.getInstance().onCreateInit()
        }

        // The task runs whether or not init ran on this call.
        if (task != null) {
            task.call()
        }
    }

    private fun openUserAgreement(activity: Activity, unused: Any?) {
        openWebPage(activity, "https://h5.example/perform/privacy/getPreview/yhfwxy")
    }

    private fun openPrivacyPolicy(activity: Activity, unused: Any?) {
        openWebPage(activity, "https://h5.example/perform/privacy/getPreview/yhyszc")
    }

    private fun openChildPrivacyPolicy(activity: Activity, unused: Any?) {
        openWebPage(activity, "https://h5.example/perform/privacy/getPreview/qsletyszc")
    }

    private fun openThirdPartySharing(activity: Activity, unused: Any?) {
        openWebPage(activity, "https://h5.example/perform/privacy/getPreview/dsfgrxxgx")
    }

    private fun openRecommendSettings(activity: Activity, unused: Any?) {
        activity.startActivity(Intent(activity, PersonalRecommendSettingActivity::class.java))
    }

    /**
     * 有可用浏览器时让用户选择浏览器打开，否则用内置协议页打开。
     */
    @JvmStatic
    fun openWebPage(activity: Activity, url: String?) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            // resolveActivity returns null when no installed app can handle the URL, and the
            // built-in protocol page is used instead.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(Intent.createChooser(intent, "选择浏览器"))
            } else {
                activity.startActivity(PermissionUserProtocolActivity.createIntent(activity, url))
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        } catch (e: Exception) {
            // Exceptions from parsing the URL or starting an activity are only printed, so a
            // failed tap does nothing.
            e.printStackTrace()
        }
    }

    /**
     * 两处存储都没有同意标记时返回 true；只在旧偏好里找到时，顺带写入新存储。
     */
    @JvmStatic
    fun needsPermissionAgreement(): Boolean {
        val key = CommonPreference.KEY_PERMISSION_AGREEMENT.toString()
        // The value comes from the new storage first; the old preferences are read only when it is
        // empty.
        var value = CipherUtil.encryptString(key)
        if (TextUtils.isEmpty(value)) {
            value = PreferenceUtils.getString(CommonPreference.KEY_PERMISSION_AGREEMENT)
            // Example: the new storage is empty and the old preferences hold "1", so "1" is copied
            // to the new storage and the method returns false.
            if (!TextUtils.isEmpty(value)) {
                CipherUtil.writeString(key, value)
            }
        }

        return TextUtils.isEmpty(value)
    }
}
