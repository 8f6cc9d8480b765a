/*
 * Shows a generic confirmation dialog with an optional title, content text and up to two buttons.
 * The Builder writes texts and behaviour flags into the fragment arguments and hands the click
 * listeners to the instance directly; build only creates the dialog, while show also calls
 * showIfAvailable. onViewReady reads the arguments, applies the cancel rules and calls
 * renderContent, which inflates the layout into the container, hides parts whose text is empty and
 * sizes the window. A configuration change re-renders the whole layout, and applyScale controls
 * the ScreenAdapter density calls.
 */
package com.elnerix.exercise.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.resource.LayoutIds
import app.resource.ViewIds
import com.brivolix.framework.utlis.ScreenAdapter
import com.brivolix.framework.view.BaseDialogFragment

class DeviceModeDialog : BaseDialogFragment(LayoutIds.fragment_dialog_container) {

    /**
     * Read from the arguments in onCreateView. With -1 there is no ScreenAdapter call; any other
     * value adapts to landscape, and only 2 also restores density in onDestroyView.
     */
    private var applyScale = -1
    private var title = ""
    private var content: CharSequence = ""
    private var negativeText = ""
    private var positiveText = ""
    /**
     * These defaults apply when the fragment has no arguments; when arguments exist, a missing key
     * reads as false instead.
     */
    private var cancelable = true
    private var canceledOnTouchOutside = true
    private var autoDismiss = true

    private var dialogContainer: FrameLayout? = null
    /**
     * Kept as fields, not in the arguments, so only listeners set on this instance are used.
     */
    private var positiveClickListener: View.OnClickListener? = null
    private var negativeClickListener: View.OnClickListener? = null

    init {
        configure(widthRatio = 0.6f)
    }

    override fun onViewReady(view: View) {
        arguments?.let { args ->
            title = args.getString(DIALOG_TITLE) ?: ""
            content = args.getCharSequence(DIALOG_CONTENT) ?: ""
            negativeText = args.getString(DIALOG_NEGATIVE_BUTTON_CONTENT) ?: ""
            positiveText = args.getString(DIALOG_POSITIVE_BUTTON_CONTENT) ?: ""
            cancelable = args.getBoolean(DIALOG_CANCELABLE)
            canceledOnTouchOutside = args.getBoolean(CANCELED_ON_TOUCH_OUTSIDE)
            autoDismiss = args.getBoolean(AUTO_DISMISS_DIALOG)
        }
        dialogContainer = view.findViewById(ViewIds.dialog_container)
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // Back is blocked only when both kinds of cancel are off. If either is allowed, back
        // handling follows the dialog's cancelable setting.
        if (!cancelable && !canceledOnTouchOutside) {
            // Consume the back key so the dialog can't be closed
            dialog?.setOnKeyListener { dialogInterface, keyCode, event -> onBackKeyPressed(dialogInterface, keyCode, event) }
        }
        renderContent()
    }

    private fun applyWindowSize() {
        dialog?.window?.let { window ->
            val ratio = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0.32 else 0.45
            window.setLayout((resources.displayMetrics.widthPixels * ratio).toInt(), resources.displayMetrics.heightPixels)
        }
    }

    private fun renderContent() {
        // Clearing before inflating lets configuration changes rebuild the layout without
        // duplicates. The local dialogContainer below shadows this field.
        dialogContainer?.let {
            it.removeAllViews()
            val view = LayoutInflater.from(context).inflate(LayoutIds.layout_common_dialog, it, true)

            val dialogBg = view.findViewById<View>(ViewIds.hd_dialog_bg)
            dialogBg?.setOnClickListener { this.onBackgroundClicked(it) }

            val dialogContainer = view.findViewById<View>(ViewIds.hd_dialog_container)
            // The card has its own click listener, so taps inside it are taken by the card and
            // don't fall through to the background listener, which may close the dialog.
            dialogContainer?.setOnClickListener { this.onContainerClicked(it) }

            val titleTv = view.findViewById<TextView>(ViewIds.hd_dialog_title)
            val contentTv = view.findViewById<TextView>(ViewIds.hd_dialog_content)
            val negativeTv = view.findViewById<TextView>(ViewIds.hd_dialog_negative_button)
            val positiveTv = view.findViewById<TextView>(ViewIds.hd_dialog_positive_button)
            // Empty text hides the view, but it still gets its text and click listener below.
            if (title.isEmpty() && titleTv != null) titleTv.visibility = View.GONE
            if (negativeText.isEmpty() && negativeTv != null) negativeTv.visibility = View.GONE
            if (positiveText.isEmpty() && positiveTv != null) positiveTv.visibility = View.GONE
            titleTv?.text = title
            contentTv?.text = content
            negativeTv?.text = negativeText
            positiveTv?.text = positiveText
            negativeTv?.setOnClickListener { this.onNegativeClicked(it) }
            positiveTv?.setOnClickListener { this.onPositiveClicked(it) }
            applyWindowSize()
        }
    }

