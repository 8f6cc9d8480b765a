package screen;

import android.content.Context;

import v2.DensityUtil;

/**
 * Screen size and dp conversion for the status bar code; the work is done by v2.DensityUtil.
 */
public abstract class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int getScreenWidth() {
        return DensityUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DensityUtil.getScreenHeight();
    }
}
