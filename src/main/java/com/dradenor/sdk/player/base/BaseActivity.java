/*
 * Provides a base activity that ties a video view's playback to the activity lifecycle. onCreate
 * sets the content from a layout id or, failing that, a view, then runs initView before initData.
 * Subclasses override those hooks and assign videoView. onPause, onResume and onDestroy forward to
 * pause, resume and release on videoView, each skipping the call while the field is still null.
 */
package com.dradenor.sdk.player.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.BaseVideoView;

import app.dialog2.ToastUtils;

public class BaseActivity<T extends BaseVideoView> extends ZybBaseActivity {

    public BaseVideoView videoView;

    public Activity activity;

    public ToastUtils helper;

    @Override
    protected Integer getPageColor() {
        return getResources().getColor(R.color.lib_vp_p_black_000000);
    }

    public int getLayoutId() {
        return 0;
    }

    public View getContentView() {
        return null;
    }


    public void initData() {
    }

    public void initView() {
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void releaseVideo() {
        if (videoView != null) {
            videoView.release();
        }
    }


    public void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-zero layout id wins, and getContentView is only consulted when the id is 0; with
        // neither, no content is set here.
        if (getLayoutId() != 0){
            setContentView(getLayoutId());
        }else if (getContentView() != null){
            setContentView(getContentView());
        }
        setSwapBackEnabled(false);
        StatusBarHelper.disableDarkMode(this);
        activity = this;
        helper = new ToastUtils();
        // initView runs after activity and helper are assigned, so subclasses can use both in it.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

}
