/*
 * Leaf menu entry carrying display text, an id and a selection flag; the MenuItem methods map onto
 * these fields, so isChecked and setChecked read and write the same flag that isSelected returns.
 */
package menu.model;

import app.popup.MenuItem;

import java.io.Serializable;
import java.util.List;

public class MenuItemBean implements Serializable,MenuItem {
    private static final long serialVersionUID = 6043532527435995368L;
    private String contentTxt;
    private boolean isSelected;
    private int id;

    public MenuItemBean(String text, boolean isSelected, int id) {
        this.contentTxt = text;
        this.isSelected = isSelected;
        this.id = id;
    }

   public String getContentTxt() {
        return this.contentTxt;
    }

    @Override
    public boolean isChecked() {
        return this.isSelected();
    }

    @Override
    public String getTitle() {
        return this.getContentTxt();
    }

    @Override
    public void setChecked(boolean checked) {
        this.isSelected = checked;
    }

    public boolean isSelected() {
        return this.isSelected;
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
        // A leaf has no children, so this returns null rather than an empty list; callers must
        // check for null.
        return null;
    }


}
