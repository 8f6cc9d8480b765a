/*
 * A FrameLayout that inflates a progress bar and two tip labels, then places the labels around the
 * bar according to the display mode. In BOTH mode the bar spans the full width and each label is
 * centered above a node position reported by the bar, with the two labels pushed apart if they
 * would collide. In the single modes the bar shrinks to leave room for one label on its right.
 * Labels are placed with translationX and translationY, so the work waits for real sizes: a
 * one-shot global layout listener runs the first pass, and later passes are posted so they run
 * after the new layout params have been applied.
 */
package com.dradenor.sdk.player.ui.widget.candyprogress

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import com.dradenor.sdk.player.ui.R

class CandyTipProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var candyProgressBar: CandyProgressBar
    private lateinit var tvStudy: TextView
    private lateinit var tvPractice: TextView

    private val textMarginBottom = dp2px(8f)
    /**
     * Horizontal space between the shrunken bar and its label in the single modes; it is also
     * reserved at the right edge.
     */
    private val textMarginRight = dp2px(6f)

    /**
     * Drives the height chosen in onMeasure, which labels are visible, and which layout branch
     * runs.
     */
    private var displayMode: CandyDisplayMode = CandyDisplayMode.BOTH

    init {
        LayoutInflater.from(context).inflate(R.layout.lib_vp_layout_candy_tip_progress, this, true)
        bindViews()
        // The listener ignores layout passes that report zero width. It removes itself on the
        // first real width, so the initial positioning runs once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (width > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    adjustTipTextPosition()
                    applyDisplayModeVisibility()
                }
            }
        })
    }

    private fun bindViews() {
        candyProgressBar = findViewById(R.id.candyProgressBar)
        tvStudy = findViewById(R.id.tvStudy)
        tvPractice = findViewById(R.id.tvPractice)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // BOTH needs room for the labels stacked above the bar. resolveSize lets an EXACTLY spec
        // override this height and an AT_MOST spec cap it, while the width stays whatever super
        // measured.
        val desiredHeight = if (displayMode == CandyDisplayMode.BOTH) dp2px(60f) else dp2px(30f)
        val measuredHeight = View.resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setDisplayMode(mode: CandyDisplayMode) {
        // Because of this early return, calling with the initial BOTH mode does nothing.
        if (displayMode == mode) return
        displayMode = mode

        val paramsProgress = candyProgressBar.layoutParams as LayoutParams
        if (mode == CandyDisplayMode.BOTH) {
            paramsProgress.width = ViewGroup.LayoutParams.MATCH_PARENT
            paramsProgress.gravity = Gravity.TOP
        } else {
            // shrinkAndLayout later assigns the real width once the label has been measured.
            paramsProgress.width = 0
            paramsProgress.gravity = Gravity.CENTER_VERTICAL
        }
        candyProgressBar.layoutParams = paramsProgress
        candyProgressBar.setSingleSegment(mode != CandyDisplayMode.BOTH)

        applyDisplayModeVisibility()
        // Posted so the positioning reads sizes after the changed params have been laid out.
        post {
            adjustTipTextPosition()
        }
    }

    private fun applyDisplayModeVisibility() {
        // The study label is hidden only in PRACTICE_ONLY, and the practice label is shown only in
        // BOTH. In PRACTICE_ONLY, shrinkAndLayout later makes its target visible in a posted step.
        tvStudy.visibility = if (displayMode == CandyDisplayMode.PRACTICE_ONLY) View.GONE else View.VISIBLE
        tvPractice.visibility = if (displayMode == CandyDisplayMode.BOTH) View.VISIBLE else View.GONE
    }

    var practiceText: CharSequence
        get() = tvPractice.text
        set(value) {
            tvPractice.text = value
            // New text changes the label's width, so the positions are recomputed.
            adjustTipTextPosition()
        }

    var studyText: CharSequence
        get() = tvStudy.text
        set(value) {
            tvStudy.text = value
            adjustTipTextPosition()
        }

    fun setProgress(percent: Float) {
        candyProgressBar.setProgress(percent)
    }

    fun setProgressWithAnim(percent: Float) {
        candyProgressBar.setProgressWithAnim(percent)
    }

    fun setTipTexts(studyText: CharSequence, practiceText: CharSequence) {
        tvStudy.text = studyText
        tvPractice.text = practiceText
        adjustTipTextPosition()
    }

    /**
     * An UNSPECIFIED spec in both directions gives the text's natural size, which the centering
     * and overlap math needs before layout assigns sizes.
     */
    private fun measureText(tv: TextView) {
        tv.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
    }

    private fun adjustTipTextPosition() {
        // Until the view has a width there is nothing to position against, and the global layout
        // listener covers the first pass.
        if (width <= 0) return

        measureText(tvStudy)
        measureText(tvPractice)

        when (displayMode) {
            CandyDisplayMode.BOTH -> {
                val params = candyProgressBar.layoutParams as LayoutParams
                // Params are reassigned only when they differ, because setting layoutParams
                // requests a new layout.
                if (params.width != ViewGroup.LayoutParams.MATCH_PARENT || params.gravity != Gravity.TOP) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.gravity = Gravity.TOP
                    candyProgressBar.layoutParams = params
                }

                // Posted so the bar's height reflects the full-width, top-gravity params.
                candyProgressBar.post {
                    val textHeight = Math.max(tvStudy.measuredHeight, tvPractice.measuredHeight).toFloat()
                    val progressHeight = candyProgressBar.height.toFloat()
                    val spacing = dp2px(2f).toFloat()
                    val totalHeight = textHeight + spacing + progressHeight
                    val containerHeight = this.height.toFloat()
                    // This centers the label-plus-bar block vertically. Example: text 20, spacing
                    // 2, bar 16 gives a total of 38; a container of 60 gives an offsetY of 11, so
                    // the labels sit at 11 and the bar at 20+11+2 = 33.
                    val offsetY = if (containerHeight > totalHeight) {
                        (containerHeight - totalHeight) / 2f
                    } else 0f

                    candyProgressBar.translationY = textHeight + offsetY + spacing

                    val nodePositions = candyProgressBar.getNodePositions()
                    // With no nodes, the study label centers on the bar's midpoint. With fewer
                    // than two nodes, the practice label centers on the bar's right end.
                    val studyNodeX = if (nodePositions.isNotEmpty()) nodePositions[0] else (candyProgressBar.width / 2f)
                    val practiceNodeX = if (nodePositions.size > 1) nodePositions[1] else candyProgressBar.width.toFloat()

                    layoutTextsWithAntiOverlap(tvStudy, studyNodeX, tvPractice, practiceNodeX, offsetY)
                }
            }
            CandyDisplayMode.LEARNING_ONLY -> shrinkAndLayout(tvStudy)
            CandyDisplayMode.PRACTICE_ONLY -> shrinkAndLayout(tvPractice)
            else -> Unit
        }
    }

    // Centers each text over its node, then pushes both apart evenly if they would overlap.
    private fun layoutTextsWithAntiOverlap(
        tvLeft: TextView, originalLeftCenterX: Float,
        tvRight: TextView, originalRightCenterX: Float,
        offsetY: Float
    ) {
        val paramsLeft = tvLeft.layoutParams as LayoutParams
        // With START|TOP gravity, the translations act as absolute offsets from the container's
        // top-left corner.
        if (paramsLeft.gravity != (Gravity.START or Gravity.TOP)) {
            paramsLeft.gravity = Gravity.START or Gravity.TOP
            tvLeft.layoutParams = paramsLeft
        }

        val paramsRight = tvRight.layoutParams as LayoutParams
        if (paramsRight.gravity != (Gravity.START or Gravity.TOP)) {
            paramsRight.gravity = Gravity.START or Gravity.TOP
            tvRight.layoutParams = paramsRight
        }

        tvLeft.post {
            val wLeft = tvLeft.measuredWidth.toFloat()
            val wRight = tvRight.measuredWidth.toFloat()

            val maxAllowedLeft = (this.width - wLeft).coerceAtLeast(0f)
            val maxAllowedRight = (this.width - wRight).coerceAtLeast(0f)

            // Each label is clamped inside the container. Example: width 300, wLeft 60, center 20
            // gives -10, which is clamped to 0.
            var leftX = (originalLeftCenterX - wLeft / 2f).coerceIn(0f, maxAllowedLeft)
            var rightX = (originalRightCenterX - wRight / 2f).coerceIn(0f, maxAllowedRight)

            val gap = dp2px(2f).toFloat()

            // An overlap is split evenly between the two labels. Example: leftX 100, wLeft 60, gap
            // 2, rightX 140 gives a space of 22, moving the labels to 89 and 151. If that pushes a
            // label past an edge, it is pinned there and the other label is set one gap away.
            if (leftX + wLeft + gap > rightX) {
                val space = leftX + wLeft + gap - rightX
                leftX -= space / 2f
                rightX += space / 2f

                if (leftX < 0f) {
                    leftX = 0f
                    rightX = leftX + wLeft + gap
                }
                if (rightX > maxAllowedRight) {
                    rightX = maxAllowedRight
                    leftX = rightX - wLeft - gap
                }
            }

            tvLeft.translationX = leftX
            tvLeft.translationY = offsetY
            tvRight.translationX = rightX
            tvRight.translationY = offsetY
        }
    }

    private fun shrinkAndLayout(targetTv: TextView) {
        val parentWidth = width
        val parentHeight = height
        // Before the view has a size, the method re-posts itself and retries on a later frame.
        if (parentWidth <= 0 || parentHeight <= 0) {
            post { shrinkAndLayout(targetTv) }
            return
        }

        measureText(targetTv)

        val paddingLeft = dp2px(60f)
        // A 60dp reserve on the left limits the label's width. Example: width 300 at density 1
        // gives a maxTextWidth of 234; a 100px label stays WRAP_CONTENT, the bar gets 300-100-6 =
        // 194, and the label starts at x 200.
        val maxTextWidth = parentWidth - paddingLeft - textMarginRight

        val tvParams = targetTv.layoutParams as LayoutParams
        if (targetTv.measuredWidth > maxTextWidth) {
            tvParams.width = maxTextWidth
        } else {
            tvParams.width = LayoutParams.WRAP_CONTENT
        }
        tvParams.gravity = Gravity.START or Gravity.TOP
        targetTv.layoutParams = tvParams

        val actualTextW = if (tvParams.width == LayoutParams.WRAP_CONTENT) targetTv.measuredWidth else maxTextWidth
        val progressWidth = parentWidth - actualTextW - textMarginRight

        val progressParams = candyProgressBar.layoutParams as LayoutParams
        progressParams.width = progressWidth
        progressParams.gravity = Gravity.CENTER_VERTICAL
        candyProgressBar.layoutParams = progressParams
        candyProgressBar.translationY = 0f

        post {
            targetTv.visibility = View.VISIBLE
            val progressH = candyProgressBar.height.toFloat()
            val textH = targetTv.measuredHeight.toFloat()
            // This simplifies to (parentHeight - textH) / 2, which centers the label on the
            // vertically centered bar, using the height captured before the post.
            val tvY = (parentHeight - progressH) / 2f + (progressH - textH) / 2f

            targetTv.translationX = (progressWidth + textMarginRight).toFloat()
            targetTv.translationY = tvY

            // Brings the label in front of the bar so it draws on top, then requests a fresh
            // layout and redraw.
            targetTv.bringToFront()
            targetTv.requestLayout()
            invalidate()
        }
    }

    private fun dp2px(dp: Float): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 8dp at density 2.625
        // is 21.0, plus 0.5 gives 21.5, which becomes 21.
        return (dp * density + 0.5f).toInt()
    }
}
