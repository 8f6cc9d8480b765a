/*
 * Paint subclass whose setAlpha clamps alpha to 0..255 and, below Android 11 (API 30), writes the
 * alpha into the top byte of the colour. Some constructors also install a PorterDuff transfer
 * mode.
 */
package ui.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

/**
 * 将 alpha 限制在 0~255 的 Paint，Android 11 以下通过颜色设置 alpha
 */
public class ClampedPaint extends Paint {
    public ClampedPaint() {
    }

    public ClampedPaint(int flags) {
        super(flags);
    }

    public ClampedPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public ClampedPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    // 忽略文字区域设置
    @Override
    public void setTextLocales(LocaleList locales) {
    }

    @Override
    public void setAlpha(int a) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int c = getColor();
            // For example, a = 300 on colour 0x80FF0000 clamps to 0xFF and gives 0xFFFF0000,
            // keeping the RGB bits.
            setColor((MathUtils.clamp(a, 0, 0xFF) << 24) | (c & 0x00ffffff));
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 0xFF));
        }
    }

}
