/*
 * Draws a horizontal track: a white rounded bar, a two-color gradient fill that grows from left to
 * right with progress from 0 to 1, circular holes punched at one or two node positions, and a
 * bitmap icon over each node. onSizeChanged derives all geometry from the view size and paddings:
 * bar bounds, corner radius, clip path, gradient, node positions and hole circles. onDraw only
 * reads these cached values and draws nothing until that has run. Progress is set directly or
 * animated over 800 ms by a lazily built ValueAnimator. The icon bitmap is created on attach, and
 * on detach it is recycled and any animation is cancelled.
 */
package com.dradenor.sdk.player.ui.widget.candyprogress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.dradenor.sdk.player.ui.R
import kotlin.math.max

/**
 * 糖果进度条组件
 *
 * 核心特性：
 * 1. 圆角矩形背景（白色），圆角半径自动设为高度的50%
 * 2. 动态生长型进度条（支持渐变颜色过渡）
 * 3. 糖果图标必须完全位于背景范围内
 * 4. 支持单节点/双节点
 * 5. 不使用阴影层，仅保留背景和进度条
 *
 * 圆角实现：
 * - 通过clipPath将进度条裁剪为背景的圆角矩形
 * - 缓存LinearGradient，仅在尺寸变化时重建
 * - Paint复用，减少内存分配
 */
class CandyProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // ====================== 可调参数 ======================
    private var progressHeight = 0f
    /**
     * Radius used for the holes (plus a 1.5 px gap); doubled, it is one of the inputs to the
     * default bar height.
     */
    private var nodeRadius = 0f
    /**
     * Side of the square bitmap the candy drawable is rendered into; half of it keeps node centers
     * inside the track ends.
     */
    private var candyIconSize = 0f
    private var paddingHorizontal = 0f
    private var verticalPadding = 0f

    // 内部状态

    private var actualProgressHeight = 0f
    /**
     * Bar bounds below are filled by onSizeChanged; until then their zero values make onDraw skip
     * and the getters estimate instead.
     */
    private var progressTop = 0f
    private var progressBottom = 0f
    private var progressLeft = 0f
    private var progressRightMax = 0f
    /**
     * Fraction 0..1 of the track width covered by the fill; the setters clamp it, and the animator
     * writes interpolated values into it.
     */
    private var currentProgress = 0f
    /**
     * False gives two nodes (middle and right end), true gives one node at the right end.
     */
    private var singleSegmentMode = false

    // 资源 & 优化（无阴影）

    private val cornerRadiusRatio = 0.5f
    /**
     * Half the bar height, giving fully round ends; recomputed whenever the height changes.
     */
    private var actualCornerRadius = 0f

    // 复用对象，减少内存分配
    private val bgRect = RectF()
    private val bgClipPath = Path()
    private val cutoutPath = Path() // 1. 缺口路径（存储所有糖果位置的圆形）
    private val drawPath = Path()   // 进度条专用路径（复用避免频繁创建）
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isDither = true // 抖动处理，渐变更平滑
    }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) // 2. 清除模式（穿孔效果）
        style = Paint.Style.FILL
        isDither = true
    }
    /**
     * Non-null only after onSizeChanged, so onDraw treats it as the sign that geometry exists.
     */
    private var progressGradient: LinearGradient? = null
    private val nodePositions = ArrayList<Float>()
    /**
     * Stays null if no drawable was loaded, and is null again after detach; onDraw then draws no
     * icons.
     */
    private var candyBitmap: Bitmap? = null
    private var progressAnimator: ValueAnimator? = null

    /**
     * Defaults must be set before parsing, because the attribute reads fall back to them.
     */
    init {
        initDefaultDimensions()
        attrs?.let { parseCustomAttributes(it, defStyleAttr) }
        setLayerType(LAYER_TYPE_HARDWARE, null) // 开启硬件加速
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
        actualCornerRadius = progressHeight * cornerRadiusRatio
    }


    /**
     * 构建进度条路径（复用路径对象）
     */
    private fun buildBarPath(bar: RectF): Path {
        drawPath.reset()
        // A rect with no area returns the freshly reset, empty path, so drawing it paints nothing.
        if (bar.width() <= 0f || bar.height() <= 0f) {
            return drawPath
        }

        // 宽度不足两倍圆角时用直角，否则保持圆角
        if (bar.width() < actualCornerRadius * 2f) {
            // For example, a 20 px bar has a 10 px radius, so a fill narrower than 20 px is a
            // plain rectangle; the background clip still rounds its left end.
            drawPath.addRect(bar, Path.Direction.CW)
        } else {
            drawPath.addRoundRect(bar, actualCornerRadius, actualCornerRadius, Path.Direction.CW)
        }
        return drawPath
    }

    /**
     * 计算糖果节点位置
     */
    private fun calculateNodePositions() {
        nodePositions.clear()
        val nodeHalfWidth = candyIconSize / 2f // 糖果半宽

        // 节点中心必须完全位于背景范围内
        val nodeMinCenter = progressLeft + nodeHalfWidth
        // max keeps the range valid when the track is narrower than one icon, because coerceIn
        // throws when the minimum exceeds the maximum.
        val nodeMaxCenter = max(nodeMinCenter, progressRightMax - nodeHalfWidth)

        if (singleSegmentMode) {
            // 单段模式：节点在进度条右侧
            val single = progressRightMax.coerceIn(nodeMinCenter, nodeMaxCenter)
            nodePositions.add(single)
        } else {
            // 双段模式：两个节点
            val mid = progressLeft + (progressRightMax - progressLeft) / 2f
            val midCenter = mid.coerceIn(nodeMinCenter, nodeMaxCenter)
            val rightCenter = progressRightMax.coerceIn(nodeMinCenter, nodeMaxCenter)
            nodePositions.add(midCenter)
            nodePositions.add(rightCenter)
        }
    }
    /**
     * 取消动画
     */
    private fun cancelAnimator() {
        if (progressAnimator?.isRunning == true) {
            progressAnimator?.cancel()
        }
        // Dropping the instance makes the next getAnimator build a new one with its update
        // listener.
        progressAnimator = null
    }

    /**
     * dp 转 px
     */
    private fun dp2px(dp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
    )

    /**
     * 获取动画实例（懒加载）
     */
    private fun getAnimator(): ValueAnimator {
        if (progressAnimator == null) {
            // Built without values; setProgressWithAnim supplies the start and end before each
            // start.
            progressAnimator = ValueAnimator().apply {
                duration = 800
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    currentProgress = it.animatedValue as Float
                    invalidate()
                }
            }
        }
        return progressAnimator!!
    }

    /**
     * 初始化糖果资源
     */
    private fun initCandyBitmap() {
        if (candyBitmap != null) return // 只创建一次
        val drawable = ContextCompat.getDrawable(context, R.drawable.lib_vp_candy)
        candyBitmap = drawable?.let {
            // 按图标尺寸创建 Bitmap
            Bitmap.createBitmap(candyIconSize.toInt(), candyIconSize.toInt(), Bitmap.Config.ARGB_8888)
                .apply {
                    val canvas = android.graphics.Canvas(this)
                    it.setBounds(0, 0, candyIconSize.toInt(), candyIconSize.toInt())
                    it.draw(canvas)
                }
        }
    }

    /**
     * 初始化默认尺寸（dp 转 px）
     */
    private fun initDefaultDimensions() {
        nodeRadius = dp2px(10f)
        candyIconSize = dp2px(20f)
        paddingHorizontal = dp2px(2f)
        verticalPadding = dp2px(2f)
        // With the 10 dp radius and the 20 dp icon, both terms are 20 dp, so the default bar is 20
        // dp high.
        progressHeight = max(nodeRadius * 2, candyIconSize)
    }

    /**
     * 解析自定义属性
     */
    private fun parseCustomAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.lib_vp_CandyProgressBar, defStyleAttr, 0
        )

        // Each size keeps its default when the attribute is absent or not positive; the two
        // paddings also accept zero.
        progressHeight = typedArray.getDimension(
            R.styleable.lib_vp_CandyProgressBar_lib_vp_cpb_progressHeight,
            progressHeight
        ).takeIf { it > 0f } ?: progressHeight
        nodeRadius = typedArray.getDimension(
            R.styleable.lib_vp_CandyProgressBar_lib_vp_cpb_nodeRadius,
            nodeRadius
        ).takeIf { it > 0f } ?: nodeRadius
        candyIconSize = typedArray.getDimension(
            R.styleable.lib_vp_CandyProgressBar_lib_vp_cpb_candyIconSize,
            candyIconSize
        ).takeIf { it > 0f } ?: candyIconSize
        verticalPadding = typedArray.getDimension(
            R.styleable.lib_vp_CandyProgressBar_lib_vp_cpb_verticalPadding,
            verticalPadding
        ).takeIf { it >= 0f } ?: verticalPadding
        paddingHorizontal = typedArray.getDimension(
            R.styleable.lib_vp_CandyProgressBar_lib_vp_cpb_horizontalPadding,
            paddingHorizontal
        ).takeIf { it >= 0f } ?: paddingHorizontal

        typedArray.recycle()
    }

    /**
     * 重建缺口路径（糖果位置，在尺寸或节点变化时调用）
     */
    private fun rebuildCutoutPath() {
        cutoutPath.reset()
        // Before layout this leaves the path empty; onDraw retries the build while nodes exist and
        // the path is still empty.
        if (actualProgressHeight <= 0f || nodePositions.isEmpty()) return

        val centerY = (progressTop + progressBottom) / 2f
        // The 1.5 is in pixels, not dp, so the gap does not scale with screen density.
        val cutoutRadius = nodeRadius + 1.5f // 缺口圆半径 = 节点半径 + 1.5f 间隙

        nodePositions.forEach { nodeX ->
            if (nodeX in (progressLeft - cutoutRadius)..(progressRightMax + cutoutRadius)) {
                cutoutPath.addCircle(nodeX, centerY, cutoutRadius, Path.Direction.CW)
            }
        }
    }

    /**
     * 释放 Bitmap 资源
     */
    private fun recycleBitmap() {
        // The isRecycled check avoids recycling twice, and the null reset lets onAttachedToWindow
        // make a new bitmap on re-attach.
        candyBitmap?.takeIf { !it.isRecycled }?.recycle()
        candyBitmap = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initCandyBitmap()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimator()
        recycleBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 尚未完成尺寸计算时不绘制
        if (progressGradient == null || actualProgressHeight <= 0f) return
        // Retries the hole build if nodes exist but no hole was added; if every node fails the
        // range check, this repeats on every frame.
        if (nodePositions.isNotEmpty() && cutoutPath.isEmpty) {
            rebuildCutoutPath()
        }

        val progressWidth = progressRightMax - progressLeft

        // 核心：创建图层（穿孔 + 进度条裁剪必备）
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // The offscreen layer confines the clearing paint to what was drawn inside it, so the
        // holes erase only this view's bar and fill.
        try {
            // 1. 绘制背景（白色圆角矩形）
            canvas.drawRoundRect(bgRect, actualCornerRadius, actualCornerRadius, bgPaint)

            // 2. 绘制进度条（按背景形状裁剪）
            // progressRightMax 小于 progressLeft 时防止越界
            val maxProgressX = kotlin.math.max(progressLeft, progressRightMax)
            // For example, left 2, right 298 and progress 0.5 put the right edge at 2 + 296 × 0.5
            // = 150.
            val currentRight = (progressLeft + progressWidth * currentProgress).coerceIn(
                progressLeft,
                maxProgressX
            )
            // 宽度大于 0 才绘制进度条
            val progressRect = RectF(progressLeft, progressTop, currentRight, progressBottom)
            if (progressRect.width() > 0f) {
                val barPath = buildBarPath(progressRect)
                // Saving and restoring around the clip keeps it from affecting the holes and the
                // icons drawn after it.
                val count = canvas.save()
                // 用背景圆角路径裁剪进度条
                canvas.clipPath(bgClipPath)
                canvas.drawPath(barPath, progressPaint)
                canvas.restoreToCount(count)
            }
            // 3. 用 clearPaint 在糖果位置穿孔
            if (!cutoutPath.isEmpty) {
                canvas.drawPath(cutoutPath, clearPaint)
            }
        } finally {
            // 恢复画布
            canvas.restoreToCount(saveCount)
        }

        // 绘制糖果图标
        candyBitmap?.let {
            // Icons are drawn after the layer is restored, so the holes never erase them.
            val halfIconWidth = it.width / 2f
            val halfIconHeight = it.height / 2f
            val viewportWidth = width.toFloat()
            val viewportHeight = height.toFloat()
            val elementCenterY = (progressTop + progressBottom) / 2f

            nodePositions.forEach { nodeX ->
                val left = (nodeX - halfIconWidth)
                    .coerceIn(0f, (viewportWidth - it.width).coerceAtLeast(0f))
                val top = (elementCenterY - halfIconHeight)
                    .coerceIn(0f, (viewportHeight - it.height).coerceAtLeast(0f))
                canvas.drawBitmap(it, left, top, null)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The width comes straight from the spec, whatever its mode.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, a 20 dp bar with 2 dp padding on each side asks for 24 dp, unless the
        // parent fixes the height exactly.
        val height = progressHeight + (verticalPadding * 2f)
        setMeasuredDimension(
            width,
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
                MeasureSpec.getSize(heightMeasureSpec)
            else height.toInt()
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 1. 尺寸确定 + 计算
        progressLeft = paddingHorizontal
        // Uses the view's width property, which equals w once the size has been set.
        progressRightMax = width - paddingHorizontal

        // 2. 进度条高度计算
        actualProgressHeight =
            progressHeight.takeIf { it <= h - verticalPadding * 2f } ?: (h - verticalPadding * 2f)
        actualCornerRadius = actualProgressHeight * cornerRadiusRatio

        // 3. 进度条上下边界计算
        progressTop = verticalPadding + (h - verticalPadding * 2f - actualProgressHeight) / 2f
        progressBottom = progressTop + actualProgressHeight
        bgRect.set(progressLeft, progressTop, progressRightMax, progressBottom)

        // 4. 背景圆角裁剪路径构建
        bgClipPath.reset()
        bgClipPath.addRoundRect(bgRect, actualCornerRadius, actualCornerRadius, Path.Direction.CW)

        // 5. 进度渐变色构建
        progressGradient = LinearGradient(
            progressLeft, 0f, progressRightMax, 0f,
            Color.parseColor("#FFC500"),
            Color.parseColor("#00FFF2"),
            Shader.TileMode.CLAMP
        )
        progressPaint.shader = progressGradient

        // 6. 计算节点位置
        calculateNodePositions()

        // 7. 重建缺口路径
        rebuildCutoutPath()
    }
    // ======================
    // 对外调用API
    // ======================

    /**
     * 获取节点位置列表
     */
    fun getNodePositions(): List<Float> = nodePositions.toList()

    /**
     * 获取进度条中心Y坐标
     */
    fun getProgressCenterY(): Float {
        // Before layout, this estimates the center from the current view height and the requested
        // bar height.
        return if (actualProgressHeight > 0f) (progressTop + progressBottom) / 2f else {
            val trackHeight = height - (verticalPadding * 2)
            val startY = verticalPadding + (trackHeight - progressHeight) / 2f
            startY + progressHeight / 2f
        }
    }

    /**
     * 获取进度条顶部Y坐标
     */
    fun getProgressTopY(): Float {
        return if (actualProgressHeight > 0f) progressTop else {
            val trackHeight = height - (verticalPadding * 2)
            verticalPadding + (trackHeight - progressHeight) / 2f
        }
    }

    /**
     * 设置进度（0f-1f）
     */
    fun setProgress(progress: Float) {
        // A running animation is cancelled first so that its next frame cannot overwrite the new
        // value.
        progressAnimator?.cancel()
        currentProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    /**
     * 设置进度条高度（dp）
     */
    fun setProgressHeight(heightDp: Float) {
        progressHeight = dp2px(heightDp)
        actualCornerRadius = progressHeight * cornerRadiusRatio
        if (width > 0 && height > 0) {
            // Rerunning onSizeChanged with the current size rebuilds all geometry at once;
            // requestLayout then lets onMeasure apply the new height it asks for.
            onSizeChanged(width, height, width, height)
        }
        requestLayout()
        invalidate()
    }

    /**
     * 带动画设置进度（0f-1f）
     */
    fun setProgressWithAnim(progress: Float) {
        val targetProgress = progress.coerceIn(0f, 1f)
        getAnimator().apply {
            // Starting from the present value lets a call during a running animation continue from
            // the current point, and start restarts the same animator.
            setFloatValues(currentProgress, targetProgress)
            start()
        }
    }

    /**
     * 设置单段/双段模式
     */
    fun setSingleSegment(isSingle: Boolean) {
        if (singleSegmentMode != isSingle) {
            singleSegmentMode = isSingle
            // Without a measured track, the nodes are computed later by onSizeChanged.
            if (progressRightMax > 0f) {
                calculateNodePositions()
                rebuildCutoutPath()
            }
            invalidate()
        }
    }
}
