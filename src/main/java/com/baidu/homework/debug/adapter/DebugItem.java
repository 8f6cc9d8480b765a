/*
 * Mutable data for one row of the debug list; the adapter picks the row layout from type and the
 * normal holder reads the other fields.
 */
package com.baidu.homework.debug.adapter;

/**
 * 调试页面 item
 */
public class DebugItem {
    /**
     * 0 makes the adapter show a title-only row; any other value gives a normal row with content
     * and checkbox.
     */
    public int type;
    String title;
    String content;
    boolean checked;
    /**
     * Rows start enabled; the normal holder greys out the texts and disables the row when this is
     * false.
     */
    boolean enabled = true;
    boolean showCheckbox;
    boolean highlighted;

    /**
     * Title-only rows: empty content and type 0, with no checkbox, unchecked and not highlighted.
     */
    public DebugItem(String title) {
        this(title, "", 0);
    }

    public DebugItem(String title, String content, int type) {
        this(title, content, false, type, false);
    }

    public DebugItem(String title, String content, boolean showCheckbox, int type, boolean checked) {
        this(title, content, showCheckbox, type, checked, false);
    }

    public DebugItem(String title, String content, boolean showCheckbox, int type, boolean checked, boolean highlighted) {
        this.title = title;
        this.content = content;
        this.showCheckbox = showCheckbox;
        this.type = type;
        this.checked = checked;
        this.highlighted = highlighted;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getContent() {
        return content;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
