package com.dradenor.lib;

/**
 * Styleable ids that NoScrollViewPager reads; written from that caller. The values come from the
 * generated R (res/values/attrs_rest.xml).
 */
public final class Styleable {
    public static final int[] NoScrollViewPager = R.styleable.NoScrollViewPager;
    public static final int NoScrollViewPager_canScroll = R.styleable.NoScrollViewPager_canScroll;

    private Styleable() {
    }
}