    private fun onBackgroundClicked(view: View) {
        if (canceledOnTouchOutside) forceDismiss()
    }

    private fun onNegativeClicked(view: View) {
        // The caller's listener runs first. The dialog then closes only when autoDismiss is set;
        // otherwise it stays open unless the listener closes it.
        negativeClickListener?.onClick(view)
        if (autoDismiss) forceDismiss()
    }

    private fun onPositiveClicked(view: View) {
        positiveClickListener?.onClick(view)
        if (autoDismiss) forceDismiss()
    }

    private fun onContainerClicked(view: View) {
        // Intercept click
    }

    private fun onBackKeyPressed(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returns true for every back-key event, down and up alike, so back never reaches the
        // dialog. Other keys return false and are handled normally.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    fun setPositiveClickListener(listener: View.OnClickListener?) {
        positiveClickListener = listener
    }

    fun setNegativeClickListener(listener: View.OnClickListener?) {
        negativeClickListener = listener
    }

    private fun updateScaleMode() {
        if (applyScale != -1) {
            activity?.let { ScreenAdapter.adaptToLandscape(it) }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateScaleMode()
        // Re-inflating makes the layout and the orientation-dependent window width match the new
        // configuration.
        renderContent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read before super.onCreateView so density is adjusted before the layout is inflated.
        // Missing arguments give -1.
        applyScale = arguments?.getInt(APPLY_SCALE) ?: -1
        updateScaleMode()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        if (applyScale == 2) activity?.let { ScreenAdapter.restoreDensity(it) }
        super.onDestroyView()
    }

    class Builder(private val activity: FragmentActivity) {
        private var title = ""
        private var content: CharSequence = ""
        private var negativeText = ""
        private var positiveText = ""
        private var positiveListener: View.OnClickListener? = null
        private var negativeListener: View.OnClickListener? = null
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var autoDismiss = true
        private var applyScale = -1

        fun setTitle(title: String?): Builder { this.title = title ?: ""; return this }
        fun setContent(content: CharSequence?): Builder { this.content = content ?: ""; return this }
        fun setNegativeText(negativeText: String?): Builder { this.negativeText = negativeText ?: ""; return this }
        fun setPositiveText(positiveText: String?): Builder { this.positiveText = positiveText ?: ""; return this }
        fun setPositiveClickListener(listener: View.OnClickListener): Builder { this.positiveListener = listener; return this }
        fun setNegativeClickListener(listener: View.OnClickListener): Builder { this.negativeListener = listener; return this }

        /**
         * Only creates the instance and wires the listeners; nothing is shown until show is called
         * or a caller shows the dialog itself.
         */
        fun build(): DeviceModeDialog {
            val dialog = DeviceModeDialog()
            val args = Bundle()
            args.putInt(APPLY_SCALE, applyScale)
            args.putString(DIALOG_TITLE, title)
            args.putCharSequence(DIALOG_CONTENT, content)
            args.putString(DIALOG_NEGATIVE_BUTTON_CONTENT, negativeText)
            args.putString(DIALOG_POSITIVE_BUTTON_CONTENT, positiveText)
            args.putBoolean(DIALOG_CANCELABLE, cancelable)
            args.putBoolean(CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside)
            args.putBoolean(AUTO_DISMISS_DIALOG, autoDismiss)
            dialog.arguments = args
            dialog.setNegativeClickListener(negativeListener)
            dialog.setPositiveClickListener(positiveListener)
            return dialog
        }

        fun show(): DeviceModeDialog {
            val dialog = build()
            dialog.showIfAvailable(activity)
            return dialog
        }
    }

    companion object {
        private const val APPLY_SCALE = "APPLY_SCALE"
        private const val DIALOG_TITLE = "DIALOG_TITLE"
        private const val DIALOG_CONTENT = "DIALOG_CONTENT"
        private const val DIALOG_NEGATIVE_BUTTON_CONTENT = "DIALOG_NEGATIVE_BUTTON_CONTENT"
        private const val DIALOG_POSITIVE_BUTTON_CONTENT = "DIALOG_POSITIVE_BUTTON_CONTENT"
        private const val DIALOG_CANCELABLE = "DIALOG_CANCELABLE"
        private const val CANCELED_ON_TOUCH_OUTSIDE = "CanceledOnTouchOutside"
        private const val AUTO_DISMISS_DIALOG = "AutoDismissDialog"
    }
}
