/*
 * Shows a QR code in one of three states: loading, code shown, or expired with a retry overlay.
 * Each state method sets all four children's visibility, so the states exclude each other whatever
 * state came before. The retry listener sits on the overlay, which takes clicks only while the
 * expired state makes it visible.
 */
package com.baidu.homework.activity.user.hdlogin.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import app.login.resources.LayoutIds
import app.login.resources.ViewIds

class QRCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val qrCodeImageViewBg: ImageView
    private val loadingView: ProgressBar
    private val qrCodeImageView: ImageView
    private val overlayView: ConstraintLayout


    init {
        // attachToRoot is true, so the inflated children become children of this FrameLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(LayoutIds.widget_hd_login_qr_view, this, true)

        qrCodeImageViewBg = findViewById(ViewIds.qr_code_image_bg)
        loadingView = findViewById(ViewIds.loading_view)
        qrCodeImageView = findViewById(ViewIds.qr_code_image)
        overlayView = findViewById(ViewIds.overlay_view)
    }

    fun showLoading() {
        // The placeholder background stays visible during loading and expiry, and is hidden only
        // while a real code is shown.
        qrCodeImageViewBg.visibility = View.VISIBLE
        loadingView.visibility = View.VISIBLE
        qrCodeImageView.visibility = View.GONE
        overlayView.visibility = View.GONE
    }

    fun setQRCode(bitmap: Bitmap) {
        // The bitmap is assigned before the image is made visible.
        qrCodeImageView.setImageBitmap(bitmap)
        showQRCode()
    }

    fun setQRCodeExpired() {
        // Hides the code image, so an expired code can't still be scanned from the screen.
        showOverlay()
    }

    private fun showQRCode() {
        qrCodeImageViewBg.visibility = View.GONE
        loadingView.visibility = View.GONE
        qrCodeImageView.visibility = View.VISIBLE
        overlayView.visibility = View.GONE
    }

    private fun showOverlay() {
        qrCodeImageViewBg.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        qrCodeImageView.visibility = View.GONE
        overlayView.visibility = View.VISIBLE
    }

    fun setOnRetryClickListener(listener: View.OnClickListener) {
       overlayView.setOnClickListener(listener)
    }
}
