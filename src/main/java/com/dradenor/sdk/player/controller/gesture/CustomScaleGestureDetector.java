package com.dradenor.sdk.player.controller.gesture;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 用于检测用户在通过一系列 [MotionEvent]。的两个手指与屏幕的接触，并为这些动作生成比例信息（缩放因子、焦点移动等）。
 *
 */
public class CustomScaleGestureDetector {
    //================与GesturedDetector相关
    /**
     * 定义缩放动作的类必须实现的接口。在 [CustomScaleGestureDetector] 上调用 [onTouchEvent] 方法时，可能会向注册的
     * 调用 [OnScaleGestureListener] 实例的相应方法。
     */
    public interface OnScaleGestureListener {
        /**
         * 在系列中第二根手指按下时调用此方法。
         * 事件系列 - 定义第一个手指触摸屏幕、用户缩放和事件系列
         * 以最后一根手指抬起（或取消）结束。
         *
         * @param detector 处理事件的 [CustomScaleGestureDetector]
         *
         * @return 如果检测器应继续处理手势，则返回参数 ` true `
         *         为系列中的下一个事件生成，否则为 ` false `
         *         将忽略当前系列的其余部分。
         */
        boolean onScaleBegin(CustomScaleGestureDetector detector);

        /**
         * 在监听器检测到缩放比例发生变化时调用此方法。
         *
         * @param detector 处理事件的 [CustomScaleGestureDetector]
         *
         * @return 如果此事件已被处理，且应输出一个用于计算下一对手指滚动增量的新比例，则返回 ` true `。
         */
        boolean onScale(CustomScaleGestureDetector detector);

        /**
         * 当第二根手指抬起时调用此方法。
         *
         * @param detector 处理事件的 [CustomScaleGestureDetector]
         */
        void onScaleEnd(CustomScaleGestureDetector detector);
    }

    /**
     * 一个方便类，用于简化某些事件，而不必实现该类中的所有方法
     * 接口，仅对特定方法作出反应的示例。
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(CustomScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(CustomScaleGestureDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(CustomScaleGestureDetector detector) {
            // Intentionally empty
        }
    }

    //===================
    private final Context context;

    private final OnScaleGestureListener listener;

    /**
     * spanSlop defaults to twice the scaled touch slop; for example, a touch slop of 8 px gives
     * 16.
     */
    private int spanSlop;
    private int minSpan;

    // Whether scaling with the stylus button is enabled.
    private boolean stylusScaleEnabled;

    // Current span between the pointers
    private float currentSpan;

    // The previous pointer span in pixels.
    private float previousSpan;

    // The current span on the X axis between the last two pointers
    private float currentSpanX;

    // The previous X axis span in pixels.
    private float previousSpanX;

    // The current span on the Y axis between the last two pointers
    private float currentSpanY;

    // The previous Y axis span in pixels.
    private float previousSpanY;

    // Current average pointer position on the screen across all pointers.
    private float focusX;

    // Current average pointer position on the screen across all pointers.
    private float focusY;

    // Whether the current event is above the anchored start point.
    private boolean focusMovedUp;

    private float focusStartX;

    private float focusStartY;

    // The time of the event in the previous scale sample.
    private long startTime;

    // The time of the current event.
    private long eventTime;

    // Indicate which gesture is being detected.
    private int touchMode = TOUCH_MODE_INACTIVE;

    // Indicating that the scale event is in progress.
    private boolean inProgress;

    // For detecting quick scale gesture,when double tap happen,an quick scale will start,
    // based on the double tap happen second tap down and move.
    private GestureDetector quickScaleDetector;

    private boolean quickScaleEnabled;

    private static final int TOUCH_MODE_INACTIVE = 0;

    private static final int TOUCH_MODE_QUICK_SCALE = 1;

    private static final int TOUCH_MODE_STYLUS_SCALE = 2;

    private final Handler handler;

    public CustomScaleGestureDetector(Context context,
                                      OnScaleGestureListener listener) {
        this(context, listener, null);
    }

    public CustomScaleGestureDetector(Context context,
                                      OnScaleGestureListener listener, Handler handler) {
        this.context = context;
        this.listener = listener;

        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        spanSlop = viewConfiguration.getScaledTouchSlop() * 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Below API 29 minSpan stays 0, so any span meets the minimum.
            minSpan = viewConfiguration.getScaledMinimumScalingSpan();
        }
        this.handler = handler;


