/*
 * Base class for dialog fragments that inflate a given layout into a window whose size, position,
 * dim and background come from fields set before showing. initParams, configure and
 * setDialogWindow only write those fields and return this for chaining. onCreate applies the
 * style, onCreateView pushes the fields into the dialog window and inflates the layout, and
 * onViewCreated fits the content to window insets before handing it to the subclass through
 * onViewReady. The dialog from onCreateDialog sends every touch to interceptTouchEvent first. When
 * isAdaptScreen is true, onCreateView, onResume and onPause change and restore screen density
 * through the process-wide ScreenAdapter.
 */
package com.brivolix.framework.dialog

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
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.attr.FrameworkResIds
import com.brivolix.framework.utlis.ScreenAdapter
import kotlin.math.max
import kotlin.math.min

/**
 * layoutResId is inflated without attaching to the parent on each onCreateView call; subclasses
 * bind the result in onViewReady.
 */
abstract class UnityBaseDialogFragment(@LayoutRes private val layoutResId: Int) : DialogFragment() {

    companion object {
        /**
         * Initial dim; initParams, configure and setDialogWindow clamp any new value into 0..1.
         */
        private const val DEFAULT_DIM_AMOUNT = 0.2F
    }

    /**
     * Assigned in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ctx: Context
    private var onCancelListener: DialogInterface.OnCancelListener? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Set in onCreateDialog and again from getDialog() in onCreateView; the window setup in
     * onCreateView and onViewCreated reads it.
     */
    private var dialog: Dialog? = null
    /**
     * Read only through isAdaptScreen, so a subclass that overrides that method decides density
     * handling regardless of this field.
     */
    private var adaptScreen = false
    private var cancelable: Boolean = true
    private var gravity: Int = Gravity.CENTER
    /**
     * Window layout sizes, either MATCH_PARENT/WRAP_CONTENT or pixels; each is ignored while its
     * ratio is above 0.
     */
    private var width = WindowManager.LayoutParams.MATCH_PARENT
    private var height = WindowManager.LayoutParams.WRAP_CONTENT
    private var styleResId = FrameworkResIds.ZybFrameworkCenterDialogFragment
    private var backgroundResId = android.R.color.transparent
    private var dimAmount = DEFAULT_DIM_AMOUNT
    // Share of the screen width used as the dialog width when above 0; it wins over width.
    private var widthRatio = 0F
    // Share of the screen height used as the dialog height when above 0; it wins over height.
    private var heightRatio = 0F

    /**
     * Doubles as the fragment tag in showSafely, so any two instances of the same class count as
     * one shown dialog.
     */
    open fun getDialogName(): String {
        return this::class.java.name
    }

    open fun isAdaptScreen(): Boolean {
        return adaptScreen
    }

    open fun setAdaptScreen(adaptScreen: Boolean) {
        this.adaptScreen = adaptScreen
    }

    /**
     * Every parameter defaults to the current field, so callers pass only what changes; dimAmount
     * is clamped, e.g. 1.5 becomes 1 and -0.3 becomes 0. Style is applied in onCreate and the rest
     * in onCreateView, so calls after those steps have no effect on the current window.
     */
    fun initParams(cancelable: Boolean = this.cancelable,
                   width: Int = this.width,
                   height: Int = this.height,
                   backgroundResId: Int = this.backgroundResId,
                   gravity: Int = this.gravity,
                   @StyleRes styleResId: Int = this.styleResId,
                   dimAmount: Float = this.dimAmount
    ): UnityBaseDialogFragment {
        this.styleResId = styleResId
        this.cancelable = cancelable
        this.width = width
        this.height = height
        this.backgroundResId = backgroundResId
        this.gravity = gravity
        this.dimAmount = max(0F, min(1F, dimAmount))

        return this
    }

    /**
     * Like initParams, with the width given as a share of the screen width (0 keeps width).
     * Call it before showing.
     */
    fun configure(cancelable: Boolean = this.cancelable,
                  widthRatio: Float = this.widthRatio,
                  height: Int = this.height,
                  gravity: Int = this.gravity,
                  dimAmount: Float = this.dimAmount
    ): UnityBaseDialogFragment {
        // Clamped to 0..1, e.g. 0.8 on a 1080 px wide screen gives 864 px in onCreateView; width
        // is not passed on, so it keeps its value and is used only while widthRatio is 0.
        this.widthRatio = max(0F, min(1F, widthRatio))
        return initParams(cancelable = cancelable, height = height, gravity = gravity, dimAmount = dimAmount)
    }

    /**
     * Sets whether back and outside touches close the dialog, and the dialog height as a share of
     * the screen height (0 keeps height). Call it before showing.
     */
    fun setDialogWindow(autoCancel: Boolean = this.cancelable,
                        heightRatio: Float = this.heightRatio
    ): UnityBaseDialogFragment {
        // Clamped to 0..1, e.g. 0.5 on a 2340 px tall screen gives 1170 px in onCreateView; every
        // other setting keeps its value.
        this.heightRatio = max(0F, min(1F, heightRatio))
        return initParams(cancelable = autoCancel)
    }

