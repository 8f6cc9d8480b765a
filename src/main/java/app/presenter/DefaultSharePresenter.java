/*
 * Passes each share request, with every argument unchanged, to the share handler held by the
 * HybridManager singleton. This presenter keeps no state of its own.
 */
package app.presenter;

import android.app.Activity;

import app.config.HybridManager;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

import module.HybridPageHost;

public class DefaultSharePresenter extends BasePresenter implements SharePresenter {

    @Override
    public void release() {

    }

    @Override
    public void share(Activity mActivity, String title, String content, String imageUrl, String targetUrl, String iconUrl, String checkedWeixinUrl, List<String> shareChannel, HybridWebView.WebActionCallback mOnShareListener) {
        // The activity argument is used here, not the activity field set by attach.
        HybridManager.getInstance().getShareHandler().doShare(mActivity, title, content, imageUrl, targetUrl, iconUrl, checkedWeixinUrl, shareChannel, mOnShareListener);
    }

    @Override
    public void attach(HybridPageHost context) {
        super.attach(context);
    }
}
