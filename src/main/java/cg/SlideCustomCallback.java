package cg;

import java.util.List;

/**
 * Told when the confirm button of a checkable slide-up list is pressed, with the checked items
 * (app.popup.MenuItem) in list order.
 */
public interface SlideCustomCallback {
    void onConfirm(List checkedItems);
}
