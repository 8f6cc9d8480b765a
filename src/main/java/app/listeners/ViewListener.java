/*
 * Callback that carries a view type, position, action type and View.
 */
package app.listeners;

import android.view.View;

public interface ViewListener {
    void onViewAction(int viewType, int position, int actionType, View view);
}
