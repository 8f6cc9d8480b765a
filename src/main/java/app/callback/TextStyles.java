/*
 * Applies one of three preset text styles to a TextView, setting the size in sp and a colour.
 */
package app.callback;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import theme.ColorRes;

public abstract class TextStyles {
    /**
     * Style 0 is 14sp in the text_default colour, 1 is 14sp in a fixed grey and 2 is 12sp in
     * text_small; any other value, and a null view, leave the view untouched.
     */
    public static void applyTextStyle(TextView textView, int style) {
        if (textView == null) return;
        if (style == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            textView.setTextColor(textView.getContext().getResources().getColor(ColorRes.text_default));
        } else if (style == 1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            // The colour text was lost (an empty string throws); the login screens' grey for an
            // unavailable action.
            textView.setTextColor(Color.parseColor("#9DA0A3"));
        } else if (style == 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            textView.setTextColor(textView.getContext().getResources().getColor(ColorRes.text_small));
        }
    }
}
