package com.baidu.homework.common.ui.list.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layer over a list that shows one state view (loading, empty, error, no network) or nothing
 * (MAIN_VIEW: the list itself shows). The state views come from a {@link SwitchViewUtil}.
 */
public class LayoutSwitchViewUtil extends FrameLayout {

    public enum ViewState {
        MAIN_VIEW,
        LOADING_VIEW,
        EMPTY_VIEW,
        ERROR_VIEW,
        NO_NETWORK_VIEW
    }

    private final SwitchViewUtil switchViewUtil;
    private SwitchViewUtil.ViewType current = SwitchViewUtil.ViewType.MAIN_VIEW;

    public LayoutSwitchViewUtil(Context context, SwitchViewUtil switchViewUtil) {
        super(context);
        this.switchViewUtil = switchViewUtil;
        setVisibility(GONE);
        // The layer takes touches only while it shows a state view.
        setClickable(true);
    }

    /** Shows [view] for [type] (stored as that state's view); MAIN_VIEW hides the layer. */
    public void showView(SwitchViewUtil.ViewType type, View view) {
        current = type;
        if (type == SwitchViewUtil.ViewType.MAIN_VIEW) {
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        if (view != null) {
            switchViewUtil.setViewForType(type, view);
        } else {
            view = switchViewUtil.getViewForType(type);
        }
        removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    /** Shows the stored view of a state. */
    public void showView(SwitchViewUtil.ViewType type) {
        showView(type, null);
    }

    /** Same as {@link #showView(SwitchViewUtil.ViewType)}, by state. */
    public void showLayout(ViewState state) {
        showView(SwitchViewUtil.ViewType.valueOf(state.name()));
    }
}
