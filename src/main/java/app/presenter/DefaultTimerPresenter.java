/*
 * Timer presenter whose start, cancel and release methods all do nothing.
 */
package app.presenter;

public class DefaultTimerPresenter extends BasePresenter implements TimerPresenter {

    @Override
    public void startTimer(long interval) {

    }

    @Override
    public void cancelTimer(long interval) {

    }

    @Override
    public void release() {
    }
}
