/*
 * Menu item that carries only an id and a title; it always reports unchecked, ignores setChecked
 * and returns null instead of a list of children.
 */
package menu;

import app.popup.MenuItem;

import java.util.List;

public class MenuItemImpl implements MenuItem {
    private int itemId;
    private String title;

    public MenuItemImpl(int itemId,String title){
        this.itemId = itemId;
        this.title = title;

    }


    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public List getChildren() {
        return null;
    }
}
