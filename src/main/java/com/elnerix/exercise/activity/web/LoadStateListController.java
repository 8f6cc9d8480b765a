/*
 * Switches page state views while hiding the status container during loading and showing it for
 * every other state.
 */
package com.elnerix.exercise.activity.web;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.list.core.StateViewSwitcher;

import statusview.StatusViewContainer;

public class LoadStateListController extends StateViewSwitcher {
    private StatusViewContainer statusView;
    public LoadStateListController(Activity activity, StatusViewContainer statusView, View.OnClickListener refreshLister) {
        super(activity, statusView, refreshLister);
        this.statusView = statusView;
    }

    @Override
    public void showView(ViewState state) {
        if(state == ViewState.LOADING_VIEW){
            statusView.setVisible(false);
            // During loading, the state's click listener is replaced with one that does nothing,
            // so taps cannot trigger a refresh. The container visibility is set before
            // `super.showView` swaps the views.
            setViewClickListener(state, v -> {});
        }else{
            statusView.setVisible(true);
        }
        super.showView(state);
    }
}
