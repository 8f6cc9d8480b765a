/*
 * Builds a list bottom sheet with a title and confirm button. For style code 10, create fills the
 * caller's dialog with a new SlideCustomListView and gives it the title, confirm text, callback
 * and the items from setItems. It then sets the sheet background and shows the dialog. With any
 * other style code the dialog is returned without being configured or shown.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.dialog.template.SlideCustomListView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import cg.SlideCustomCallback;
import app.resources3.CommonRes;

/**
 * <h3>SlideCustomListBuilder</h3>
 * 带标题和确认按钮的底部列表弹窗 Builder
 */
public class SlideCustomListBuilder extends BaseBottomSheetBuilder{

    private SlideCustomListView listView;

    private SlideCustomCallback callback;

    private String title;

    private String confirmText;

    public SlideCustomListBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int style) {
        super(activity, dialog, style);
    }

    public SlideCustomListBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public SlideCustomListBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SlideCustomListBuilder setSlideCallback(SlideCustomCallback callback) {
        this.callback = callback;
        return this;
    }
    public BottomSheetDialog create() {
        switch (style) {
            // 自定义列表样式
            case 10:
                // Returns null, not an exception, when the builder was given no dialog.
                if (dialog == null) return null;

                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                // A new list view is made on each create, so calling create again drops the old
                // items and callback instead of adding to them.
                listView = new SlideCustomListView(activity);
                listView.setTitleText(title);
                listView.setConfirmText(confirmText);
                dialog.setContentView(listView);
                listView.setSlideCustomCallBack(callback);
                listView.setConfirmText(confirmText);
                listView.addItems(items);
                // Falls back to the shared top-rounded drawable when the parent's background field
                // is not set.
                Drawable bgDrawable = background;
                if (bgDrawable == null) {
                    bgDrawable = activity.getResources().getDrawable(CommonRes.common_ui_dialog_bottom_sheet_shape_t_round);
                }
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundDrawable(bgDrawable);

                // Skips show when the dialog is already open.
                if(!dialog.isShowing()) {
                    dialog.show();
                }
                break;
        }
        return dialog;
    }
}
