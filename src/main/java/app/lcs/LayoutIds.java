/*
 * Holds three integer layout ids as static fields; they are not final, so any code may reassign
 * them.
 */
package app.lcs;

/** Layout resource ids. */
public abstract class LayoutIds {
    public static int activity_rust_lcs_test = 2131558454;
    public static int activity_layout_signal_test = 2131558442;
    public static int item_rust_lcs_test = 2131558610;
}
