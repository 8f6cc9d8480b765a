/*
 * Share presenter whose `share` ignores all its arguments and never invokes the callback, so share
 * requests routed here show nothing.
 */
package com.elnerix.exercise.activity.web;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

import app.presenter.BasePresenter;
import app.presenter.SharePresenter;

public class NoopWebListener extends BasePresenter implements SharePresenter {

    @Override
    public void share(Activity activity, String title, String content, String jumpUrl, String imageUrl, String bbsShareUrl, String wechatShareUrl, List<String> shareTypes, HybridWebView.WebActionCallback callback) {

    }
}
