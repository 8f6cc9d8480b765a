/*
 * Contract for one kind of row: its layout id, which items it claims, and how it binds them.
 */
package delegate;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public interface ItemViewDelegate {
    int getItemViewLayoutId();

    boolean isForViewType(Object item, int position);

    void convert(ViewHolder holder, Object t, int position);
}