        // Quick scale is enabled by default after JB_MR2
        final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // When quick scale is off, quickScaleDetector stays null. onTouchEvent feeds it only while
        // quickScaleEnabled is true.
        if (targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setQuickScaleEnabled(true);
        }

        // Stylus scale is enabled by default after LOLLIPOP_MR1
        if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            setStylusScaleEnabled(true);
        }
    }

    /**
     * True in quick-scale (double tap then drag) or stylus-button mode. Both modes anchor the
     * focus at a start point.
     */
    private boolean isInTouchMode() {
        return this.touchMode != TOUCH_MODE_INACTIVE;
    }

    /**
     * Return the current span between the pointers.
     *
     * @return The current span in pixels.
     */
    public float getCurrentSpan() {
        return currentSpan;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public boolean onTouchEvent(MotionEvent event) {
        eventTime = event.getEventTime();

        final int action = event.getActionMasked();

        if (quickScaleEnabled) {
            // Runs first so that onDoubleTap can switch touchMode before the focus is computed
            // below.
            quickScaleDetector.onTouchEvent(event);
        }

        int count = event.getPointerCount();
        final boolean isStylusButtonDown =
                (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;

        // Releasing the stylus button ends a stylus stream just as ACTION_UP does.
        final boolean anchoredScaleCancelled =
                touchMode == TOUCH_MODE_STYLUS_SCALE
                        && !isStylusButtonDown;

        final boolean streamComplete =
                action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL
                        || anchoredScaleCancelled;

        if (action == MotionEvent.ACTION_DOWN || streamComplete) {
            // Reset any scale in progress with the listener.
            // If it's an ACTION_DOWN we're beginning a new event stream.
            if (inProgress) {
                // A new DOWN or a finished stream ends any active scale and resets baseSpan and
                // the mode.
                listener.onScaleEnd(this);
                inProgress = false;
                baseSpan = 0;
                touchMode = TOUCH_MODE_INACTIVE;
            } else if (isInTouchMode() && streamComplete) {
                inProgress = false;
                baseSpan = 0;
                touchMode = TOUCH_MODE_INACTIVE;
            }

            if (streamComplete) {
                // A completed stream stops here; no span is computed for it.
                return true;
            }
        }

        // A stylus scale starts only when nothing else is active, anchored at this event's
        // position.
        if (!inProgress
                && stylusScaleEnabled
                && !isInTouchMode()
                && !streamComplete
                && isStylusButtonDown) {
            // Start of a button scale gesture
            focusStartX = event.getX();
            focusStartY = event.getY();
            touchMode = TOUCH_MODE_STYLUS_SCALE;
            baseSpan = 0;
        }

        // A change in the pointer set makes the old spans stale, so they restart from the current
        // values below.
        final boolean configChange = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN
                || anchoredScaleCancelled;

        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // On POINTER_UP the lifting pointer is excluded and div becomes count - 1. With three
        // pointers and one lifting, the average is taken over two.
        final int skipIndex = pointerUp ? event.getActionIndex() : -1;

        // Determine focal point
        final int div = pointerUp ? count - 1 : count;
        final float focusX;
        final float focusY;
        if (isInTouchMode()) {
            // An anchored scale keeps its start point as the focus.
            focusX = focusStartX;
            focusY = focusStartY;

            // Only the vertical position relative to the anchor is recorded.
            if (event.getY() < focusStartY) {
                focusMovedUp = true;
            } else {
                focusMovedUp = false;
            }
        } else {
            float sumX = 0, sumY = 0;
            for (int i = 0; i < count; i++) {
                // Skip an index for a pointer going up, as it won't be considered in the final
                // focus calculation.
                if (skipIndex == i) continue;
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            focusX = sumX / div;
            focusY = sumY / div;
        }

        // Determine average deviation from focal point
        float devSumDeltaX = 0, devSumDeltaY = 0;
        // Pointers at x=100 and x=300 give focus 200 and a deviation sum of 200. That is 100 per
        // pointer, doubled to a span of 200, the real distance.
        for (int i = 0; i < count; i++) {
            // Skip an index for a pointer going up, as it won't be considered in the final
            // focus calculation.
            if (skipIndex == i) continue;
            devSumDeltaX += Math.abs(event.getX(i) - focusX);
            devSumDeltaY += Math.abs(event.getY(i) - focusY);
        }

        // Scale the distance by 2 to convert from radius into span of an
        // imaginary circle around the focal point.

        final float devX = devSumDeltaX / div * 2;
        final float devY = devSumDeltaY / div * 2;
        final float spanX = devX;
        final float spanY = devY;
        // Anchored modes use only the vertical span, so dragging up or down scales. Otherwise the
        // span is the diagonal, e.g. spanX 30 and spanY 40 give 50.
        final float spanRaw = isInTouchMode() ? spanY : (float) Math.hypot(spanX, spanY);

        // Dispatch begin/end events as needed.
        // If the configuration changes, notify the app to reset its
        // current state by beginning
        // a fresh scale event stream.
        final boolean wasInProgress = inProgress;
        this.focusX = focusX;
        this.focusY = focusY;
        // In multi-touch mode, a span below minSpan or a pointer change ends the current scale.
        if (!isInTouchMode()
                && inProgress
                && (spanRaw < minSpan || configChange)) {
            listener.onScaleEnd(this);
            inProgress = false;
            baseSpan = spanRaw;
        }
        // Setting previous equal to current means the first onScale after a change sees no jump.
        if (configChange) {
            previousSpanX = currentSpanX = spanX;
            previousSpanY = currentSpanY = spanY;
            previousSpan = currentSpan = spanRaw;
            baseSpan = spanRaw;
        }
        // This local shadows the field: anchored modes use spanSlop as their minimum span.
        final int minSpan = isInTouchMode() ? spanSlop : this.minSpan;
        // A scale that was active just before restarts without slop. Otherwise the span must move
        // more than spanSlop from baseSpan; with baseSpan 100 and slop 16 it begins above 116 or
        // below 84.
        if (!inProgress
                && spanRaw >= minSpan
                && (wasInProgress || Math.abs(spanRaw - baseSpan) > spanSlop)) {
            previousSpanX = currentSpanX = spanX;
            previousSpanY = currentSpanY = spanY;
            previousSpan = currentSpan = spanRaw;
            startTime = eventTime;
            // If the listener returns false, no scale is in progress and begin is retried on later
            // events.
            inProgress = listener.onScaleBegin(this);
        }

        // Handle motion; focal point and span/scale factor are changing.
        if (action == MotionEvent.ACTION_MOVE) {
            currentSpanX = spanX;
            currentSpanY = spanY;
            currentSpan = spanRaw;

            boolean updatePrev = true;

            if (inProgress) {
                // When onScale returns false, the previous values are kept, so the next call
                // measures change from the older span.
                updatePrev = listener.onScale(this);
            }

            if (updatePrev) {
                previousSpanX = currentSpanX;
                previousSpanY = currentSpanY;
                previousSpan = currentSpan;
                startTime = eventTime;
            }
        }

        // Always returns true, even when no scale was detected.
        return true;
    }

    /**
     * Set the minimum span between pointers before detecting a scale.
     *
     * @param minSpan Minimum span in pixels before scale detection starts
     * @see #setSpanSlop(int)
     */
    public void setMinSpan(int minSpan) {
        // 0 lets any span qualify for multi-touch scaling.
        this.minSpan = minSpan;
    }

    /**
     * Set whether quick scale (double tap followed by a drag) is enabled.
     *
     * @param scales true to enable quick scaling, false to disable
     */
    public void setQuickScaleEnabled(boolean scales) {
        quickScaleEnabled = scales;

        // The detector is created once. Disabling later keeps it but stops feeding it events.
        if (quickScaleEnabled && quickScaleDetector == null) {
            GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap anchors the quick scale at the second tap's position.
                    focusStartX = e.getX();
                    focusStartY = e.getY();
                    touchMode = TOUCH_MODE_QUICK_SCALE;
                    return true;
                }
            };

            quickScaleDetector = new GestureDetector(this.context, gestureListener, handler);
        }
    }

    /**
     * Set the span between pointers to be considered a scale motion.
     */
    public void setSpanSlop(int slop) {
        // 0 means any span change is enough to start a scale.
        spanSlop = slop;
    }

    /**
     * Set whether the stylus can be used for scaling.
     *
     * Enabled by default when `targetSdk > LOLLIPOP_MR1`.
     *
     * When enabled, pressing the primary stylus button starts a scaling event
     * stream anchored at the {@link MotionEvent#getX getX} and {@link MotionEvent#getY getY}
     * values of that event, and releasing it ends the stream.
     *
     * @param stylusScaleEnabled true to enable stylus scaling, false to disable
     */
    public void setStylusScaleEnabled(boolean stylusScaleEnabled) {
        this.stylusScaleEnabled = stylusScaleEnabled;
    }

    // Span at the start of the gesture, compared against the slop.
    private float baseSpan;

}
