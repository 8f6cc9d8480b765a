/*
 * Menu title entry whose text and id are filled in through setters after construction; until then
 * getTitle returns null and getItemId returns 0.
 */
package menu.model;

import app.popup.MenuItem;

import java.util.List;

public class MenuTitleBean implements MenuItem {
    private String title;

    private int id;

    @Override
    public boolean isChecked() {
        // The checked state is fixed at false, and setChecked below does nothing.
        return false;
    }


    @Override
    public String getTitle() {
        return this.getTitleText();
    }

    @Override
    public void setChecked(boolean checked) {
    }


    public String getTitleText() {
        return this.title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public int getItemId() {
        return this.getId();
    }

    @Override
    public List getChildren() {
        return null;
    }
    public void setTitleText(String title) {
        this.title = title;
    }

}
