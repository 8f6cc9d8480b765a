package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ViewHolder of the multi-type RecyclerView adapter library (base-rvadapter),
 * which is on no registry that serves here; the app's delegate/ItemViewDelegate* name it.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final View convertView;
    private final Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }
}
