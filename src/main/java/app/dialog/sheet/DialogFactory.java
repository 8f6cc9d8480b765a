/*
 * Creates dialog builders. The bottom sheet methods build the dialog window first, with a width
 * and height, and hand it to a builder along with its style code. The head image and operation
 * builders get the factory itself so they can show through its showCustomDialog. The most recently
 * created bottom sheet dialog is kept in one field, which dismissSheet and release close.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.app.Dialog;

import com.syronix.design.widget.CustomEditBottomSheetDialog;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import app.dialog2.ToastUtils;
import v2.DensityUtil;

/**
 * <h3>DialogFactory</h3>
 * 创建底部弹窗及头图、运营弹窗的 Builder
 */
public class DialogFactory extends ToastUtils {

    /**
     * Replaced by every newSheet, newEditSheet and newSlide call, so only the latest sheet can be
     * dismissed through this factory; the head image and operation methods leave it alone.
     */
    private CustomHeightBottomSheetDialog dialog;

    /**
     * Computed once per factory; if screenWidth() returns 1080 and dp(48.0F) returns 144, both
     * sides default to 936.
     */
    private int defaultSize = DensityUtil.screenWidth() - DensityUtil.dp(48.0F);

    public BottomSheetBuilder newSheet(Activity activity) {
        return newSheetSized(activity, defaultSize, defaultSize);
    }

    public BottomSheetBuilder newEditSheet(Activity activity, int sheetStyle) {
        return newEditSheetSized(activity, sheetStyle, defaultSize, defaultSize);
    }

    /**
     * A width or height of zero or less falls back to defaultSize, so (0, 600) becomes
     * (defaultSize, 600).
     */
    public BottomSheetBuilder newSheetSized(Activity activity, int width, int height) {
        if (width <= 0) {
            width = defaultSize;
        }
        if (height <= 0) {
            height = defaultSize;
        }
        dialog = new CustomHeightBottomSheetDialog(activity, width, height);
        return new BottomSheetBuilder(activity, dialog, 7);
    }

    public BottomSheetBuilder newEditSheetSized(Activity activity, int sheetStyle, int width, int height) {
        if (width <= 0) {
            width = defaultSize;
        }
        if (height <= 0) {
            height = defaultSize;
        }
        // The edit dialog is stored in the same field, which compiles because it is a
        // CustomHeightBottomSheetDialog.
        CustomEditBottomSheetDialog customEditBottomSheetDialog = new CustomEditBottomSheetDialog(activity, sheetStyle, width, height);
        dialog = customEditBottomSheetDialog;
        return new BottomSheetBuilder(activity, customEditBottomSheetDialog, 7);
    }

    /**
     * Clears the field even when nothing was showing, so a second call does nothing.
     */
    public void dismissSheet() {
        Dialog current = dialog;
        if (null != current && current.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public HeadImageDialogBuilder newHeadImageDialog(Activity activity) {
        return new HeadImageDialogBuilder(this, activity, 6);
    }

    public OperationDialogBuilder newOperationDialog(Activity activity) {
        return new OperationDialogBuilder(this, activity, 5);
    }

    public SlideCustomListBuilder newSlideCustomListSheet(Activity activity) {
        return newSlideCustomListSheetSized(activity, defaultSize, defaultSize);
    }

    public SlideCustomListBuilder newSlideCustomListSheetSized(Activity activity, int width, int height) {
        if (width <= 0) {
            width = defaultSize;
        }
        if (height <= 0) {
            height = defaultSize;
        }
        dialog = new CustomHeightBottomSheetDialog(activity, width, height);
        return new SlideCustomListBuilder(activity, dialog, 10);
    }

    public SlideBottomListBuilder newSlideBottomListSheet(Activity activity) {
        return newSlideBottomListSheetSized(activity, defaultSize, defaultSize);
    }

    public SlideBottomListBuilder newSlideBottomListSheetSized(Activity activity, int width, int height) {
        if (width <= 0) {
            width = defaultSize;
        }
        if (height <= 0) {
            height = defaultSize;
        }
        dialog = new CustomHeightBottomSheetDialog(activity, width, height);
        return new SlideBottomListBuilder(activity, dialog, 9);
    }

    /**
     * Runs the parent's release first, then closes any tracked sheet.
     */
    @Override
    public void release() {
        super.release();
        dismissSheet();
    }
}
