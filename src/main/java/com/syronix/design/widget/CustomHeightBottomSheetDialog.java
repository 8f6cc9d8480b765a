package com.syronix.design.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet dialog with a fixed peek height and a maximum height (px). A value of 0 or less
 * keeps Material's default for that size.
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {

    private final int peekHeight;
    private final int maxHeight;

    public CustomHeightBottomSheetDialog(Context context, int peekHeight, int maxHeight) {
        super(context);
        this.peekHeight = peekHeight;
        this.maxHeight = maxHeight;
    }

    protected CustomHeightBottomSheetDialog(Context context, int theme, int peekHeight, int maxHeight) {
        super(context, theme);
        this.peekHeight = peekHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // The sheet sits at the bottom of a full-height window; the sheet itself is limited.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        View sheet = getBottomSheet();
        if (sheet != null && maxHeight > 0) {
            ViewGroup.LayoutParams lp = sheet.getLayoutParams();
            sheet.measure(View.MeasureSpec.makeMeasureSpec(sheet.getWidth() > 0 ? sheet.getWidth()
                            : getContext().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (lp != null && sheet.getMeasuredHeight() > maxHeight) {
                lp.height = maxHeight;
                sheet.setLayoutParams(lp);
            }
        }
        BottomSheetBehavior<?> behavior = getSheetBehavior();
        if (behavior != null && peekHeight > 0) {
            behavior.setPeekHeight(peekHeight);
        }
    }

    /** The Material frame that holds the content (design_bottom_sheet), once content is set. */
    public View getBottomSheet() {
        if (getWindow() == null) {
            return null;
        }
        return getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }

    public BottomSheetBehavior<?> getSheetBehavior() {
        View sheet = getBottomSheet();
        if (sheet == null) {
            return null;
        }
        try {
            return BottomSheetBehavior.from(sheet);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
