/*
 * Builds a tips bubble shown as a drop-down under an anchor view. The setters store text, type,
 * trigon gravity and anchor. show builds a fresh UxcTipsView from those values and installs it as
 * the popup's content. The PopupWindow is created in the constructor, focusable and touchable
 * outside its bounds, and show passes anchorView to showAsDropDown, so set the anchor first.
 */
package ui.tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syronix.design.widget.TipsPopupWindow;
import com.syronix.design.widget.UxcTipsView;

public class TipsPopup {

    protected PopupWindow popupWindow;
    protected View anchorView;
    protected Context context;
    private String contentText;
    /**
     * Tips type 2 is used unless setTipsType changes it.
     */
    private int tipsType = 2;
    private int trigonGravity;
    protected int offsetX;
    protected int offsetY;
    private int tagOffset = 0;

    protected boolean outsideTouchable = true;

    public TipsPopup(Context context) {
        // The popup sizes itself to the tips view.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TipsPopup(Context context, int contentWidth, int contentHeight) {
        this.context = context;
        if (popupWindow == null) {
            popupWindow = new TipsPopupWindow(contentWidth, contentHeight);
            // An empty ColorDrawable background is set together with outside touchability, so a
            // touch outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setFocusable(true);
        }
    }

    public TipsPopup setContentText(String value) {
        this.contentText = value;
        return this;
    }

    public TipsPopup setTipsType(int type) {
        this.tipsType = type;
        return this;
    }

    public TipsPopup setTrigonGravity(int gravity) {
        this.trigonGravity = gravity;
        return this;
    }

    public TipsPopup setAnchorView(View view) {
        this.anchorView = view;
        return this;
    }

    public UxcTipsView show() {
        UxcTipsView tipsView = new UxcTipsView(context, this.tipsType);
        tipsView.setTrigonGravity(this.trigonGravity);
        tipsView.setTipsTagOffset(this.tagOffset);
        tipsView.setContentText(this.contentText);
        popupWindow.setContentView(tipsView);
        // When the popup is already showing, only its content view is replaced, so repeated show
        // calls update the bubble in place without moving it.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        }
        return tipsView;
    }
}
