package com.dradenor.sdk.player.render;

import android.view.View;

import com.dradenor.sdk.player.player.AbstractPlayer;

/**
 * The surface a player draws into.
 */
public interface IRenderView {
    void attachToPlayer(AbstractPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degree);

    /** One of the scale codes of {@link ScaleMatrixHelper#applyScaleMode}. */
    void setScaleType(int scaleType);

    View getView();

    void release();
}
