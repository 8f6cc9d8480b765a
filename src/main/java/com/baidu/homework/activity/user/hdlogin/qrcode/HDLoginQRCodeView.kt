/*
 * Shows a QR code for scan login, with highlighted title text and agreement links, and drives the
 * login steps through a view model. Construction runs initView, which inflates the layout, wires
 * the retry click and shows the loading state. The fragment must then call initViewModel, which
 * binds the state flow and asks for the first code. When a bitmap is ready, polling starts; a
 * successful check saves the token and requests user sync; the sync result decides whether the
 * fragment hears of success or failure.
 */
package com.baidu.homework.activity.user.hdlogin.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.user.hdlogin.HDLoginDialogFragment
import com.baidu.homework.activity.user.hdlogin.HdLoginHost
import com.baidu.homework.activity.user.hdlogin.HdLoginPageView
import com.baidu.homework.activity.user.hdlogin.qrcode.HDLoginQRCodeViewModel.HDLoginUiState
import com.baidu.homework.activity.user.hdlogin.qrcode.HDLoginQRCodeViewModel.QRCodeBitmapState
import com.baidu.homework.activity.user.hdlogin.qrcode.HDLoginQRCodeViewModel.QRCodeLoginCheckState
import com.baidu.homework.activity.user.hdlogin.qrcode.HDLoginQRCodeViewModel.SyncUserInfoState
import com.baidu.homework.activity.user.hdlogin.qrcode.HDLoginQRCodeViewModel.UiEvent
import com.baidu.homework.activity.user.hdlogin.widget.QRCodeView
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper
import com.baidu.homework.activity.user.passport.ZybussSession
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.base.ui.ext.observeFlow
import com.brivolix.framework.utlis.LinkClickableSpan
import com.brivolix.framework.utlis.SpanUnit
import com.brivolix.framework.utlis.SpannableTextHelper
import app.dialog2.ToastUtils
import app.login.LoginManager
import web.AgreementLinks
import app.login.resources.LayoutIds
import app.login.resources.StringIds
import app.login.resources.ViewIds

/**
 * 扫码登录视图
 */
class HDLoginQRCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), HdLoginPageView {

    // ─────────────────────────── 字段 ───────────────────────────

    private var loginControl: HdLoginHost? = null
    private var title: TextView? = null
    private var qrTip1: TextView? = null
    /** 二维码视图 */
    internal var imgQRCode: QRCodeView? = null
    private var protocolTip: TextView? = null
    /** 加载框与提示工具 */
    internal val dialogUtil: ToastUtils by lazy {
        // Built on first use, so the same instance that shows the waiting dialog later dismisses
        // it in either sync branch.
        ToastUtils()
    }
    /**
     * Stays null until initViewModel runs, so a retry click before then only shows the loading
     * state.
     */
    internal var viewModel: HDLoginQRCodeViewModel? = null

    init {
        // Runs during construction, so the child views exist before any host call; calling
        // initView again would inflate a second copy of the layout into this view.
        initView()
    }

    // ─────────────────────────── initView ───────────────────────────

    fun initView() {
        // Passing this as the root attaches the inflated views here, which is what lets the
        // findViewById calls below find them.
        inflate(context, LayoutIds.dialog_hd_login_qrcode_view, this)

        // ── 标题 ──
        this.title = findViewById(ViewIds.title)
        val regularColor = Color.parseColor("#0F8FFF")
        // One unit is shared by the title and the tip, giving the same highlight to the matching
        // text in both.
        val unit = SpanUnit(regularColor, "示例App")
        SpannableTextHelper.applySpanUnits(title, "打开示例App扫描二维码", unit)

        // ── 二维码提示 ──
        this.qrTip1 = findViewById(ViewIds.qr_tip1)
        SpannableTextHelper.applySpanUnits(this.qrTip1, "使用示例App扫码登录", unit)

        // ── 二维码容器 ──
        this.imgQRCode = findViewById(ViewIds.img_qr_bg)

        // ── 协议提示 ──
        this.protocolTip = findViewById(ViewIds.protocol_tip)

        // 刷新二维码点击事件
        imgQRCode?.setOnRetryClickListener(View.OnClickListener {
            // The loading state is shown first, and it stays until the new bitmap state arrives
            // from the view model.
            imgQRCode?.showLoading()
            viewModel?.onEvent(UiEvent.GenerateQrCodeEvent)
        })

        // 初始加载态
        imgQRCode?.showLoading()

        // ── 协议 span ──
        val color = Color.parseColor("#4879A3")
        // Each link opens its agreement page through PassportAgreementHelper, using this view's
        // context.
        val userAgreementSpan = SpanUnit(color, "用户服务协议", LinkClickableSpan {
            PassportAgreementHelper.openUrl(context, AgreementLinks.firstUrl())
        })
        val privacySpan = SpanUnit(color, "隐私政策", LinkClickableSpan {
            PassportAgreementHelper.openUrl(context, AgreementLinks.secondUrl())
        })
        val privacyChildSpan = SpanUnit(color, "儿童用户隐私政策", LinkClickableSpan {
            PassportAgreementHelper.openUrl(context, AgreementLinks.thirdUrl())
        })
        // The three link units are applied to this resource string.
        val protocol = context.resources.getString(StringIds.third_party_login_hint_new3)
        SpannableTextHelper.applySpanUnits(
            this.protocolTip, protocol,
            userAgreementSpan, privacySpan, privacyChildSpan
        )
    }

