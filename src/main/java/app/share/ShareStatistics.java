/*
 * Sends analytics events through EventTracker for share dialogs, channel clicks, errors and
 * successes, and reports each successful share of a URL to the server. Channel clicks look up
 * their event name in a table keyed by channel number.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.model.ShareSuccessModel;
import app.stats.EventTracker;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;

public abstract class ShareStatistics {
    /**
     * Maps a channel number from 0 to 5 to a two-element array: index 0 holds the share event and
     * index 1 the invite event. Channel 5 uses the link event for both.
     */
    protected static SparseArray shareChannelEvents;

    static {
        shareChannelEvents = new SparseArray<>();
        shareChannelEvents.put(0, new String[]{
                "SHARE_CHANNEL_QQ_CLICK",
                "INVITE_CHANNEL_QQ_CLICK"});
        shareChannelEvents.put(1, new String[]{
                "SHARE_CHANNEL_QZONE_CLICK",
                "INVITE_CHANNEL_QZONE_CLICK"});
        shareChannelEvents.put(2, new String[]{
                "SHARE_CHANNEL_WEIXIN_MSG_CLK",
                "INVITE_CHANNEL_WEIXIN_MSG_CLK"});
        shareChannelEvents.put(3, new String[]{
                "SHARE_CHANNEL_WEIXIN_TL_CLK",
                "INVITE_CHANNEL_WEIXIN_TL_CLK"});
        shareChannelEvents.put(4, new String[]{
                "SHARE_CHANNEL_WEIBO_CLICK",
                "INVITE_CHANNEL_WEIBO_CLICK"});
        shareChannelEvents.put(5, new String[]{
                "SHARE_CHANNEL_LINK_CLICK",
                "SHARE_CHANNEL_LINK_CLICK"});
    }

    /**
     * shareType picks the array index, so channel 2 with type 1 logs
     * INVITE_CHANNEL_WEIXIN_MSG_CLK; an unknown channel, or a type of 2 or more, logs nothing.
     */
    public static void reportShareChannelClick(int shareChannel, int shareType, String shareUrl, String imgUrl, String shareOrigin, String sharePageName) {
        String[] strings = (String[]) shareChannelEvents.get(shareChannel);
        if (strings == null || shareType >= strings.length) {
            return;
        }
        // The arguments after the event name are passed as alternating name and value strings.
        EventTracker.trackEvent(((String[]) shareChannelEvents.get(shareChannel))[shareType], "shareUrl", shareUrl, "imageUrl", imgUrl, "share_origin", shareOrigin, "share_pageName", sharePageName);
    }

    public static void reportShareDialogShow(String shareUrl, String imgUrl, String shareOrigin, String sharePageName) {
        EventTracker.trackEvent("SHARE_DIALOG_SHOW", "shareUrl", shareUrl, "imageUrl", imgUrl, "share_origin", shareOrigin, "share_pageName", sharePageName);
    }

    public static void reportAtShareClick(String atType, String from) {
        EventTracker.trackEvent("AT_SHARE_CLICK", "type", atType, "source", from);
    }

    /**
     * QQ and QZONE errors share the SHARE_ERROR event and differ only in the channel pair they
     * attach.
     */
    public static void reportQqShareError(String sharePageName) {
        EventTracker.trackEvent("SHARE_ERROR", "QQ", "QQ", "isShareSuccess", "0", "share_pageName", sharePageName);
    }

    public static void reportQzoneShareError(String sharePageName) {
        EventTracker.trackEvent("SHARE_ERROR", "QZONE", "QZONE", "isShareSuccess", "0", "share_pageName", sharePageName);
    }

    /**
     * The success event name is the channel's share event plus a suffix, so channel 0 gives
     * SHARE_CHANNEL_QQ_CLICK_SHARE_SUCCESS; the invite entry is not used here.
     */
    public static void reportShareSuccess(Context context, int shareChannel, String shareUrl, String imgUrl, String shareOrigin, String sharePageName) {
        String[] strings = (String[]) shareChannelEvents.get(shareChannel);
        if (strings == null || strings.length < 1) {
            return;
        }
        EventTracker.trackEvent(strings[0] + "_SHARE_SUCCESS", "shareUrl", shareUrl, "imageUrl", imgUrl, "share_origin", shareOrigin, "isShareSuccess", "1", "share_pageName", sharePageName);
        // The server report is skipped for an empty URL. Its reply and any network error have no
        // effect here, since handleResponse and onErrorResponse are empty.
        if (!TextUtils.isEmpty(shareUrl)) {
            Net.post(context, ShareSuccessModel.Input.buildInput(shareUrl), new Net.NetResponseListener() {
                public void handleResponse(ShareSuccessModel netObject) {
                }

                @Override
                public void onResponse(Object resp) {
                    com.airbnb.zyb.i_2.a(resp);
                    handleResponse((ShareSuccessModel) null);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetException exception) {
                }
            });
        }
    }
}
