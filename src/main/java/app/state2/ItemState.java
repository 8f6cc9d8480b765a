/*
 * Mutable holder for a label, a selected index defaulting to -1, and a checked flag.
 */
package app.state2;

public final class ItemState {
    public String label;
    public int selectedIndex = -1;
    public boolean checked = false;

}
