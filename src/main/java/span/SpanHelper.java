/*
 * Helps adapters set item span sizes in RecyclerView grids. bindGridSpan forwards the attach event
 * to the adapter and, for a GridLayoutManager, routes every span size query to a SpanSizeProvider
 * along with the previous lookup. applyFullSpan makes one item span all columns in a staggered
 * grid.
 */
package span;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class SpanHelper {

    /**
     * 通知适配器已附加到RecyclerView；若其使用GridLayoutManager，则由SpanSizeProvider决定每项的SpanSize
     *
     * @param adapter 被附加的适配器
     * @param view 目标控件
     * @param provider 提供SpanSize
     */
    public static void bindGridSpan(final RecyclerView.Adapter<?> adapter, final RecyclerView view, final SpanSizeProvider provider) {
        // Forwarded first, so the adapter's own attach handling runs before the span lookup is
        // replaced.
        adapter.onAttachedToRecyclerView(view);
        final RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
        // The previous lookup is captured once and passed to the provider on every call, so the
        // provider can fall back to it for positions it does not handle.
        final GridLayoutManager.SpanSizeLookup oldSpanSizeLookup = gridManager.getSpanSizeLookup();
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                return provider.resolveSpanSize(gridManager, oldSpanSizeLookup, position);
            }
        });
        gridManager.setSpanCount(gridManager.getSpanCount());
    }

    /**
     * Only staggered grid layout params are changed; for other layout managers the call does
     * nothing.
     */
    public static void applyFullSpan(RecyclerView.ViewHolder vh) {
        ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * Returns the number of spans the item at position should take in the given grid manager.
     */
    public interface SpanSizeProvider {
        int resolveSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup previousSpanSizeLookup, int position);
    }

}
