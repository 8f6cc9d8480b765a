/*
 * Holds a screen's video bean; setVideoBean ignores null, so a set bean can be replaced but never
 * cleared.
 */
package com.dradenor.sdk.player.ui;

import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

public final class PlayerContext {

    private MultipleVideoBean videoBean;

    public final MultipleVideoBean getVideoBean() {
        return videoBean;
    }

    public final void setVideoBean(MultipleVideoBean videoBean) {
        if (videoBean != null) {
            this.videoBean = videoBean;
        }
    }

}
