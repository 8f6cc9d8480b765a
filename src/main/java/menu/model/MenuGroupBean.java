/*
 * Menu group entry: holds an id, a title and a list of MenuItemBean children, and exposes them
 * through the MenuItem methods, with getTitle, getItemId and getChildren forwarding to its own
 * getters.
 */
package menu.model;

import app.popup.MenuItem;

import java.io.Serializable;
import java.util.List;

public class MenuGroupBean implements Serializable,MenuItem {
    private static final long serialVersionUID = 6039536486296613161L;
    private String titleText;
    private int id;
    /**
     * Child entries; null until setMenuBeans is called, and the list passed in is kept by
     * reference as given.
     */
    private List<MenuItemBean> mMenuBeans;

    public MenuGroupBean(int id, String titleText) {

        this.titleText = titleText;
        this.id = id;
    }

    public List<MenuItemBean> getMenuBeans() {
        return mMenuBeans;
    }

    public void setMenuBeans(List<MenuItemBean> menuBeans) {
        mMenuBeans = menuBeans;
    }

    @Override
    public boolean isChecked() {
        // A group is never reported as checked.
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
        return this.titleText;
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
        return this.getMenuBeans();
    }
}
