package com.baidu.homework.common.ui.dialog.core;

/**
 * Look of the list rows of an alert: skinned rows (the app's colours) or plain rows, and whether
 * rows show a navigation arrow.
 */
public class DialogTheme {

    public boolean hasSkin = true;

    private boolean navigationBar = true;

    public DialogTheme() {
    }

    public DialogTheme(boolean hasSkin, boolean navigationBar) {
        this.hasSkin = hasSkin;
        this.navigationBar = navigationBar;
    }

    public boolean hasNavigationBar() {
        return navigationBar;
    }
}
