package com.syronix.design.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.syronix.design.title.CommonTitleBar;

import app.resource.ViewIds;
import baseres.BaseIds;
import baseres.BaseLayouts;

/**
 * Fragment with the common title bar above its own content. The page's layout (getLayoutRes) is
 * inflated into the content frame and kept in rootView; then the content hooks run
 * (initContentView, onCreateContentView). The title bar's back button calls onLeftButtonClicked.
 */
public abstract class CompatTitleFragment extends Fragment implements CommonTitleBar.OnTitleBarClickListener {

    /** The page's own content view (inflated from getLayoutRes). */
    protected View rootView;
    private View baseView;
    private CommonTitleBar titleBar;

    /** Layout of the page content; 0 means no content. */
    protected int getLayoutRes() {
        return 0;
    }

    /** Second name of the content layout used by some pages; used when getLayoutRes gives 0. */
    protected int getLayoutId() {
        return 0;
    }

    /** Hook after rootView is inflated. */
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /** Second hook name used by some pages; runs right after initContentView. */
    protected void onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(BaseLayouts.base_compat_activity, container, false);
        FrameLayout content = baseView.findViewById(BaseIds.content_view);
        titleBar = baseView.findViewById(ViewIds.title_bar);
        if (titleBar != null) {
            titleBar.setTitleBarClickListener(this);
        }
        int layout = getLayoutRes() != 0 ? getLayoutRes() : getLayoutId();
        if (layout != 0 && content != null) {
            rootView = inflater.inflate(layout, content, false);
            content.addView(rootView);
        }
        initContentView(inflater, container, savedInstanceState);
        onCreateContentView(inflater, container, savedInstanceState);
        return baseView;
    }

    public CommonTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Turns the hosting page's swipe-to-go-back gesture on or off. */
    public void setSwipeBackEnabled(boolean enabled) {
        if (getActivity() instanceof com.baidu.homework.activity.base.ZybBaseActivity) {
            ((com.baidu.homework.activity.base.ZybBaseActivity) getActivity()).setSwapBackEnabled(enabled);
        }
    }

    @Override
    public void onTitleBarClick(View v, int buttonPosition) {
        if (buttonPosition == CommonTitleBar.LEFT_BUTTON) {
            onLeftButtonClicked(v);
        }
    }

    /** Default: behaves like the back key. */
    public void onLeftButtonClicked(View leftButton) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
