/*
 * Tints drawables for the title bar, primary-color and white styles. Each method that takes a
 * Context returns null when the context is null; otherwise it reads a color or ColorStateList from
 * ColorRes and passes it to tintWithColor or tintWithColorStateList, which wrap the drawable with
 * DrawableCompat, mutate it and set the tint.
 */
package app.ui.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import theme.ColorRes;

/**
 * Drawable 染色工具
 */
public abstract class DrawableTints {

    /**
     * Loads the drawable by id and tints it with the same title-bar icon selector that
     * tintWithTitleBarColor uses, through the Resources overloads that take no theme.
     */
    public static Drawable getDrawable2(Context context, int id) {
        if (context == null) {
            return null;
        }
        return tintWithColorStateList(context.getResources().
                        getDrawable(id),
                context.getResources().
                        getColorStateList(ColorRes.common_ui_titlebar_icon_template_selector));
    }

    /**
     * 染色为标题栏图标默认色
     */
    public static Drawable tintWithTitleBarColor(Context context, Drawable drawable) {
        if (context == null) {
            return null;
        }
        return tintWithColorStateList(drawable, context.getResources().
                getColorStateList(ColorRes.common_ui_titlebar_icon_template_selector));
    }

    public static Drawable tintWithPrimaryColor(Context context, Drawable drawable) {
        if (context == null) {
            return null;
        }
        // Applies one solid color, so unlike the selector-based methods the tint does not change
        // with pressed or other view states.
        return tintWithColor(drawable, context.getResources().getColor(ColorRes.c2_1));
    }

    /**
     * 染色为白色
     */
    public static Drawable tintWithWhiteTemplate(Context context, Drawable drawable) {
        if (context == null) {
            return null;
        }
        return tintWithColorStateList(drawable, context.getResources().
                getColorStateList(ColorRes.common_ui_titlebar_icon_white_template_selector));
    }

    /**
     * 染色
     *
     * @param drawable Drawable
     * @param vColor   染色目标颜色
     */
    public static Drawable tintWithColor(Drawable drawable, int vColor) {
        // mutate() gives the wrapper its own state, so setting the tint here does not recolor
        // other drawables from the same resource that share constant state.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, vColor);
        return wrappedDrawable;
    }

    /**
     * 染色
     */
    public static Drawable tintWithColorStateList(Drawable drawable, ColorStateList vColor) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        // A ColorStateList lets the drawable pick its tint from its current state, such as pressed
        // or disabled.
        DrawableCompat.setTintList(wrappedDrawable, vColor);
        return wrappedDrawable;
    }
}
