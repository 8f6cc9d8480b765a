package com.baidu.homework.activity.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog2.ToastUtils;

/**
 * Base of the app's activities. Holds one toast/dialog helper per page (released in onDestroy),
 * applies the page's full-screen and background colour wishes, lets a page refuse the back key,
 * and finds the swipe-back container when the page's content root is one.
 */
public class ZybBaseActivity extends AppCompatActivity {

    private ToastUtils pageHelper;
    private boolean swapBackEnabled = true;

    /** The page's dialog/toast helper, created on first use. */
    public ToastUtils getPageHelper() {
        if (pageHelper == null) {
            pageHelper = new ToastUtils();
        }
        return pageHelper;
    }

    public ToastUtils getToastUtils() {
        return getPageHelper();
    }

    public ToastUtils getDialogUtil() {
        return getPageHelper();
    }

    /** Full screen hides the status bar; checked once in onCreate. */
    public boolean isFullScreen() {
        return false;
    }

    public boolean isNeedFullScreen() {
        return isFullScreen();
    }

    /** Pages that draw their own title bar return true. */
    public boolean hasCustomTitleBar() {
        return false;
    }

    /** Returning false makes the back key do nothing on this page. */
    public boolean allowsBackPress() {
        return true;
    }

    /** Window background colour of the page, or null to keep the theme's. */
    protected Integer getPageColor() {
        return null;
    }

    /**
     * The swipe-back container when it is the root of this page's content (or the root's first
     * child), else null.
     */
    public SwapBackLayout getSwapBackLayout() {
        View content = findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) content;
        if (group.getChildCount() == 0) {
            return null;
        }
        View root = group.getChildAt(0);
        if (root instanceof SwapBackLayout) {
            return (SwapBackLayout) root;
        }
        if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0
                && ((ViewGroup) root).getChildAt(0) instanceof SwapBackLayout) {
            return (SwapBackLayout) ((ViewGroup) root).getChildAt(0);
        }
        return null;
    }

    public void setSwapBackEnabled(boolean enabled) {
        swapBackEnabled = enabled;
        SwapBackLayout layout = getSwapBackLayout();
        if (layout != null) {
            layout.setSwapBackEnabled(enabled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Integer color = getPageColor();
        if (color != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        SwapBackLayout layout = getSwapBackLayout();
        if (layout != null) {
            layout.setSwapBackEnabled(swapBackEnabled);
        }
    }

    @Override
    public void onBackPressed() {
        if (!allowsBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (pageHelper != null) {
            pageHelper.release();
        }
        super.onDestroy();
    }
}
