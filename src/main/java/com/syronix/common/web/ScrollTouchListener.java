/*
 * Receives scroll, over-scroll, fling and touch events together with the platform view they came
 * from, plus an overlay draw hook and an invalidate request. The boolean touch and fling methods
 * return a result to their caller.
 */
package com.syronix.common.web;

import android.view.MotionEvent;
import android.view.View;

public interface ScrollTouchListener
{
	void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View systemWebView);

	boolean onFlingOverScrolled(int scrollX, int scrollY, int scrollXDelta, int scrollYDelta, int scrollRangeX,
								int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View systemWebView);

	void onScrollChanged(int l, int t, int old_l, int old_t, View systemWebView);

	boolean onTouchDown(MotionEvent ev, View systemWebView);

	boolean onTouchUp(MotionEvent ev, View systemWebView);

	boolean onTouchMove(MotionEvent ev, View systemWebView);

	void onDrawOverlay(View systemWebView);

	void invalidate();
}
