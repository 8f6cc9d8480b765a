package com.syronix.design.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose content slides down from the anchor and fades in when shown.
 */
public class AnimatedPopupWindow extends PopupWindow {

    public AnimatedPopupWindow(int width, int height) {
        super(width, height);
    }

    /** Starts the show animation (slide down by a fifth of the height plus fade in) on contentView. */
    public void startShowAnimation(View contentView, int duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(duration);
        contentView.startAnimation(set);
    }
}