    // ─────────────────────────── initViewModel ───────────────────────────

    /**
     * 初始化 ViewModel 并绑定 StateFlow 观察。
     */
    fun initViewModel(fragment: HDLoginDialogFragment) {
        // The provider is keyed to the fragment, so repeated calls with the same fragment return
        // the same model instance.
        viewModel = ViewModelProvider(fragment)[HDLoginQRCodeViewModel::class.java]
        // Collection follows the fragment lifecycle; each observeFlow below reacts only to its own
        // property of HDLoginUiState, compared against lastValues.
        viewModel!!.uiStateFlow.flowOnLifecycle(
            fragment.lifecycleScope,
            fragment.lifecycle,
        ) { coroutineScope, lastValues ->
            // 二维码生成状态
            observeFlow(
                coroutineScope,
                lastValues,
                HDLoginUiState::qrCodeBitmapState
            ) { state ->
                if (state is QRCodeBitmapState.QrCodeBitmapReady) {
                    imgQRCode?.setQRCode(state.qrCode)
                    // Polling is requested only after a bitmap is on screen, so the check never
                    // runs for a code the user cannot see.
                    viewModel?.onEvent(UiEvent.StartStatusPollingEvent)
                } else if (state is QRCodeBitmapState.QrCodeBitmapError || state == QRCodeBitmapState.QrCodeBitmapLoading) {
                    // Both error and loading show the expired look, whose retry click sends
                    // GenerateQrCodeEvent again.
                    imgQRCode?.setQRCodeExpired()
                }
            }
            // 扫码轮询状态
            observeFlow(
                coroutineScope,
                lastValues,
                HDLoginUiState::qrCodeLoginCheckState
            ) { state ->
                if (state is QRCodeLoginCheckState.LoginCheckSuccess) {
                    // The waiting dialog covers the whole sync and is dismissed only in one of the
                    // sync branches below.
                    dialogUtil.showWaitingDialog(fragment.requireContext() as Activity, "登录中...")
                    // The token is stored in the session before the sync event is sent.
                    ZybussSession.getInstance().saveZybuss(state.token)
                    viewModel?.onEvent(UiEvent.SyncUserInfoEvent)
                } else if (state is QRCodeLoginCheckState.LoginCheckExpired) {
                    imgQRCode?.setQRCodeExpired()
                }
            }
            // 用户同步信息状态
            observeFlow(
                coroutineScope,
                lastValues,
                HDLoginUiState::syncUserInfoState
            ) { state ->
                if (state is SyncUserInfoState.SyncUserInfoSuccess) {
                    // These three LoginManager calls run in order before any UI change, using the
                    // synced user's phone number and the fragment's context.
                    LoginManager.getInstance().handleLoginExpire(true)
                    LoginManager.getInstance().savePhoneNumber(state.userInfo.user.phone)
                    LoginManager.getInstance().submitDeviceBind(fragment.requireContext())
                    // Dismissed before the toast and onLoginSuccess, so the waiting dialog does not
                    // stay over the next screen.
                    dialogUtil.dismissWaitingDialog()
                    ToastUtils.showToast("登录成功")
                    fragment.onLoginSuccess()
                } else if (state is SyncUserInfoState.SyncUserInfoError || state == SyncUserInfoState.SyncUserInfoFailed) {
                    // On either failure state the host is told, which leaves the dialog open; the
                    // toast asks the user to scan again.
                    dialogUtil.dismissWaitingDialog()
                    ToastUtils.showToast("登录失败，请重新扫码！")
                    fragment.onLoginFailed()
                }
            }
        }
        // The first code is requested only after all three observers are registered.
        viewModel?.onEvent(UiEvent.GenerateQrCodeEvent)
    }

    // ─────────────────────────── 公开 / 覆写 ───────────────────────────

    override fun getView(): View = this

    override fun showLoginView() {
        // Makes this page visible again.
        visibility = View.VISIBLE
    }

    override fun hideLoginView() {
        // GONE also removes this page from layout, not just from view.
        visibility = View.GONE
    }

    override fun setHDLoginControl(loginControl: HdLoginHost) {
        this.loginControl = loginControl
    }

    /**
     * Does nothing, so no step restarts when the host resumes.
     */
    override fun onResume() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The qualified super call passes the result to the HdLoginPageView default
        // implementation.
        super<HdLoginPageView>.onActivityResult(requestCode, resultCode, data)
    }
}