    /**
     * Returning true swallows the event before the dialog's own dispatch, so neither the content
     * views nor outside-touch cancel see it.
     */
    open fun interceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        onCancelListener = listener
    }

    /**
     * Base handling runs first, then the optional listener receives the same DialogInterface.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel(dialog)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListener = listener
    }

    /**
     * Base dismissal handling runs first, then the optional listener is told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    abstract fun onViewReady(view: View)

    open fun showSafely(activity: FragmentActivity) {
        // Returns without showing while the activity is finishing or destroyed, after its state is
        // saved (a commit then would throw), or while this instance is already added, visible or
        // being removed.
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved || isAdded || isVisible || isRemoving) {
            return
        } else if (activity.supportFragmentManager.findFragmentByTag(getDialogName()) != null) {
            return
        }

        show(activity.supportFragmentManager, getDialogName())
    }

    open fun dismissSafely() {
        // Does nothing if the fragment is neither added nor visible; otherwise it dismisses with
        // state loss allowed, so it does not throw after onSaveInstanceState.
        if (!isAdded && !isVisible) {
            return
        }
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before onCreateDialog reads theme to build the dialog.
        setStyle(STYLE_NO_TITLE, styleResId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateDialog has already run, so this is normally the same dialog; it is null when the
        // fragment does not show as a dialog, and the window steps are then skipped.
        dialog = getDialog()
        dialog?.let {
            // Both follow cancelable: false blocks cancelling by back key and by touching outside.
            it.setCanceledOnTouchOutside(cancelable)
            setCancelable(cancelable)
        }
        dialog?.window?.apply {
            // A ratio above 0 wins over the fixed size, e.g. widthRatio 0.9 with widthPixels 1080
            // gives 972; a ratio of 0 falls back to width, such as MATCH_PARENT.
            val layoutWidth = if (widthRatio > 0F) (resources.displayMetrics.widthPixels * widthRatio).toInt() else width
            val layoutHeight = if (heightRatio > 0F) (resources.displayMetrics.heightPixels * heightRatio).toInt() else height
            Log.d("bdf", "onCreateView: width=${layoutWidth}, height=${layoutHeight}")
            setLayout(layoutWidth, layoutHeight)
            setGravity(gravity)
            // Labelled this so the fragment's clamped field is read inside the Window receiver
            // scope.
            setDimAmount(this@UnityBaseDialogFragment.dimAmount)

            this.setBackgroundDrawableResource(backgroundResId)
        }

        // Density is changed before inflation so dp sizes in the layout are converted with the
        // adapted metrics.
        if (isAdaptScreen()) {
            ScreenAdapter.adaptToDesign(ctx)
        }

        return inflater.inflate(layoutResId, container, false)
    }

    /**
     * Puts back the density captured on first adaptation; ScreenAdapter also clears its activity
     * tracking then.
     */
    override fun onPause() {
        super.onPause()
        if (isAdaptScreen()) {
            ScreenAdapter.restoreDensity(ctx)
        }
    }

    /**
     * On resume the density is recomputed with adaptToLandscape, whereas onCreateView used
     * adaptToDesign.
     */
    override fun onResume() {
        super.onResume()
        if (isAdaptScreen()) {
            ScreenAdapter.adaptToLandscape(ctx)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is the style set in onCreate; the anonymous dialog puts interceptTouchEvent ahead
        // of normal dispatch.
        return object : Dialog(requireContext(), theme) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                if (interceptTouchEvent(ev)) {
                    return true
                }
                return super.dispatchTouchEvent(ev)
            }
        }.apply {
            // Stores the dialog before onCreateView runs; the no-title feature is requested before
            // any content is set, as requestFeature demands.
            dialog = this
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            decorView?.apply {

                // On every insets dispatch to the decor view, margins of the inflated root are
                // reset: from API 30 only the status bar top and bottom insets, below it all four
                // system window insets.
                this.setOnApplyWindowInsetsListener { v, insets ->
                    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        layoutParams.topMargin = insets.getInsets(WindowInsets.Type.statusBars()).top
                        layoutParams.bottomMargin = insets.getInsets(WindowInsets.Type.statusBars()).bottom
                    } else {
                        layoutParams.setMargins(
                            insets.systemWindowInsetLeft,
                            insets.systemWindowInsetTop,
                            insets.systemWindowInsetRight,
                            insets.systemWindowInsetBottom
                        )
                    }
                    view.layoutParams = layoutParams

                    // The insets are returned consumed, so views below the decor view do not apply
                    // them again.
                    insets.consumeSystemWindowInsets()
                }

            }
        }

        // The subclass hook runs last, with the view inflated and the insets listener in place.
        onViewReady(view)
    }
}
