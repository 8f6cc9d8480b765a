/*
 * Detects two-finger pinch gestures from a stream of MotionEvents and reports them to a
 * ZoomListener. onTouchEvent keeps copies of the first-finger press and the latest extra-finger
 * press, and records finger spacing and midpoint when an extra finger lands. On each later move it
 * reports the current spacing divided by that recorded spacing. The zooming flag is set by an
 * extra-finger press and cleared by any finger lift; it gates move handling, so events must arrive
 * in their natural order.
 */
package com.brivolix.framework.view.touch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 缩放手势探测器
 */
class ZoomGestureDetector {
    public interface ZoomListener {
        boolean onZoomStart(MotionEvent first, MotionEvent second);

        boolean onZoom(MotionEvent first, MotionEvent second, MotionEvent third, PointF middlePoint, float zoom);

        boolean onZoomEnd(MotionEvent first, MotionEvent second, MotionEvent third);
    }

    private MotionEvent downEvent;//第一个触点按下的事件
    private MotionEvent lastEvent;//最后一个触点按下的事件

    private boolean zooming = false;//缩放中
    private int touchSlop;//判断手指移动的距离
    /**
     * Spacing captured at the latest extra-finger press; move handling divides the current spacing
     * by it to get the zoom ratio.
     */
    private float spanLength = 1;//两点距离

    private PointF midPoint = new PointF();//中点
    private ZoomGestureDetector.ZoomListener listener;//缩放监听

    ZoomGestureDetector(Context context, ZoomGestureDetector.ZoomListener listener) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.listener = listener;
    }

    public boolean isZooming() {
        return zooming;
    }

    /**
     * 计算中点坐标
     */
    protected static void computeMidPoint(PointF p, MotionEvent event) {
        float x;
        float y;
        // getX(int) throws IllegalArgumentException for an invalid pointer index; the fallback
        // reads through PointerReflect, where each failed read contributes -1 to the sum.
        try {
            x = event.getX(0) + event.getX(1);
            y = event.getY(0) + event.getY(1);
        } catch (IllegalArgumentException exception) {
            x = PointerReflect.getPointerX(event, 0) + PointerReflect.getPointerX(event, 1);
            y = PointerReflect.getPointerY(event, 0) + PointerReflect.getPointerY(event, 1);
        }
        p.set(x / 2, y / 2);
    }

    /**
     * 计算两点之间距离
     */
    protected static float computeSpan(MotionEvent event) {
        float x;
        float y;
        try {
            x = Math.abs(event.getX(0) - event.getX(1));
            y = Math.abs(event.getY(0) - event.getY(1));
        } catch (IllegalArgumentException exception) {
            x = Math.abs(PointerReflect.getPointerX(event, 0) - PointerReflect.getPointerX(event, 1));
            y = Math.abs(PointerReflect.getPointerY(event, 0) - PointerReflect.getPointerY(event, 1));
        }
        // Example: pointers at (0,0) and (30,40) give x 30 and y 40, so the span is sqrt(900+1600)
        // = 50.
        return (float) Math.sqrt(x * x + y * y);//计算两点之间距离
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {//多点触控下，获取触控类型
            case MotionEvent.ACTION_DOWN://第一个触点按下
                if (downEvent != null) {
                    downEvent.recycle();
                }
                // A copy is kept because the passed event can be reused once dispatch returns; the
                // previous copy is recycled first so only one is held at a time.
                downEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zooming = true;
                if (lastEvent != null) {
                    lastEvent.recycle();
                }
                lastEvent = MotionEvent.obtain(event);
                spanLength = computeSpan(event);//计算两点间的距离
                // The midpoint is refreshed only when the fingers are more than 10 units apart;
                // otherwise the midpoint from an earlier press stays in place.
                if (spanLength > 10) {
                    computeMidPoint(midPoint, event);
                }
                if (listener != null) {
                    // The listener's return value is ignored and the press is consumed regardless.
                    listener.onZoomStart(downEvent, lastEvent);
                }
                return true;
            case MotionEvent.ACTION_UP://单点触控，最后一个触点抬起
            case MotionEvent.ACTION_POINTER_UP:
                // Any lift, even one finger out of three, ends the zoom; lastEvent is still null
                // here if no second finger ever went down.
                zooming = false;
                if (listener != null) {
                    listener.onZoomEnd(downEvent, lastEvent, event);
                }
                break;
            case MotionEvent.ACTION_MOVE://移动
                if (!zooming) {
                    break;
                }
                float newSpan = computeSpan(event);//计算新的两点距离
                // Moves with spacing at or below the touch slop are not reported. Example: start
                // span 100, current span 150, slop 16 gives zoom 1.5, passed with the midpoint
                // recorded at the press.
                if (newSpan > touchSlop) {
                    float zoom = newSpan / spanLength;//两种距离相除
                    if (listener != null) {
                        return listener.onZoom(downEvent, lastEvent, event, midPoint, zoom);
                    }
                }
                break;
        }
        return false;
    }

}
