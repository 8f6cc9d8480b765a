/*
 * Builds a list bottom sheet with a cancel entry. For style code 9, create fills the caller's
 * dialog with a new SlideBottomListView carrying the cancel text, the click callback and the items
 * from setItems, then sets the sheet background and shows the dialog. Other style codes return the
 * dialog unchanged and unshown.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.dialog.template.SlideBottomListView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import cg.ItemClickListener;
import app.resources3.CommonRes;

/**
 * <h3>SlideBottomListBuilder</h3>
 * 带取消按钮的底部列表弹窗 Builder
 */
public class SlideBottomListBuilder extends BaseBottomSheetBuilder {

    private SlideBottomListView listView;

    private ItemClickListener callback;

    private String cancelText;

    public SlideBottomListBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int style) {
        super(activity, dialog, style);
    }

    public SlideBottomListBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public SlideBottomListBuilder setSlideCallback(ItemClickListener callback) {
        this.callback = callback;
        return this;
    }

    public BottomSheetDialog create() {
        switch (style) {
            // 底部列表样式
            case 9:
                // A factory-made builder always has a dialog, but one built directly with null
                // gets null back.
                if (dialog == null) return null;

                // cancelable and canceledOnTouchOutside come from the parent's fields, which start
                // as true.
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                listView = new SlideBottomListView(activity);
                listView.setCancle(cancelText);
                dialog.setContentView(listView);
                listView.setSlideCallBack(callback);
                listView.setCancle(cancelText);
                listView.addItems(items);
                // The parent's background field wins when set; otherwise the shared top-rounded
                // drawable is used on the design_bottom_sheet container.
                Drawable bgDrawable = background;
                if (bgDrawable == null) {
                    bgDrawable = activity.getResources().getDrawable(CommonRes.common_ui_dialog_bottom_sheet_shape_t_round);
                }
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundDrawable(bgDrawable);

                // Repeated create calls rebuild the list view but show the dialog only once.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
        }
        return dialog;
    }
}
