/*
 * Shows a list of DebugItems, choosing a title holder or a normal holder per row from the item's
 * type, and forwards row taps to a single listener.
 */
package com.baidu.homework.debug.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class DebugRecyclerAdapter extends RecyclerView.Adapter<DebugBaseViewHolder> {

    private Context context;
    private List<DebugItem> items = new ArrayList<>();
    OnItemClickListener listener;

    public DebugRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(DebugBaseViewHolder viewHolder, int position) {
        // A new listener is set on each bind; it reads getAdapterPosition at tap time so the
        // reported position stays current after items move. setListener must have been called
        // before any row is tapped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(viewHolder, viewHolder.getAdapterPosition());
            }
        });
        viewHolder.itemView.setEnabled(items.get(position).enabled);
        viewHolder.bind(items.get(position), position);
    }

    @Override
    public DebugBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes from a non-zero item type in getItemViewType; any other value falls
        // back to the title layout.
        if (viewType == 1) {
            return new DebugNormalViewHolder(context, View.inflate(context, LayoutIds.debug_item_normal_layout, null));
        } else {
            return new DebugTitleViewHolder(context, View.inflate(context, LayoutIds.debug_item_title_layout, null));
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItems(List<DebugItem> items) {
        // Copies the given entries into the adapter's own list without notifying; call refresh
        // afterwards to redraw.
        this.items.clear();
        this.items.addAll(items);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items != null && 0 != items.get(position).type ? 1 : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(DebugBaseViewHolder holder, int position);
    }
}
