/*
 * Gives a view a rounded MaterialShapeDrawable background with fill colour, an optional stroke and
 * a shadow. One ShapeAppearanceModel sets the same corner radius on all four corners and shapes
 * the drawable. The drawable is then configured in this order: fill, stroke and padding if asked,
 * then shadow mode, elevation overlay, elevation and shadow colour. Last, the parent stops
 * clipping its children and the drawable becomes the view's background, replacing any earlier one.
 */
package com.elnerix.exercise.common.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import v2.DensityUtil
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * 应用形状背景和阴影
 *
 * @param cornerRadius 圆角半径
 * @param elevation 阴影高度
 * @param shadowColor 阴影颜色
 * @param hasStroke 是否有描边，默认 false（无描边）
 * @param strokeWidth 描边宽度
 * @param strokeColor 描边颜色
 * @param fillColor 填充颜色
 */
fun View.applyShapeBackground(
    context: Context,
    cornerRadius: Float = DensityUtil.dp(context, 12).toFloat(),
    elevation: Float = DensityUtil.dp(context, 8).toFloat(),
    shadowColor: Int = Color.GRAY,
    hasStroke: Boolean = false,
    strokeWidth: Float = DensityUtil.dp(context, 2).toFloat(),
    strokeColor: Int = Color.GRAY,
    fillColor: Int = Color.WHITE
) {
    // 创建形状外观模型
    val shapeAppearanceModel = ShapeAppearanceModel.builder()
        .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
        .build()

    // 创建 MaterialShapeDrawable
    val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
        // 设置填充颜色
        setFillColor(ColorStateList.valueOf(fillColor))

        // 只有需要描边时才设置
        if (hasStroke) {
            // Half the stroke width, truncated to whole pixels, e.g. a 5f stroke gives a padding
            // of 2 on every side, so content sits inside the stroke.
            val padding = (strokeWidth / 2).toInt()
            // 设置边框
            setStroke(strokeWidth, ColorStateList.valueOf(strokeColor))
            // 内边距
            setPadding(padding, padding, padding, padding)
        }

        // 设置阴影
        setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
        // Compat mode ALWAYS makes the drawable paint its own shadow, which is what lets the
        // shadow colour apply; the overlay is set up from the context's theme before the elevation
        // is given.
        initializeElevationOverlay(context)
        setElevation(elevation)
        setShadowColor(shadowColor)
    }

    // 应用到视图
    (parent as? ViewGroup)?.clipChildren = false
    // Clearing clipChildren on the parent, when the parent is a ViewGroup, lets whatever the view
    // draws outside its own bounds stay visible.
    background = shapeDrawable
}
