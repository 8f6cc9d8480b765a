/*
 * Sets equal left and right padding on a ViewGroup as a fraction of the screen width.
 */
package app.util2;

import android.view.ViewGroup;

import app.config.HybridManager;

public abstract class PaddingUtil {
    // 按宽度比例设置左右内边距；未传入比例时使用全局配置的比例
    public static void applyPaddingRatio(ViewGroup viewGroup, int screenWidth, float ratio) {
        if (ratio <= 0) {
            ratio = HybridManager.getInstance().getConfig().getPaddingRatio();
        }

        if (ratio <= 0 || ratio >= 1) {
            return;
        }

        // For example, width 1080 with ratio 0.05 gives 54 pixels per side. Top and bottom padding
        // are reset to 0.
        int padding = (int) (screenWidth * ratio);
        if (viewGroup != null && padding > 0) {
            viewGroup.setPadding(padding, 0, padding, 0);
        }
    }
}
