package com.dradenor.sdk.player.player;

import android.content.Context;

/**
 * 创建 Player 的 factory 抽象
 */
public abstract class PlayerFactory<P extends AbstractPlayer> {

    /**
     * Declared to return AbstractPlayer rather than P, so callers may need to cast.
     */
    public abstract AbstractPlayer createPlayer(Context context);
}
