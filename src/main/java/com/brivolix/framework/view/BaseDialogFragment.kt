/*
 * Base DialogFragment that inflates the layoutId given by a subclass and hands the view to
 * onViewReady. Window options are stored by initParams, configure or applyParams, and must be set
 * before the fragment is created. The theme is read in onCreate, and size, gravity, dim and
 * background are read in onCreateView. onCreateDialog builds a Dialog that offers every touch to
 * onDialogTouch first. onViewCreated then makes window insets become margins on the root view.
 * Cancel and dismiss events are forwarded to optional listeners. In immersive mode,
 * ScreenAdapter.adaptToLandscape runs on view creation and resume, and restoreDensity runs on
 * pause.
 */
package com.brivolix.framework.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.brivolix.framework.R
import com.brivolix.framework.utlis.ScreenAdapter

abstract class BaseDialogFragment(private val layoutId: Int) : DialogFragment() {

    /**
     * Assigned in onAttach; the immersive ScreenAdapter calls read it, all of them after attach.
     */
    lateinit var ctx: Context
    /**
     * This private field hides the inherited dialog property inside this class; it is set in
     * onCreateDialog, refreshed in onCreateView and cleared by forceDismiss.
     */
    private var dialog: Dialog? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /** 是否全体验展示 */
    private var immersive = false
    /**
     * Open so a subclass can force immersive mode without calling setImmersive.
     */
    open fun isImmersive(): Boolean = immersive

    /** Set before the view is created (onCreateView reads it). */
    fun setImmersive(immersive: Boolean) {
        this.immersive = immersive
    }

    // ===== 可配置参数 =====
    private var cancelableOnTouchOutside = true
    /**
     * Holds pixels or a LayoutParams constant such as MATCH_PARENT; it is passed unchanged to
     * Window.setLayout.
     */
    private var width: Int = ViewGroup.LayoutParams.MATCH_PARENT
    private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var gravity: Int = Gravity.CENTER
    /**
     * Used only in onCreate, so a change made after creation has no effect on the theme.
     */
    private var themeResId: Int = R.style.ZybFrameworkCenterDialogFragment
    private var backgroundResId: Int = android.R.color.transparent
    private var dimAmount: Float = DEFAULT_DIM_AMOUNT

    companion object {
        /**
         * 默认遮罩透明度：0.2
         * - 0.0  -> 完全透明（无遮罩）
         * - 1.0  -> 完全不透明
         */
        private const val DEFAULT_DIM_AMOUNT = 0.2f
    }

    /**
     * 根据需要链式调用，设置弹窗的各项参数
     * @param cancelableOnTouchOutside 点击外部区域是否取消弹窗，默认true
     * @param width 弹窗宽度（单位：px），默认充满父布局
     * @param height 弹窗高度（单位：px），默认wrap_content
     * @param backgroundResId 弹窗背景的资源ID（Drawable），默认透明
     * @param gravity 弹窗在屏幕中的显示位置（如Gravity.CENTER, Gravity.BOTTOM等），默认居中
     * @param themeResId 样式（如R.style.ZybFrameworkCenterDialogFragment），默认居中
     * @param dimAmount 背景遮罩透明度，0.0-1.0之间，值越大背景越暗
     * @return 当前BaseDialogFragment实例，支持链式调用
     */
    fun initParams(
        cancelableOnTouchOutside :Boolean = this.cancelableOnTouchOutside,
        width: Int = this.width,
        height: Int = this.height,
        backgroundResId: Int = this.backgroundResId,
        gravity: Int = this.gravity,
        themeResId: Int = this.themeResId,
        dimAmount: Float = this.dimAmount
    ): BaseDialogFragment {
        // Each parameter defaults to the current field value, so a named argument changes only
        // that field and keeps the rest.
        this.cancelableOnTouchOutside = cancelableOnTouchOutside
        this.width = width
        this.height = height
        this.backgroundResId = backgroundResId
        this.gravity = gravity
        this.themeResId = themeResId
        // 限制透明度在0.0-1.0之间，避免传入非法值
        this.dimAmount = when {
            // Clamping turns 1.5 into 1.0 and -0.3 into 0.0.
            dimAmount < 0.0f -> 0.0f
            dimAmount > 1.0f -> 1.0f
            else -> dimAmount
        }
        return this
    }

    /** Sets the dialog width to widthRatio (0.0-1.0) of the screen width. */
    fun configure(widthRatio: Float): BaseDialogFragment {
        // Uses the system display metrics. With a width of 1080, a ratio of 0.8 gives 864px, and a
        // ratio of 1.2 is clamped to 1.0 and gives 1080px.
        val screenWidth = android.content.res.Resources.getSystem().displayMetrics.widthPixels
        return initParams(width = (screenWidth * widthRatio.coerceIn(0f, 1f)).toInt())
    }

