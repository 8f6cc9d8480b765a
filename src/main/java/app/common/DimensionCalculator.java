package app.common;

import android.content.Context;

import com.baidu.homework.common.utils.StatusBarHelper;

/**
 * Status-bar height used by the app's layouts: the system's value, or 25dp where the system gives
 * none (some ROMs and tablets report 0).
 */
public class DimensionCalculator implements StatusBarHelper.StatusBarHeightAdjuster {
    static final int DEFAULT_STATUS_BAR_DP = 25;

    @Override
    public int adjustStatusBarHeight(Context context, int statusBarHeight, float densityScale) {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        float density = densityScale > 0 ? densityScale
                : context != null ? context.getResources().getDisplayMetrics().density : 1f;
        return Math.round(DEFAULT_STATUS_BAR_DP * density);
    }
}
