package com.dradenor.sdk.player.ui.model;

import java.io.Serializable;

/**
 * 视频广告：the player's floating ad (FloatAdView) shows icon and opens link. Carried inside
 * MultipleVideoBean, so it is Serializable and filled by Gson from the video JSON. MultipleVideoBean.clone() copies it with clone().
 */
public class VideoAd implements Serializable, Cloneable {

    private String icon = "";
    private String link = "";

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    @Override
    public VideoAd clone() {
        try {
            return (VideoAd) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
