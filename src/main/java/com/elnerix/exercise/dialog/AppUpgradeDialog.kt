/*
 * Shows an app update prompt as a dialog fragment and routes the user's choice to
 * AppUpgradeHelper. The nested Builder packs the update details into the fragment arguments, hands
 * the dismiss listener to the instance as a plain field, and shows the dialog at once. onViewReady
 * reads the arguments back, chooses cancel and back-key handling from forceUp, and inflates either
 * a one-button or a two-button layout. The accept, later, cancel and back paths each rebuild a
 * CheckAppUpdateStatus from the same fields. The accept path and the dismiss handling share the
 * upgradeStarted flag, so after an accept click the listener is told only once the download flow
 * confirms.
 */
package com.elnerix.exercise.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.resource.ViewIds as ResourceIds
import app.attr.LayoutIds as AttrLayoutIds
import app.dialog.sheet.DialogFactory
import app.resource.DrawableIds
import app.resource.LayoutIds
import app.resource.ViewIds
import app.stats.EventTracker
import com.baidu.homework.common.utils.ChannelUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.SystemUiUtils
import com.baidu.homework.common.utils.TimeUtils
import com.elnerix.exercise.base.BaseApplication
import com.elnerix.exercise.common.IndexPreference
import com.elnerix.exercise.common.utils.AppUpgradeHelper
import com.elnerix.exercise.common.utils.DebugViewUtil
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import com.brivolix.framework.view.UnityButtonView
import com.dradenor.api.entity.CheckAppUpdateStatus
import v2.DensityUtil

class AppUpgradeDialog : UnityBaseDialogFragment(LayoutIds.fragment_dialog_container) {

    /**
     * Update details copied from the arguments in onViewReady; they keep these defaults if the
     * fragment has no arguments.
     */
    private var vcName = ""
    private var md5 = ""
    private var apkUrl = ""
    private var tipTitle = ""
    private var tipContent = ""
    private var tipUrl = ""
    private var taskId = 0L
    /**
     * Only the value 1 means a forced update: the dialog then can't be cancelled and shows the
     * single-button layout. Any other value allows cancel.
     */
    private var forceUp = 0
    private var updateType = 0
    private var autoCheck = false
    private var routerVersion = 0
    /**
     * True from the accept click until AppUpgradeHelper calls onConfirmed; while it is true,
     * notifyDismissListener does nothing.
     */
    private var upgradeStarted = false
    private var dialogContainer: FrameLayout? = null

    /**
     * Set by Builder directly rather than through the arguments, so only instances made by Builder
     * have it.
     */
    private var dismissListener: DismissListener? = null

    fun interface DismissListener {
        fun onDismiss()
    }

    init {
        configure(false, widthRatio = 0.6f)
        setAdaptScreen(true)
    }

    override fun onViewReady(view: View) {
        arguments?.let { args ->
            autoCheck = args.getBoolean(AUTO_CHECK, false)
            vcName = args.getString(VC_NAME) ?: ""
            md5 = args.getString(MD5) ?: ""
            apkUrl = args.getString(APK_URL) ?: ""
            tipTitle = args.getString(TIP_TITLE) ?: ""
            tipContent = args.getString(TIP_CONTENT) ?: ""
            tipUrl = args.getString(TIP_URL) ?: ""
            taskId = args.getLong(TASK_ID)
            forceUp = args.getInt(FORCE_UP)
            updateType = args.getInt(UPDATE_TYPE)
            routerVersion = args.getInt(ROUTER_VERSION)
        }
        // An empty title or content, including a key missing from the arguments, falls back to
        // these built-in texts.
        if (tipTitle.isEmpty()) tipTitle = "新版尝鲜邀您体验"
        if (tipContent.isEmpty()) tipContent = "更多细节优化，快来试试吧"
        // Touch-outside cancel is off in both modes, so only the back key or the buttons can close
        // the dialog.
        dialog?.setCancelable(forceUp != 1)
        dialog?.setCanceledOnTouchOutside(false)
        // Runs on every dismissal, including the ones started by the buttons' dismissSafely calls.
        setOnDismissListener { this.onDialogDismissed(it) }
        if (forceUp != 1) {
            setOnCancelListener { this.onUpgradeDialogDismissed(it) }
        } else {
            // In forced mode the dialog isn't cancelable, so back presses are handled by this
            // listener instead of a cancel callback.
            dialog?.setOnKeyListener { dialogInterface, keyCode, event -> this.onBackKeyPressed(dialogInterface, keyCode, event) }
        }
        dialogContainer = view.findViewById(ViewIds.dialog_container)
        showContentView(forceUp == 1)
    }

