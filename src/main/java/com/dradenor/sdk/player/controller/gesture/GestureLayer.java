/*
 * Feeds touch events to a scale detector whose listener is a VideoTouchScaleHandler. When a
 * gesture ends, it starts the adapter's end animation and reports the handler's scale. The
 * constructor stores the context and adapter and calls initDetectors, which builds the handler and
 * detector. onTouchEvent then runs for each event and checks for a finished scale before the
 * detector sees that event.
 */
package com.dradenor.sdk.player.controller.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.dradenor.sdk.player.controller.gesture.touch.adapter.GestureVideoTouchAdapterImpl;
import com.dradenor.sdk.player.controller.gesture.touch.adapter.IVideoTouchAdapter;
import com.dradenor.sdk.player.controller.gesture.touch.anim.VideoTouchFixEndAnim;
import com.dradenor.sdk.player.controller.gesture.touch.handler.VideoTouchScaleHandler;

public final class GestureLayer {
    private CustomScaleGestureDetector scaleDetector;
    private VideoTouchScaleHandler scaleHandler;

    // 缩放状态监听器
    interface OnScaleListener {
        void onScale(float scale);
    }

    //缩放状态监听
    private OnScaleListener scaleListener;
    private IVideoTouchAdapter touchAdapter;
    //上下文
    private Context context;

    public GestureLayer(Context context, IVideoTouchAdapter touchAdapter) {
        this.context = context;
        this.touchAdapter = touchAdapter;
        initDetectors();
    }


    private void onScaleFinished(MotionEvent event) {
        // UP, CANCEL and POINTER_UP all count as an end, so lifting any one finger of a
        // multi-finger gesture can report the scale.
        if ((event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL
                || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)
                && scaleHandler.isScaleValid()) {
            touchAdapter.getTouchEndAnim().start();
            if (scaleListener != null) {
                scaleListener.onScale(scaleHandler.getScale());
            }
        }
    }

    protected Context getContext() {
        return context;
    }

    public void initDetectors() {
        scaleHandler = new VideoTouchScaleHandler(getContext(), touchAdapter);
        scaleDetector = new CustomScaleGestureDetector(getContext(), scaleHandler);
        // A slop and minimum span of 0 let any change in finger spread start scaling.
        scaleDetector.setSpanSlop(0);
        scaleDetector.setMinSpan(0);
        if (touchAdapter instanceof GestureVideoTouchAdapterImpl) {
            ((GestureVideoTouchAdapterImpl) touchAdapter).setTouchEndAnim(new VideoTouchFixEndAnim(touchAdapter));
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            onScaleFinished(event);
            // Single-finger events skip the detector. The detector's onTouchEvent returns true, so
            // multi-finger events are reported as handled.
            if (event.getPointerCount() > 1) {
                if (scaleDetector.onTouchEvent(event)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Apart from multi-finger events, only ACTION_DOWN is reported as handled. An exception
        // caught above also falls through to this check.
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /**
     * 注册监听器
     *
     * @param scaleListener 监听器
     */
    public void setScaleListener(OnScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }
}
