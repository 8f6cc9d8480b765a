package app.attr;

import com.elnerix.exercise.R;

/**
 * Fonts of the app (res/font). fz_lan_tyjw_r_gb is the list footer font; the file here is a free
 * stand-in (DejaVu Sans ExtraLight) for the licensed FZ LanTingYuan font, which is not available.
 */
public abstract class FontIds {
    public static int fz_lan_tyjw_r_gb = R.font.fz_lan_tyjw_r_gb;
}