    override fun showSafely(activity: FragmentActivity) {
        super.showSafely(activity)
        EventTracker.trackEvent(EVENT_DIALOG_SHOW)
        EventTracker.trackShow(EVENT_UPDATE_DIALOG_SHOW)
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here as well as after inflation, because showContentView only
        // resizes it if the dialog window already exists at that point.
        adjustWindowSize()
    }

    private fun adjustWindowSize() {
        dialog?.window?.let { window ->
            val screenHeight = (resources.displayMetrics.heightPixels * 0.58f).toInt()
            window.setLayout((screenHeight * 460 / 314f).toInt(), screenHeight)
        }
    }

    private fun buildUpdateStatus(): CheckAppUpdateStatus {
        val status = CheckAppUpdateStatus()
        status.tipTitle = tipTitle
        status.tipContent = tipContent
        status.md5 = md5
        status.taskId = taskId
        status.vcname = vcName
        status.apkUrl = apkUrl
        status.forceUp = forceUp
        status.routerVersion = routerVersion
        status.updateType = updateType
        status.tipUrl = tipUrl
        return status
    }

    private fun notifyDismissListener() {
        // This check stops the dismissal caused by the accept click from reporting a dismiss while
        // the download flow is still running.
        if (!upgradeStarted) {
            dismissListener?.onDismiss()
        }
    }

    /**
     * The container is cleared first, so repeated calls replace the layout instead of stacking it.
     * The null checks below let the same code run with either layout, even if one of them lacks a
     * view.
     */
    private fun showContentView(showSingleButton: Boolean) {
        dialogContainer?.let {
            it.removeAllViews()
            val view = LayoutInflater.from(context).inflate(
                if (showSingleButton) AttrLayoutIds.lib_fm_layout_width_460_1btn else AttrLayoutIds.lib_fm_layout_width_460, it, true
            )

            // 标题
            val headIv = view.findViewById<ImageView>(ResourceIds.cl_head_text)
            val headLp = headIv.layoutParams as ViewGroup.MarginLayoutParams
            headLp.width = DensityUtil.dpToPx(view.context, 120f)
            headIv.setImageResource(DrawableIds.dialog_title_update_tip)

            // 内容区域高度
            val contentLp = view.findViewById<View>(ResourceIds.ll_content).layoutParams as ViewGroup.MarginLayoutParams
            contentLp.height = DensityUtil.dpToPx(view.context, 108f)

            val contentTv = view.findViewById<TextView>(ResourceIds.tv_content)
            if (contentTv != null) {
                contentTv.text = tipContent
                contentTv.gravity = Gravity.CENTER_HORIZONTAL
            }

            // 稍后提醒
            val cancelBtn = view.findViewById<UnityButtonView>(ResourceIds.tv_no_agree)
            if (cancelBtn != null) {
                cancelBtn.setButtonText("稍后提醒")
                cancelBtn.setOnClickListener { this.onIgnoreClicked(it) }
            }

            // 立即更新
            val agreeBtn = view.findViewById<UnityButtonView>(ResourceIds.tv_agree)
            if (agreeBtn != null) {
                agreeBtn.setButtonText("立即更新")
                agreeBtn.setOnClickListener { this.onUpgradeClicked(it) }
            }

            DebugViewUtil.checkDebugView(activity, view)
        }
        adjustWindowSize()
    }

    private fun onUpgradeClicked(view: View) {
        // This must be set before dismissSafely below. That dismissal runs onDialogDismissed,
        // which would otherwise notify the listener straight away.
        upgradeStarted = true
        EventTracker.setUserProperty(TAG_USER_UPGRADE_VERSION, ChannelUtils.getChannel(BaseApplication.getApplication()))
        EventTracker.trackEvent(EVENT_UPGRADE_NOW)
        val status = buildUpdateStatus()
        // onConfirmed clears the flag and then notifies, so after an accept the listener hears
        // about the dismissal only once the download flow confirms.
        AppUpgradeHelper.downloadApk(activity, status, DialogFactory(), object : AppUpgradeHelper.UpgradeCallback {
            override fun onConfirmed() {
                upgradeStarted = false
                notifyDismissListener()
            }
        })
        dismissSafely()
    }

    private fun onIgnoreClicked(view: View) {
        // Same bookkeeping as the cancel path: clear the upgrading flag and report the task with
        // false. Only for automatic checks is the current time stored as the last ignore time;
        // manual checks leave it unchanged.
        AppUpgradeHelper.isUpgrading = false
        AppUpgradeHelper.reportUpgradeTask(buildUpdateStatus(), false)
        if (autoCheck) {
            PreferenceUtils.putLong(IndexPreference.KEY_VERSION_LAST_IGNORE_TIME, TimeUtils.now().time)
        }
        dismissSafely()
    }

