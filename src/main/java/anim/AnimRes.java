package anim;

import com.elnerix.exercise.R;

/**
 * Activity transition animations (res/anim): slide in/out for opening and closing pages.
 */
public abstract class AnimRes {
    public static int zyb_fullscreen_landscape_activity_slide_in_right = R.anim.zyb_fullscreen_landscape_activity_slide_in_right;
    public static int zyb_fullscreen_landscape_activity_slide_out_left = R.anim.zyb_fullscreen_landscape_activity_slide_out_left;
    public static int zyb_fullscreen_landscape_activity_slide_in_left = R.anim.zyb_fullscreen_landscape_activity_slide_in_left;
    public static int zyb_fullscreen_landscape_activity_slide_out_right = R.anim.zyb_fullscreen_landscape_activity_slide_out_right;
    public static int common_activity_slide_in_left = R.anim.common_activity_slide_in_left;
    public static int common_activity_slide_out_right = R.anim.common_activity_slide_out_right;
}
