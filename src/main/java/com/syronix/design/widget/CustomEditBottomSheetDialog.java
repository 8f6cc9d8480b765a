package com.syronix.design.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet that holds an input box: it uses the given theme, resizes with the soft keyboard
 * and opens fully expanded so the field stays above the keyboard.
 */
public class CustomEditBottomSheetDialog extends CustomHeightBottomSheetDialog {

    public CustomEditBottomSheetDialog(Context context, int theme, int peekHeight, int maxHeight) {
        super(context, theme, peekHeight, maxHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        BottomSheetBehavior<?> behavior = getSheetBehavior();
        if (behavior != null) {
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
