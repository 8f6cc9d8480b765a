/*
 * Scrolls its children in both directions by keeping its own offset in mScrollX and mScrollY
 * rather than in the View scroll fields. Touch events go to a GestureDetector: drags call
 * scrollBy, and flings start an OverScroller whose positions computeScroll copies back on each
 * frame. Every offset change calls requestLayout, and onLayout places each visible child at the
 * negative offset, so scrolling works by relayout. onMeasure records the largest child size as the
 * content size, which keeps the offset between 0 and content size minus view size.
 */
package com.baidu.homework.share.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class BidirectionalScrollView extends ViewGroup {

	/**
	 * Largest measured width and height among visible children, set in onMeasure and used as the
	 * scroll limits.
	 */
	private int mContentWidth = 0;
	private int mContentHeight = 0;

	private int mScrollX = 0;
	private int mScrollY = 0;

	private OverScroller mScroller;
	private GestureDetector mGestureDetector;

	public BidirectionalScrollView(Context context) {
		super(context);
		init(context);
	}

	public BidirectionalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BidirectionalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new OverScroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX and distanceY are the previous position minus the current one, so
				// dragging left gives a positive value and raises the offset. The cast drops
				// fractions.
				BidirectionalScrollView.this.scrollBy((int) distanceX, (int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocities are negated because a finger moving right should move the offset
				// toward 0.
				BidirectionalScrollView.this.fling((int) -velocityX, (int) -velocityY);
				return true;
			}
		});
		setWillNotDraw(false);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
			mScrollY = mScroller.getCurrY();
			// Clamped again because the scroller's limits were fixed when the fling started. When
			// the content is smaller than the view, for example 300 wide in a 500 view, min gives
			// -200 and max raises it to 0.
			mScrollX = Math.max(0, Math.min(mScrollX, mContentWidth - getWidth()));
			mScrollY = Math.max(0, Math.min(mScrollY, mContentHeight - getHeight()));
			requestLayout();
			// Schedules another frame so computeScroll runs again until the scroller reports it
			// has finished.
			postInvalidate();
		}
	}

	public void fling(int velocityX, int velocityY) {
		// Limits are content minus view size, floored at 0. The overscroll allowance is half the
		// view size, so a 400x600 view can overshoot by 200 and 300 pixels.
		mScroller.fling(mScrollX, mScrollY, velocityX, velocityY, 0, Math.max(0, mContentWidth - getWidth()), 0,
				Math.max(0, mContentHeight - getHeight()), getWidth() / 2, getHeight() / 2);
		postInvalidate();
	}

	public int getContentHeight() {
		return mContentHeight;
	}

	public int getContentWidth() {
		return mContentWidth;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Every visible child starts at the top-left corner shifted by the offset, so
				// children are stacked on top of each other rather than placed side by side.
				child.layout(-mScrollX, -mScrollY, -mScrollX + child.getMeasuredWidth(), -mScrollY + child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int modeW = MeasureSpec.getMode(widthMeasureSpec);
		int sizeW = MeasureSpec.getSize(widthMeasureSpec);
		int modeH = MeasureSpec.getMode(heightMeasureSpec);
		int sizeH = MeasureSpec.getSize(heightMeasureSpec);
		mContentWidth = 0;
		mContentHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				mContentWidth = Math.max(mContentWidth, child.getMeasuredWidth());
				mContentHeight = Math.max(mContentHeight, child.getMeasuredHeight());
			}
		}
		// The view's own size comes only from the specs, while the content size only bounds
		// scrolling. modeW and modeH are not read.
		setMeasuredDimension(resolveSize(sizeW, widthMeasureSpec), resolveSize(sizeH, heightMeasureSpec));
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		// A new touch stops a running fling, so the finger takes over from the current position.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
		}
		// Consumes every event so the detector sees whole gestures.
		return true;
	}

	@Override
	public void scrollBy(int x, int y) {
		scrollTo(mScrollX + x, mScrollY + y);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamps to the range 0 to content minus view size. For example, with content 1000 and a
		// 400 view, x = 700 becomes 600.
		x = Math.max(0, Math.min(x, mContentWidth - getWidth()));
		y = Math.max(0, Math.min(y, mContentHeight - getHeight()));
		// Lays out again only when the clamped offset actually changes.
		if (x != mScrollX || y != mScrollY) {
			mScrollX = x;
			mScrollY = y;
			requestLayout();
		}
	}

}
