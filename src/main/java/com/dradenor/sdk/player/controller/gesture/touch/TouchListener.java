/*
 * Turns raw touch events into tap, double-tap, long-press and slide callbacks on a TouchCallBack,
 * and hands multi-finger gestures to a GestureLayer. A main-looper Handler runs the timers: a
 * long-press message 400 ms after the first finger goes down, and a task 230 ms after a tap that
 * picks single or double tap from the tap count. A slide locks to one direction once movement
 * passes the reduced touch slop. Vertical slides report volume or brightness, and horizontal
 * slides report a position offset. State persists across events, so down, up and cancel reset the
 * per-gesture fields.
 */
package com.dradenor.sdk.player.controller.gesture.touch;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dradenor.sdk.player.controller.gesture.GestureLayer;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.PlayerUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class TouchListener implements View.OnTouchListener {
    private static final int MESSAGE_LONG_PRESS = 1;
    private static final int MESSAGE_LONG_PRESS_EXIT = 2;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private Context context;
    private Handler handler;
    private int touchSlop;
    private TouchCallBack callBack;
    private int positionOffset;
    private boolean sliding;
    private int slideMode;
    private GestureLayer gestureLayer;
    private int screenWidth;
    private boolean longPressed;
    private boolean ignoreTouch;
    private AudioManager audioManager;
    private boolean multiTouch;

    public TouchListener(Context context, GestureLayer gestureLayer, AudioManager audioManager, TouchCallBack callBack) {
        this.callBack = callBack;
        this.context = context;
        this.gestureLayer = gestureLayer;
        this.audioManager = audioManager;
        // Long-press start is skipped if a slide has begun or touches are being ignored. The exit
        // message reports an end only for a press that really started, so the callback sees
        // matching true and false calls.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (TouchListener.this.callBack == null) {
                    return;
                }
                switch (msg.what) {
                    case MESSAGE_LONG_PRESS:
                        if (sliding || ignoreTouch) {
                            return;
                        }
                        longPressed = true;
                        callBack.onLongPress(true);
                        break;
                    case MESSAGE_LONG_PRESS_EXIT:
                        if (!sliding && longPressed) {
                            longPressed = false;
                            callBack.onLongPress(false);
                        }
                        break;
                }
            }
        };
        screenWidth = PlayerScreenUtil.getScreenWidth(this.context);
        // Three quarters of the system slop, truncated: a scaled slop of 16 px gives 12. The same
        // value is the unit of positionOffset.
        touchSlop = (int) (ViewConfiguration.get(this.context).getScaledTouchSlop() * 0.75);
        ignoreTouch = false;
    }

    /**
     * Returns true only for the first call after a reset (slideMode 0), so startSlide fires once
     * per gesture. The first direction holds until up or cancel, even if the finger later moves
     * mostly along the other axis.
     */
    private boolean lockSlideMode(int mode) {
        if (slideMode == 0) {
            slideMode = mode;
            return true;
        }
        return false;
    }

    /**
     * Setting true makes the next event end any slide or long press, and later events are
     * rejected. The listener also sets it itself when onChangePosition returns false, and it stays
     * set until this is called with false.
     */
    public void setIgnoreTouch(boolean ignoreTouch) {
        this.ignoreTouch = ignoreTouch;
    }

    /**
     * Cleared when the finger travels past the slop, a long press happened or a multi-touch
     * gesture ended; set back to true at the end of every up or cancel.
     */
    private boolean isClick = true;
    private boolean touching = false;
    /**
     * The delayed tap task compares its own time with this field, so only the task for the latest
     * tap acts.
     */
    private long lastTapTime = 0;
    private AtomicInteger tapCount = new AtomicInteger(0);
    private Runnable singleTapTask = null;
    private boolean positionChanged;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before rejecting, cancels the pending long press and closes any open slide or long
        // press, so the callback never sees a start without its end.
        if (PlayerUtils.shouldIgnoreTouch(context, event) || ignoreTouch) {
            handler.removeMessages(MESSAGE_LONG_PRESS);
            if (callBack != null) {
                if (sliding) {
                    callBack.stopSlide(event, slideMode == SLIDE_MODE_HORIZONTAL);
                    sliding = false;
                }
                if (longPressed) {
                    longPressed = false;
                    callBack.onLongPress(false);
                }
            }
            return false;
        }
        if (callBack == null) {
            return false;
        }
        // A multi-finger gesture ends only on the final up or on cancel. That event is then
        // handled below as a normal release, but with isClick false, so it never counts as a tap.
        if (multiTouch && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            multiTouch = false;
            isClick = false;
        }
        // While several fingers are down, every event, including a pointer up, goes to the
        // GestureLayer.
        if (multiTouch) {
            return gestureLayer.onTouchEvent(event);
        }
        float curX = 0;
        float curY = 0;
        // Coordinates are read only when the action's pointer has id 0; otherwise they stay 0.
        if (event.getPointerId(event.getActionIndex()) == 0) {
            curX = event.getX();
            curY = event.getY();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    downX = curX;
                    downY = curY;
                    lastX = downX;
                    lastY = downY;
                    slideMode = 0;
                    sliding = false;
                    positionOffset = 0;
                    touching = true;
                    // The long press fires only if no move past the slop, second finger, up or
                    // cancel removes this message within 400 ms.
                    handler.sendEmptyMessageDelayed(MESSAGE_LONG_PRESS, 400);
                    return true;
                }
            }
            break;

            case MotionEvent.ACTION_POINTER_DOWN: {

                if (sliding || longPressed) { // 下手太快，当前滑动正在触发时，不处理多指操作，等下一次down再说
                    return true;
                }

                // Switches to scale handling and cancels a pending long press. The exit message
                // does nothing here because longPressed is false at this point.
                multiTouch = event.getPointerCount() > 1;
                handler.removeMessages(MESSAGE_LONG_PRESS);
                handler.sendEmptyMessage(MESSAGE_LONG_PRESS_EXIT);
                return gestureLayer.onTouchEvent(event);
            }

            case MotionEvent.ACTION_MOVE: {
                if (multiTouch || event.getPointerId(event.getActionIndex()) != 0) {
                    break;
                }

                // Offsets are measured from the last accepted point, not the previous event.
                // Movement under the slop returns early without moving lastX and lastY, so small
                // steps add up. With slop 12, three moves of 5 px right give deltas 5, 10 and 15,
                // and only the third starts a horizontal slide.
                float xOffset = curX - lastX;
                float yOffset = curY - lastY;
                float xOffsetAbs = Math.abs(xOffset);
                float yOffsetAbs = Math.abs(yOffset);
                // When both axes pass the slop, the larger one wins, and a tie goes horizontal. A
                // distance exactly equal to the slop matches none of the branches, and the event
                // returns early.
                if (xOffsetAbs > touchSlop && yOffsetAbs > touchSlop) {
                    if (xOffsetAbs < yOffsetAbs) {
                        if (lockSlideMode(SLIDE_MODE_VERTICAL)) {
                            if (callBack != null) {
                                callBack.startSlide(event, false);
                                sliding = true;
                            }
                        }
                    } else {
                        if (lockSlideMode(SLIDE_MODE_HORIZONTAL)) {
                            if (callBack != null) {
                                callBack.startSlide(event, true);
                                sliding = true;
                            }
                        }
                    }
                } else if (xOffsetAbs < touchSlop && yOffsetAbs > touchSlop) {
                    if (lockSlideMode(SLIDE_MODE_VERTICAL)) {
                        if (callBack != null) {
                            callBack.startSlide(event, false);
                            sliding = true;
                        }
                    }
                } else if (xOffsetAbs > touchSlop && yOffsetAbs < touchSlop) {
                    if (lockSlideMode(SLIDE_MODE_HORIZONTAL)) {
                        if (callBack != null) {
                            callBack.startSlide(event, true);
                            sliding = true;
                        }
                    }
                } else {
                    return true;
                }

                // During a long press, movement only moves the anchor and reports no slide values.
                // Otherwise a move past the slop cancels the pending long press.
                if (!longPressed) {
                    handler.removeMessages(MESSAGE_LONG_PRESS);
                    handler.sendEmptyMessage(MESSAGE_LONG_PRESS_EXIT);

                    if (!multiTouch) {
                        if (slideMode == SLIDE_MODE_VERTICAL) {
                            if (yOffsetAbs >= touchSlop) {
                                // The current x picks the side: the right half of the screen
                                // controls volume and the left half brightness. yOffset is passed
                                // signed and is negative when the finger moves up.
                                if (curX > PlayerScreenUtil.getScreenWidth(context) / 2) {
                                    if (callBack != null) {
                                        callBack.onChangeVolume(event, yOffset);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onChangeBrightness(event, yOffset);
                                    }
                                }
                            }
                        } else {
                            positionChanged = true;
                            // Adds up in units of touchSlop, truncating each time: with slop 12, a
                            // 30 px step gives 0 + 2.5, stored as 2, and the next 30 px step gives
                            // 2 + 2.5 = 4.5, stored as 4. The callback gets the running total
                            // since down.
                            positionOffset = (int) (positionOffset + xOffset / touchSlop);
                            // A false result ends the gesture here: the slide is closed, the mode
                            // is reset and later touches are ignored until setIgnoreTouch(false).
                            if (!callBack.onChangePosition(event, positionOffset)) {
                                callBack.stopSlide(event, slideMode == SLIDE_MODE_HORIZONTAL);
                                sliding = false;
                                touching = false;
                                ignoreTouch = true;
                                slideMode = 0;
                                return false;
                            }
                        }
                    }
                }
                lastX = curX;
                lastY = curY;
            }
            break;
            // Reached only when multi-touch was not entered, such as a second finger added during
            // a slide, and the event is ignored.
            case MotionEvent.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_UP: {
                if (sliding) {
                    callBack.stopSlide(event, slideMode == SLIDE_MODE_HORIZONTAL);
                    sliding = false;
                }
                touching = false;
                slideMode = 0;
                // A release counts as a tap only if it stays within the slop of the down point on
                // both axes and no long press happened.
                if (Math.abs(curX - downX) > touchSlop || Math.abs(curY - downY) > touchSlop || longPressed) {
                    isClick = false;
                }
                if (isClick) {
                    // Each tap replaces the pending task. When the last task runs 230 ms after its
                    // tap, a count of one means single tap, two means double tap, and three or
                    // more report nothing; the count then resets. Example: taps 150 ms apart leave
                    // a count of 2, so onDoubleTap is called.
                    final long tapTime = lastTapTime = System.currentTimeMillis();
                    tapCount.incrementAndGet();
                    handler.removeCallbacks(singleTapTask);
                    singleTapTask = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (tapTime != lastTapTime) {
                                    return;
                                }
                                if (tapCount.get() == 1) {
                                    callBack.onSingleTapConfirmed();
                                } else if (tapCount.get() == 2) {
                                    callBack.onDoubleTap();
                                }
                                tapCount.set(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    handler.postDelayed(singleTapTask, 230);
                    handler.removeMessages(MESSAGE_LONG_PRESS);
                    handler.sendEmptyMessage(MESSAGE_LONG_PRESS_EXIT);
                }
                // The exit message is handled later on the main looper. sliding was already
                // cleared above, so the long-press end is reported.
                if (longPressed) {
                    handler.removeMessages(MESSAGE_LONG_PRESS);
                    handler.sendEmptyMessage(MESSAGE_LONG_PRESS_EXIT);
                }
                // Clears the per-gesture anchors and sets isClick back to true for the next down.
                downX = 0;
                downY = 0;
                lastX = 0;
                lastY = 0;
                isClick = true;
                return true;
            }

            // Closes the slide and long press as an up does, but schedules no tap decision and
            // removes any pending one.
            case MotionEvent.ACTION_CANCEL: {
                if (sliding) {
                    callBack.stopSlide(event, slideMode == SLIDE_MODE_HORIZONTAL);
                    sliding = false;
                }
                touching = false;
                slideMode = 0;
                if (Math.abs(curX - downX) > touchSlop || Math.abs(curY - downY) > touchSlop || longPressed) {
                    isClick = false;
                }
                if (isClick) {
                    lastTapTime = System.currentTimeMillis();
                    tapCount.incrementAndGet();
                    handler.removeCallbacks(singleTapTask);
                    handler.removeMessages(MESSAGE_LONG_PRESS);
                    handler.sendEmptyMessage(MESSAGE_LONG_PRESS_EXIT);
                }
                if (longPressed) {
                    handler.removeMessages(MESSAGE_LONG_PRESS);
                    handler.sendEmptyMessage(MESSAGE_LONG_PRESS_EXIT);
                }
                downX = 0;
                downY = 0;
                lastX = 0;
                lastY = 0;
                isClick = true;
                return true;
            }

            default:
                break;
        }
        return true;
    }

    /**
     * A slideMode of 0 means no direction is locked yet.
     */
    private static final int SLIDE_MODE_VERTICAL = 2;
    private static final int SLIDE_MODE_HORIZONTAL = 1;

    /**
     * Long-press, single-tap and double-tap calls come from the main-looper handler; the others
     * come straight from onTouch.
     */
    public interface TouchCallBack {
        // 双击
        void onDoubleTap();

        // 支持单击
        void onSingleTapConfirmed();

        // 长按
        void onLongPress(boolean longPressDown);

        /**
         * Called once per gesture when the direction locks. stopSlide follows on up, cancel, an
         * ignored touch or a false position result.
         */
        void startSlide(MotionEvent event, boolean isHorizontal);

        void stopSlide(MotionEvent event, boolean isHorizontal);

        void onChangeBrightness(MotionEvent event, float deltaY);

        void onChangeVolume(MotionEvent event, float deltaY);

        /**
         * The position is the running total since down, in units of touchSlop; false makes the
         * listener stop the slide and ignore touches.
         */
        boolean onChangePosition(MotionEvent event, int position);// 返回是否继续处理滑动

    }

}
