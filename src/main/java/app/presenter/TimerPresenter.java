package app.presenter;

/**
 * 包含开启定时器和结束定时器功能 Presenter
 */
public interface TimerPresenter extends Presenter {

    /**
     * 开始计时
     */
    void startTimer(long interval);

    /**
     * 结束计时
     */
    void cancelTimer(long interval);
}
