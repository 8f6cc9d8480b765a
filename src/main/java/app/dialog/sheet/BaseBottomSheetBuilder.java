/*
 * Holds the settings shared by the list-style bottom sheet builders: the host activity, a dialog
 * the caller made beforehand, a numeric style code and the list items. Subclasses read these
 * protected fields in create, which checks the style code before it configures and shows the
 * dialog.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import java.util.List;

/**
 * <h3>BaseBottomSheetBuilder</h3>
 * BottomSheet类型Builder基类
 */
public abstract class BaseBottomSheetBuilder {

    protected Activity activity;

    protected boolean cancelable = true;

    protected boolean canceledOnTouchOutside = true;

    protected int style;

    protected CustomHeightBottomSheetDialog dialog;

    protected Drawable background;

    protected List items;

    public BaseBottomSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int style) {
        this.activity = activity;
        this.style = style;
        this.dialog = dialog;
    }

    public BaseBottomSheetBuilder setItems(List items) {
        this.items = items;
        return this;
    }

    /** Configures and shows the sheet of this builder's style; see the subclasses. */
    public abstract BottomSheetDialog create();
}
