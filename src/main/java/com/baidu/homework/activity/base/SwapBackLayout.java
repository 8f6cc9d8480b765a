package com.baidu.homework.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-back container: a rightward drag that starts in the left part of the layout (the share
 * given by mEffectDownRatio of the width) moves the content with the finger; letting go past a
 * third of the width finishes the hosting activity, otherwise the content slides back. A drag is
 * only taken when no child under the finger can scroll horizontally in that direction.
 */
public class SwapBackLayout extends FrameLayout {

    /** Share of the width, from the left edge, where a swipe may start. */
    protected float mEffectDownRatio = 0.2f;
    /** Raw screen coordinates of the last down event. */
    protected float mDownX;
    protected float mDownY;

    private boolean swapBackEnabled = true;
    private boolean dragging;
    private final int touchSlop;
    private OnSwapBackListener swapBackListener;

    public interface OnSwapBackListener {
        void onSwapBack();
    }

    public SwapBackLayout(Context context) {
        this(context, null);
    }

    public SwapBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEffectDownRatio(float ratio) {
        mEffectDownRatio = Math.max(0f, Math.min(1f, ratio));
    }

    public void setSwapBackEnabled(boolean enabled) {
        swapBackEnabled = enabled;
    }

    /**
     * True when v (if checkV) or one of its children under (x, y) can scroll horizontally against
     * dx. x and y are in v's coordinates.
     */
    protected boolean canScroll(View v, boolean checkV, float dx, float x, float y) {
        if (v == null) {
            return false;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + scrollX;
                float cy = y + scrollY;
                if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()
                        && canScroll(child, true, dx, cx - child.getLeft(), cy - child.getTop())) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollHorizontally((int) -dx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swapBackEnabled || getChildCount() == 0) {
                    break;
                }
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                if (mDownX <= getWidth() * mEffectDownRatio && dx > touchSlop && Math.abs(dx) > Math.abs(dy)
                        && !canScroll(this, false, dx, ev.getX(), ev.getY())) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        float dx = Math.max(0f, ev.getRawX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (dx > getWidth() / 3f) {
                    content.animate().translationX(getWidth()).setDuration(150).withEndAction(this::swapBack).start();
                } else {
                    content.animate().translationX(0f).setDuration(150).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                content.animate().translationX(0f).setDuration(150).start();
                return true;
            default:
                return true;
        }
    }

    private void swapBack() {
        if (swapBackListener != null) {
            swapBackListener.onSwapBack();
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
        // A page that stays open (its back press refused or handled inside it) gets its content back.
        if ((activity == null || !activity.isFinishing()) && getChildCount() > 0) {
            getChildAt(0).animate().translationX(0f).setDuration(150).start();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
