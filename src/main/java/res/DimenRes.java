package res;

/**
 * Fillet (corner radius) dimensions of the design kit, defined in res/values/design_R.xml.
 */
public abstract class DimenRes {
    public static int F_Mini = R.dimen.F_Mini;
    public static int F_Small = R.dimen.F_Small;
    public static int F_Large = R.dimen.F_Large;
    public static int F_Max = R.dimen.F_Max;
}