    /** Shorthand of initParams for the outside-touch rule only. */
    fun applyParams(cancelableOnTouchOutside: Boolean): BaseDialogFragment {
        return initParams(cancelableOnTouchOutside = cancelableOnTouchOutside)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE together with the stored theme; the theme getter then supplies it to the
        // Dialog built in onCreateDialog.
        setStyle(STYLE_NO_TITLE, themeResId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overriding dispatchTouchEvent lets a subclass consume a touch before the dialog's
        // default dispatch sees it.
        dialog = object : Dialog(requireContext(), theme) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                // 优先处理自定义逻辑，返回true表示事件被拦截
                if (onDialogTouch(ev)) {
                    return true
                }
                // 事件传递给系统处理
                return super.dispatchTouchEvent(ev)
            }
        }
        // requestFeature has to run before the dialog's content is set, which here happens later
        // through the fragment's view.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Re-reads the framework's dialog so later steps use the instance this fragment actually
        // shows.
        dialog = getDialog()
        if (dialog != null) {
            dialog?.setCanceledOnTouchOutside(cancelableOnTouchOutside)
            // The same flag also sets isCancelable, so passing false stops back-press cancellation
            // too, not only outside taps.
            isCancelable = cancelableOnTouchOutside
        }
        dialog?.window?.let { win ->
            Log.d("bdf", "onCreateView: width=$width, height=$height")
            win.setLayout(width, height)
            win.setGravity(gravity)
            win.setDimAmount(dimAmount)
            // The default transparent background leaves the inflated layout's own background
            // visible.
            win.setBackgroundDrawableResource(backgroundResId)
        }
        if (isImmersive()) {
            ScreenAdapter.adaptToLandscape(ctx)
        }
        // attachToRoot is false because DialogFragment adds the returned view itself; the
        // container only supplies layout params.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is installed before onViewReady, so insets arriving later still adjust the
        // root view's margins.
        dialog?.window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            applyWindowInsets(view, v, insets)
        }
        onViewReady(view)
    }

    private fun applyWindowInsets(
        contentView: View,
        v: View,
        insets: WindowInsets
    ): WindowInsets {
        // The cast requires the inflated root to have MarginLayoutParams, which is the case once
        // DialogFragment has attached it.
        val lp = contentView.layoutParams as ViewGroup.MarginLayoutParams
        // From API 30, only top and bottom margins come from status-bar insets. Older versions
        // apply all four system window insets as margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val statusBars = WindowInsets.Type.statusBars()
            lp.topMargin = insets.getInsets(statusBars).top
            lp.bottomMargin = insets.getInsets(statusBars).bottom
        } else {
            lp.setMargins(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )
        }
        contentView.layoutParams = lp
        // Consuming the insets keeps the decor view's children from receiving and applying them a
        // second time.
        return insets.consumeSystemWindowInsets()
    }

    abstract fun onViewReady(view: View)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The framework's handling runs first, then the optional listener receives the same
        // DialogInterface.
        dismissListener?.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    override fun onPause() {
        super.onPause()
        if (isImmersive()) {
            // Immersive adaptation is reverted while paused and applied again in onResume, so the
            // two calls stay paired across lifecycle changes.
            ScreenAdapter.restoreDensity(ctx)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isImmersive()) {
            ScreenAdapter.adaptToLandscape(ctx)
        }
    }

    fun setCancelListener(listener: DialogInterface.OnCancelListener?) {
        this.cancelListener = listener
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.dismissListener = listener
    }

    /**
     * 获取当前Fragment类名
     */
    open fun getFragmentName(): String {
        // Used as the fragment tag in showIfAvailable, so all instances of one subclass share the
        // same tag.
        return this.javaClass.name
    }

    /**
     * 自定义触摸事件处理（供子类重写）
     * @return true表示消费事件，false表示继续传递
     */
    open fun onDialogTouch(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * 显示Dialog
     */
    open fun showIfAvailable(activity: FragmentActivity) {
        // show commits a fragment transaction, which throws once state is saved; in that case, or
        // for a finishing or destroyed activity, the call does nothing.
        if (activity.isFinishing || activity.isDestroyed ||
            activity.supportFragmentManager.isStateSaved
        ) {
            return
        }
        show(activity.supportFragmentManager, getFragmentName()) // 使用FragmentManager方式管理
    }

    /**
     * 强制关闭当前Dialog
     */
    open fun forceDismiss() {
        // Dismisses the held dialog directly and clears the field. dismissAllowingStateLoss then
        // removes the fragment even after state has been saved.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
        dismissAllowingStateLoss()
    }


}