    /**
     * The cancel path does the same bookkeeping as "Later". The dismissal that follows the cancel
     * notifies the listener.
     */
    private fun onUpgradeDialogDismissed(di: DialogInterface) {
        AppUpgradeHelper.isUpgrading = false
        AppUpgradeHelper.reportUpgradeTask(buildUpdateStatus(), false)
        if (autoCheck) {
            PreferenceUtils.putLong(IndexPreference.KEY_VERSION_LAST_IGNORE_TIME, TimeUtils.now().time)
        }
    }

    private fun onDialogDismissed(di: DialogInterface) {
        notifyDismissListener()
    }

    private fun onBackKeyPressed(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Acts only when repeatCount is 0, so auto-repeat events from a held key are ignored.
        // Unlike the later path, it never stores the ignore time, and after dismissing it calls
        // SystemUiUtils.restartToHome.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            AppUpgradeHelper.isUpgrading = false
            AppUpgradeHelper.reportUpgradeTask(buildUpdateStatus(), false)
            dismissSafely()
            SystemUiUtils.restartToHome(activity)
        }
        // Returns false whether or not it acted, so this listener never marks the event as
        // consumed.
        return false
    }

    class Builder(private val activity: FragmentActivity) {
        private var autoCheck = false
        private var taskId = 0L
        private var vcName = ""
        private var md5 = ""
        private var apkUrl = ""
        private var tipContent = ""
        private var tipTitle = ""
        private var tipUrl = ""
        private var forceUp = 0
        private var updateType = 0
        private var routerVersion = 0
        private var dismissListener: DismissListener? = null

        fun setAutoCheck(autoCheck: Boolean): Builder { this.autoCheck = autoCheck; return this }
        fun setTaskId(taskId: Long): Builder { this.taskId = taskId; return this }
        fun setVcName(vcName: String): Builder { this.vcName = vcName; return this }
        fun setMd5(md5: String): Builder { this.md5 = md5; return this }
        fun setApkUrl(apkUrl: String): Builder { this.apkUrl = apkUrl; return this }
        fun setTipContent(tipContent: String): Builder { this.tipContent = tipContent; return this }
        fun setTipUrl(tipUrl: String): Builder { this.tipUrl = tipUrl; return this }
        fun setForceUp(forceUp: Int): Builder { this.forceUp = forceUp; return this }
        fun setUpdateType(updateType: Int): Builder { this.updateType = updateType; return this }
        fun setRouterVersion(routerVersion: Int): Builder { this.routerVersion = routerVersion; return this }
        fun setDismissListener(dismissListener: DismissListener): Builder { this.dismissListener = dismissListener; return this }

        fun build(): AppUpgradeDialog? {
            // Without an APK URL, nothing is shown and null is returned, so callers must handle
            // null.
            if (apkUrl.isEmpty()) return null
            val dialog = AppUpgradeDialog()
            val args = Bundle()
            args.putBoolean(AUTO_CHECK, autoCheck)
            args.putLong(TASK_ID, taskId)
            args.putString(VC_NAME, vcName)
            args.putString(MD5, md5)
            args.putString(APK_URL, apkUrl)
            args.putString(TIP_CONTENT, tipContent)
            args.putString(TIP_TITLE, tipTitle)
            args.putString(TIP_URL, tipUrl)
            args.putInt(FORCE_UP, forceUp)
            args.putInt(UPDATE_TYPE, updateType)
            args.putInt(ROUTER_VERSION, routerVersion)
            dialog.arguments = args
            dialog.dismissListener = dismissListener
            // build both creates and shows the dialog: the returned instance has already been
            // passed to showSafely, which also records the show events.
            dialog.showSafely(activity)
            return dialog
        }
    }

    companion object {
        private const val AUTO_CHECK = "AUTO_CHECK"
        private const val TASK_ID = "TASK_ID"
        private const val VC_NAME = "VC_NAME"
        private const val MD5 = "MD5"
        private const val APK_URL = "APK_URL"
        private const val TIP_TITLE = "TIP_TITLE"
        private const val TIP_CONTENT = "TIP_CONTENT"
        private const val TIP_URL = "TIP_URL"
        private const val FORCE_UP = "FORCE_UP"
        private const val UPDATE_TYPE = "UPDATE_TYPE"
        private const val ROUTER_VERSION = "ROUTER_VERSION"
        private const val EVENT_DIALOG_SHOW = "GOM_057"
        private const val EVENT_UPDATE_DIALOG_SHOW = "UPDATE_DIALOG_SHOW"
        private const val EVENT_UPGRADE_NOW = "GOM_058"
        private const val TAG_USER_UPGRADE_VERSION = "USER_UPGRADE_VERSION"
    }
}
