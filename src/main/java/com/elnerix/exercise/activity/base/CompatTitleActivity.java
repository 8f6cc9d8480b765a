/*
 * Puts every page inside a shared base layout holding a title bar and a content container,
 * optionally wrapped in a swipe-back layout, and sends title bar left-button clicks to the back
 * handling. A layout id is inflated and routed through setContentView(View). That method builds
 * the frame, adds the page's view to the container and then wires the title bar. The title bar
 * helpers need that call to have happened first.
 */
package com.elnerix.exercise.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.SwapBackLayout;
import com.elnerix.exercise.widget.CustomSwapBackLayout;
import com.syronix.design.title.CommonTitleBar;

import app.resource.ViewIds;

import baseres.BaseIds;
import baseres.BaseLayouts;

/**
 * 适配的 标题 Activity
 *
 */
public class CompatTitleActivity extends com.elnerix.exercise.activity.base.BaseActivity implements CommonTitleBar.OnTitleBarClickListener {

    protected FrameLayout contentContainer;
    protected SwapBackLayout swapBackLayout;
    /**
     * Must be set before setContentView, where it decides whether the frame is wrapped in a
     * CustomSwapBackLayout.
     */
    protected boolean useSwapBack;
    protected View pageContentView;
    private CommonTitleBar mCommonTitleBar;

    @Override
    public void setContentView(int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent, so the layout root's layout_ attributes are not applied, and
        // the container's defaults are used instead.
        View view = layoutInflater.inflate(layoutId, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        if (useSwapBack) {
            View contentView = View.inflate(this, BaseLayouts.base_compat_activity, null);
            CustomSwapBackLayout swapBackLayout = new CustomSwapBackLayout(contentView.getContext());
            swapBackLayout.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Goes through BaseActivity.setContentView, which runs the splash check and the
            // swipe-back ratio on the new root.
            super.setContentView(swapBackLayout);
        } else {
            super.setContentView(BaseLayouts.base_compat_activity);
        }
        contentContainer = findViewById(BaseIds.content_view);
        swapBackLayout = getSwapBackLayout();
        pageContentView = view;
        contentContainer.addView(pageContentView);
        // findTitleBar can be overridden to find a different bar; a null result makes the next
        // line throw.
        mCommonTitleBar = findTitleBar();
        mCommonTitleBar
                .setTitleBarClickListener(this);
         setTitleLineVisible(true);
        // Layout flags go on the decor view so content can extend under the status bar; the bar
        // itself is made transparent only when immersive.
        if (isFullScreenContent()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (isImmersiveEnabled()) {
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /** Whether the status bar is see-through over the page. */
    protected boolean isImmersiveEnabled() {
        return false;
    }

    /** Whether the page's content is laid out under the status bar. */
    protected boolean isFullScreenContent() {
        return false;
    }

    /**
     * Searches the frame built by setContentView, so it finds nothing before that call.
     */
    public CommonTitleBar findTitleBar() {
        return findViewById(ViewIds.title_bar);
    }


    @Override
    public void onTitleBarClick(View v, int buttonPosition) {
        switch (buttonPosition) {
            // Only the left button is handled; other button positions are ignored.
            case CommonTitleBar.LEFT_BUTTON:
                onLeftButtonClicked(v);
                break;
        }
    }

    /**
     * 设置标题的text
     */
    public void setTitleText(String title) {
        // Throws if called before setContentView, since mCommonTitleBar is only set there; a
        // missing text view is skipped.
        TextView titleTextView = mCommonTitleBar.getTitleTextView();
        if (null != titleTextView){
            titleTextView.setText(title);
        }
    }

    /**
     * 左侧按钮点击事件，默认退出activity，子类可以重写
     */
    public void onLeftButtonClicked(View leftBtn) {
        onBackPressed();
    }

    /**
     * 设置标题栏底部线条是否可见
     */
    public void setTitleLineVisible(boolean visible){
        if(mCommonTitleBar == null) throw new NullPointerException("mCommonTitleBar is null todo 可能是初始化异常导致，该方法需要在setContentView后使用");
        mCommonTitleBar.getLineView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题栏是否可见
     */
    public void setTitleBarVisible(boolean visible){
        if(mCommonTitleBar == null) throw new NullPointerException("mCommonTitleBar is null todo 可能是初始化异常导致，该方法需要在setContentView后使用");
        mCommonTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
