package com.dradenor.sdk.player.player.exo;

import android.content.Context;

import com.dradenor.sdk.player.player.PlayerFactory;

/**
 * Creates ExoMediaPlayer instances (the default player of VideoViewConfig).
 */
public class ExoMediaPlayerFactory extends PlayerFactory<ExoMediaPlayer> {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public ExoMediaPlayer createPlayer(Context context) {
        return new ExoMediaPlayer(context);
    }
}
