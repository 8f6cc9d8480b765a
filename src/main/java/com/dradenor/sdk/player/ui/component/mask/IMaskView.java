package com.dradenor.sdk.player.ui.component.mask;

import com.dradenor.sdk.player.ui.PlayerContext;

/**
 * A mask that MaskViewProxy shows over the video (VIP, SVIP, web). The proxy links itself and the
 * player context to the mask when it creates it, and sets the ad button and refreshes the mask's
 * data each time it shows it.
 */
public interface IMaskView {
    void setMaskViewProxy(MaskViewProxy maskViewProxy);

    void setPlayerContext(PlayerContext playerContext);

    void setAdBtnShow(boolean show);

    void updateUIData();
}
