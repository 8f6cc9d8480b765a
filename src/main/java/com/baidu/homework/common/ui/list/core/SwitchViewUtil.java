package com.baidu.homework.common.ui.list.core;

import android.view.View;

import java.util.EnumMap;
import java.util.Map;

/**
 * The views a list shows instead of its rows, one per state (loading, empty, load error, no network).
 */
public class SwitchViewUtil {

    public enum ViewType {
        MAIN_VIEW,
        LOADING_VIEW,
        EMPTY_VIEW,
        ERROR_VIEW,
        NO_NETWORK_VIEW
    }

    private final Map<ViewType, View> views = new EnumMap<>(ViewType.class);

    /** Sets the view of a state (null removes it). */
    public void setViewForType(ViewType type, View view) {
        if (view == null) {
            views.remove(type);
        } else {
            views.put(type, view);
        }
    }

    /** The view of a state, or null when none is set. */
    public View getViewForType(ViewType type) {
        return views.get(type);
    }
}
