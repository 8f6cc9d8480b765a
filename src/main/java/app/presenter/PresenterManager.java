/*
 * Builds each of the five presenters lazily on its first get: it creates the presenter, attaches
 * it to the stored host, initializes it, then caches it. attach should come before any getter,
 * because attachAndInit passes whatever host is stored at that moment, which is null if attach was
 * never called. release releases each cached presenter and clears its field, so a later get builds
 * a fresh one. Subclasses swap in other implementations by overriding the create methods.
 */
package app.presenter;

import module.HybridPageHost;

public class PresenterManager implements PresenterProvider {

    /**
     * Host given to each presenter this manager creates; calling attach again does not reach
     * presenters already built.
     */
    private HybridPageHost host;
    protected KeyboardPresenter keyboardPresenter;
    protected SharePresenter sharePresenter;
    protected BackPressPresenter backPressPresenter;
    protected LoadingPresenter loadingPresenter;
    protected TimerPresenter timerPresenter;

    @Override
    public void release() {
        // Presenters are released in the order keyboard, share, back press, loading, timer; each
        // field is nulled so a second release skips it.
        if (keyboardPresenter != null) {
            keyboardPresenter.release();
            keyboardPresenter = null;
        }

        if (sharePresenter != null) {
            sharePresenter.release();
            sharePresenter = null;
        }

        if (backPressPresenter != null) {
            backPressPresenter.release();
            backPressPresenter = null;
        }

        if (loadingPresenter != null) {
            loadingPresenter.release();
            loadingPresenter = null;
        }
        if (timerPresenter != null) {
            timerPresenter.release();
            timerPresenter = null;
        }
    }

    @Override
    public void attach(HybridPageHost context) {
        this.host = context;
    }

    @Override
    public KeyboardPresenter getKeyboardPresenter() {
        // Create, attach and init happen once; later calls return the cached instance without
        // running init again.
        if (keyboardPresenter == null) {
            keyboardPresenter = createKeyboardPresenter();
            attachAndInit(keyboardPresenter);
        }
        return keyboardPresenter;
    }

    @Override
    public BackPressPresenter getBackPressPresenter() {
        if (backPressPresenter == null) {
            backPressPresenter = createBackPressPresenter();
            attachAndInit(backPressPresenter);
        }
        return backPressPresenter;
    }

    @Override
    public SharePresenter getSharePresenter() {
        if (sharePresenter == null) {
            sharePresenter = createSharePresenter();
            attachAndInit(sharePresenter);
        }
        return sharePresenter;
    }

    @Override
    public LoadingPresenter getLoadingPresenter() {
        if (loadingPresenter == null) {
            loadingPresenter = createLoadingPresenter();
            attachAndInit(loadingPresenter);
        }
        return loadingPresenter;
    }

    @Override
    public TimerPresenter getTimerPresenter() {
        if (timerPresenter == null) {
            timerPresenter = createTimerPresenter();
            attachAndInit(timerPresenter);
        }
        return timerPresenter;
    }

    protected void attachAndInit(Presenter presenter) {
        // attach must come first, because subclasses of BasePresenter read host, activity and
        // webView inside init, as DefaultLoadingPresenter does.
        presenter.attach(host);
        presenter.init();
    }

    protected SharePresenter createSharePresenter() {
        return new DefaultSharePresenter();
    }

    protected BackPressPresenter createBackPressPresenter() {
        return new DefaultBackPressPresenter();
    }

    protected KeyboardPresenter createKeyboardPresenter() {
        return new DefaultKeyboardPresenter();
    }

    protected LoadingPresenter createLoadingPresenter() {
        return new DefaultLoadingPresenter();
    }

    protected TimerPresenter createTimerPresenter() {
        return new DefaultTimerPresenter();
    }
}
