/*
 * View pager that lets a zoomable preview image take horizontal drags before the pager changes
 * page. All other views fall back to the standard canScroll check.
 */
package com.elnerix.exercise.activity.web.hybridimp.imagebrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.common.ui.widget.SecureViewPager;

public class ExtendedViewPager extends SecureViewPager {
    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // dx is negated into a scroll direction for the image's own horizontal-scroll test.
        if(v instanceof PreviewTouchImageView) {
            return ((PreviewTouchImageView) v).canScrollHorizontallyFroyo(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
