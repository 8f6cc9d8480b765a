package com.syronix.design.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * Template page of the design library, on top of the app's title-bar page: it applies the
 * page's theme (getThemeResId), sets the content from getLayoutId (or getLayoutResId), then runs
 * the set-up hooks in order: initView, initViews, bindViews, onSetupViews, initContent, initData. Pages
 * override only the hooks they need.
 */
public class CompatTitleActivity extends com.elnerix.exercise.activity.base.CompatTitleActivity {

    /** Content layout of the page; 0 means the page sets its content itself. */
    public int getLayoutId() {
        return 0;
    }

    /** Second name of the content layout, used when getLayoutId gives 0. */
    public int getLayoutResId() {
        return 0;
    }

    /** Theme applied before the window is created; 0 keeps the manifest theme. */
    public int getThemeResId() {
        return 0;
    }

    /** Whether the page draws under a transparent status bar. */
    public boolean isStatusBarTransparent() {
        return true;
    }

    public com.syronix.design.title.CommonTitleBar getTitleBar() {
        return findTitleBar();
    }

    public void setTitleBarLineVisible(boolean visible) {
        setTitleLineVisible(visible);
    }

    public void setTitleDividerVisible(boolean visible) {
        setTitleLineVisible(visible);
    }

    /**
     * Full screen hides the status bar (and the title bar); leaving it shows both again.
     */
    public void setFullScreen(boolean fullScreen) {
        if (getWindow() != null) {
            if (fullScreen) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (findTitleBar() != null) {
            setTitleBarVisible(!fullScreen);
        }
    }

    public void setTitleVisible(boolean visible) {
        if (findTitleBar() != null) {
            setTitleBarVisible(visible);
        }
    }

    /** Shows or hides the title bar's back button. */
    public void setTitleLeftVisible(boolean visible) {
        com.syronix.design.title.CommonTitleBar bar = findTitleBar();
        if (bar != null) {
            bar.getLeftButton().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Title from a string resource. */
    public void setPageTitle(int titleRes) {
        setTitleText(getString(titleRes));
    }

    public void setTitleRes(int titleRes) {
        setPageTitle(titleRes);
    }

    /** Sets up the title bar: shown or hidden, with its bottom line hidden. */
    public void initTitleBar(boolean visible) {
        if (findTitleBar() != null) {
            setTitleBarVisible(visible);
            setTitleLineVisible(false);
        }
    }

    public void setSlideBackEnabled(boolean enabled) {
        setSwapBackEnabled(enabled);
    }

    /** Same as setSwapBackEnabled: turns the swipe-to-go-back gesture on or off. */
    public void setSwipeBackEnabled(boolean enabled) {
        setSwapBackEnabled(enabled);
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    public void onSetupViews() {
    }

    public void initData() {
    }

    /** Another set-up hook name; runs after onSetupViews. */
    public void initContent() {
    }

    /**
     * Status bar of the page: transparent (when isStatusBarTransparent) and, with darkText, dark
     * icons for light pages.
     */
    protected void initStatusBar(boolean darkText) {
        if (getWindow() == null) {
            return;
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isStatusBarTransparent()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getThemeResId();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int layout = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
        if (layout != 0) {
            setContentView(layout);
        }
        initView();
        initViews();
        bindViews();
        onSetupViews();
        initContent();
        initData();
    }
}
