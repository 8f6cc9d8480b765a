/*
 * Wraps Android's CountDownTimer so callers can ask whether a countdown is active and get each
 * tick and the finish through a listener that is held only weakly. startCountDown and
 * cancelCountDown set the running flag, and the tick and finish callbacks keep it current.
 */
package com.baidu.homework.activity.user.passport;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class ResendCountDownTimer extends CountDownTimer {
    private long millisLeft;
    private boolean running = false;
    private WeakReference<CountDownListener> listenerRef;

    public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void startCountDown() {
        running = true;
        millisLeft = 0;
        start();
    }

    public void cancelCountDown() {
        cancel();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * onTick and onFinish read listenerRef without a null check, so setListener has to be called
     * before startCountDown.
     */
    public void setListener(CountDownListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onFinish() {
        running = false;
        if (listenerRef.get() != null) {
            listenerRef.get().onFinish();
        }
    }

    @Override
    public void onTick(long mills) {
        running = true;
        millisLeft = mills;
        if (listenerRef.get() != null) {
            listenerRef.get().onRemainingTick(mills);
        }
    }

    public interface CountDownListener {
        void onRemainingTick(long mills);

        void onFinish();
    }
}
