/*
 * Declares a menu entry with a title, id, checked state and a raw child list.
 */
package app.popup;

import java.util.List;

public interface MenuItem {

    boolean isChecked();

    String getTitle();

    void setChecked(boolean checked);

    List getChildren();

    int getItemId();
}
