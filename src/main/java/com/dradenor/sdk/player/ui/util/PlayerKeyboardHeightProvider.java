package com.dradenor.sdk.player.ui.util;

import androidx.fragment.app.FragmentActivity;

import com.elnerix.exercise.activity.web.keyboard.KeyboardHeightProvider;

/**
 * Tells a player panel the soft keyboard's height (0 when hidden) and the screen orientation at
 * that moment, whenever the height changes. release() stops watching.
 */
public class PlayerKeyboardHeightProvider {
    private final KeyboardHeightProvider provider;

    private PlayerKeyboardHeightProvider(FragmentActivity activity, PlayerKeyboardHeightObserver observer) {
        provider = KeyboardHeightProvider.create(activity, true, (height, screenHeight) -> {
            if (observer != null) {
                observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        });
    }

    public static PlayerKeyboardHeightProvider create(FragmentActivity activity, PlayerKeyboardHeightObserver observer) {
        return new PlayerKeyboardHeightProvider(activity, observer);
    }

    public void release() {
        provider.release();
    }
}
