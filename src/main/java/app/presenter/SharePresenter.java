/*
 * Presenter that shares a title, content, image, target and icon URLs, a checkedWeixinUrl and a
 * channel list, with a WebActionCallback listener.
 */
package app.presenter;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

public interface SharePresenter extends Presenter {

    /**
     * 分享功能
     */
    void share(Activity activity, String title, String content, String imageUrl, String targetUrl, String iconUrl, String checkedWeixinUrl, List<String> shareChannel, HybridWebView.WebActionCallback mOnShareListener);

}
