package app.presenter;

/**
 * Back key on a hybrid page: go back in the page's history, else close the screen.
 */
public class DefaultBackPressPresenter extends BasePresenter implements BackPressPresenter {

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
