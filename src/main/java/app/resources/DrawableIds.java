/*
 * Groups named int identifiers as static fields; none is final, so any code may reassign them.
 */
package app.resources;

public abstract class DrawableIds {

    public static int b_b = 2131230810;

    public static int back = 2131230811;

    public static int backwh = 2131230812;

    /**
     * n_b_s0 to n_b_s3 take consecutive values.
     */
    public static int n_b_s0 = 2131231371;

    public static int n_b_s1 = 2131231372;

    public static int n_b_s2 = 2131231373;

    public static int n_b_s3 = 2131231374;

    public static int n_gb = 2131231375;

    public static int push_pure_close = 2131231443;

    public static int stat_sys_third_app_notify = 2131231507;
}
