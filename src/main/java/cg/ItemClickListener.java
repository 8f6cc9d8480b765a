package cg;

import android.view.View;

/**
 * Told which row of a slide-up list sheet was picked.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    /** The sheet went away without a pick (cancel row, back key or outside touch). */
    default void dismiss() {
    }
}
