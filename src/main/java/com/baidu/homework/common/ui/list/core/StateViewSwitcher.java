package com.baidu.homework.common.ui.list.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows one state of a page over its content: loading, no network, load error (tap to retry), or
 * the content itself (MAIN_VIEW: every state view hidden). State views are laid over the
 * container; any of them can be replaced.
 */
public class StateViewSwitcher {

    public enum ViewState {
        MAIN_VIEW,
        LOADING_VIEW,
        NO_NETWORK_VIEW,
        LOADING_ERROR_RETRY,
        EMPTY_VIEW
    }

    private final Activity activity;
    private final ViewGroup container;
    private final View.OnClickListener retryListener;
    private final Map<ViewState, View> views = new EnumMap<>(ViewState.class);
    private final Map<ViewState, View.OnClickListener> clickListeners = new EnumMap<>(ViewState.class);
    private ViewState current = ViewState.MAIN_VIEW;

    public StateViewSwitcher(Activity activity, ViewGroup container, View.OnClickListener retryListener) {
        this.activity = activity;
        this.container = container;
        this.retryListener = retryListener;
    }

    public ViewState getCurrentState() {
        return current;
    }

    /** The view shown for a state (created on first use), null for MAIN_VIEW. */
    public View getView(ViewState state) {
        if (state == ViewState.MAIN_VIEW) {
            return null;
        }
        View view = views.get(state);
        if (view == null) {
            view = createDefaultView(state);
            setView(state, view);
        }
        return view;
    }

    /** Replaces the view of a state; it is not shown until that state is. */
    public void setView(ViewState state, View view) {
        if (state == ViewState.MAIN_VIEW || view == null) {
            return;
        }
        View old = views.put(state, view);
        if (old != null && old != view && old.getParent() == container) {
            container.removeView(old);
        }
        view.setVisibility(state == current ? View.VISIBLE : View.GONE);
        if (view.getParent() == null && container != null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        applyClick(state, view);
    }

    public void setViewClickListener(ViewState state, View.OnClickListener listener) {
        clickListeners.put(state, listener);
        View view = views.get(state);
        if (view != null) {
            applyClick(state, view);
        }
    }

    public void showView(ViewState state) {
        if (state == null) {
            return;
        }
        current = state;
        if (state != ViewState.MAIN_VIEW) {
            getView(state);
        }
        for (Map.Entry<ViewState, View> e : views.entrySet()) {
            e.getValue().setVisibility(e.getKey() == state ? View.VISIBLE : View.GONE);
        }
    }

    private void applyClick(ViewState state, View view) {
        View.OnClickListener l = clickListeners.get(state);
        if (l == null && (state == ViewState.NO_NETWORK_VIEW || state == ViewState.LOADING_ERROR_RETRY)) {
            l = retryListener;
        }
        view.setOnClickListener(l);
        view.setClickable(true);
    }

    private View createDefaultView(ViewState state) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (state == ViewState.LOADING_VIEW) {
            frame.addView(new ProgressBar(activity), center);
        } else {
            TextView text = new TextView(activity);
            text.setTextColor(Color.GRAY);
            text.setGravity(Gravity.CENTER);
            switch (state) {
                case NO_NETWORK_VIEW:
                    text.setText("网络不可用，点击重试");
                    break;
                case LOADING_ERROR_RETRY:
                    text.setText("加载失败，点击重试");
                    break;
                default:
                    text.setText("暂无内容");
                    break;
            }
            frame.addView(text, center);
        }
        return frame;
    }
}
