/*
 * Loops a guide-hand image toward its upper left and back while shrinking it slightly. After the
 * first layout pass, the view's resting position and an offset of 20% of its size are measured
 * once. start() either animates at once or posts the start until the position is known. hide()
 * cancels a pending start and any running animation, then snaps the view back to its rest state.
 * release() does the same and also drops the animator.
 */
package app.guide

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

class GuideHandAnimator(private val guideHand: ImageView) {
    private var animator: ValueAnimator? = null
    /**
     * Kept as a single instance so hide() can remove exactly the callback that start() posted.
     */
    private val pendingStart = Runnable { startAnimation() }

    private var startX = 0f
    private var startY = 0f
    private var offsetX = 0f
    private var offsetY = 0f

    init {
        // Posting defers the read until after layout, so x, y, width and height come from the
        // laid-out view rather than zeros.
        guideHand.post { measureOffsets() }
    }

    private fun measureOffsets() {
        startX = guideHand.x
        startY = guideHand.y

        val w = guideHand.width.toFloat()
        val h = guideHand.height.toFloat()
        // For example, a 100x80 view moves up to 20 px left and 16 px up at the peak of the
        // animation.
        offsetX = w * 0.2f
        offsetY = h * 0.2f
    }

    private fun resetView() {
        guideHand.x = startX
        guideHand.y = startY
        guideHand.scaleX = 1f
        guideHand.scaleY = 1f
        guideHand.alpha = 1f
    }

    private fun startAnimation() {
        guideHand.visibility = View.VISIBLE

        resetView()

        // With REVERSE and INFINITE, the fraction runs from 0 to 1 over 1000 ms, then from 1 back
        // to 0, and repeats until cancelled.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                applyTranslation(fraction)
                applyScale(fraction)
            }
        }

        animator.start()
        this.animator = animator
    }

    private fun applyTranslation(fraction: Float) {
        val newX = startX - offsetX * fraction
        val newY = startY - offsetY * fraction

        guideHand.x = newX
        guideHand.y = newY
    }

    private fun applyScale(fraction: Float) {
        // Scale goes from 1.0 at fraction 0 down to 0.9 at fraction 1.
        val scale = 1f - (0.1f * fraction)
        guideHand.scaleX = scale
        guideHand.scaleY = scale
    }

    fun release() {
        hide()
        animator = null
    }

    fun start() {
        hide()

        // Start position not measured yet: wait for layout
        if (startX == 0f || startY == 0f) {
            // This is queued behind the measurement posted in init, so startAnimation reads
            // measured offsets.
            guideHand.post(pendingStart)
        } else {
            startAnimation()
        }
    }

    fun hide() {
        guideHand.removeCallbacks(pendingStart)
        // Cancelling leaves the view mid-motion, so resetView below restores the rest position and
        // scale.
        animator?.takeIf { it.isRunning }?.cancel()

        guideHand.visibility = View.INVISIBLE
        resetView()
    }
}
