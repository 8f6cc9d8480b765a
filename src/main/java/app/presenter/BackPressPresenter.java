/*
 * Adds a back-key callback to the Presenter attach, init and release cycle.
 */
package app.presenter;

public interface BackPressPresenter extends Presenter {

    /**
     * 返回键回调
     */
    void onBackPressed();
}
