/*
 * A ViewPager whose swiping can be switched off. When noScroll is set, both touch handlers return
 * false, so the pager neither intercepts nor handles gestures. setCurrentItem still changes pages
 * from code. The flag comes from the inverted canScroll XML attribute, or from setNoScroll at
 * runtime.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dradenor.lib.Styleable;

public class NoScrollViewPager extends com.baidu.homework.common.ui.widget.SecureViewPager {
    /**
     * Defaults to false, so the one-argument constructor, which reads no attributes, gives a
     * swipeable pager.
     */
    private boolean noScroll = false;
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {

        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.NoScrollViewPager);
        int count = array.getIndexCount();
        for(int i = 0; i < count; i++){
            int attr = array.getIndex(i);
            if(attr == Styleable.NoScrollViewPager_canScroll){
                // canScroll=false yields noScroll=true; if the attribute is absent the loop never
                // sees it and noScroll stays false.
                noScroll = !array.getBoolean(attr, false);
            }
        }
        // Returns the TypedArray to the shared pool; it must not be read after this.
        array.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false leaves the gesture with the child views instead of the pager taking
            // it over.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Not consuming the event leaves it unhandled by the pager, so it goes back up to the
            // parent.
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
