/*
 * Maps item view delegates to numeric view types and sends type lookup and binding to the first
 * delegate that claims an item. getItemViewType and convert repeat the same oldest-first scan, so
 * they pick the same delegate as long as isForViewType answers the same for an item.
 */
package delegate;

import androidx.collection.SparseArrayCompat;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemViewDelegateManager {
    SparseArrayCompat delegates = new SparseArrayCompat();

    /**
     * The new view type equals the current count, so types run 0, 1, 2 in registration order; a
     * null delegate is skipped and uses up no type, so the next delegate gets that number.
     */
    public ItemViewDelegateManager addDelegate(ItemViewDelegate delegate) {
        int viewType = delegates.size();

        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public int getItemViewDelegateCount() {
        return delegates.size();

    }

    // Throws if no registered delegate matches the item.
    public int getItemViewType(Object item, int position) {
        int delegatesCount = delegates.size();
        // Checked oldest first, so an earlier delegate wins when several match the same item.
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate delegate = (ItemViewDelegate) delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }

        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }


    public void convert(ViewHolder holder, Object item, int position) {
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate delegate = (ItemViewDelegate) delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");

    }

    /**
     * Returns null for a type that was never registered, as SparseArrayCompat.get does for a
     * missing key.
     */
    public ItemViewDelegate getItemViewDelegate(int type) {
        return (ItemViewDelegate) delegates.get(type);
    }
}
