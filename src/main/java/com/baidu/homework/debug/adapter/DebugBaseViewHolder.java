/*
 * Base holder for debug list rows: keeps the context for subclasses and requires each one to fill
 * its views from a DebugItem in bind.
 */
package com.baidu.homework.debug.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 调试页item ViewHolder基类
 *
 */
public abstract class DebugBaseViewHolder extends RecyclerView.ViewHolder {
    protected Context context;

    public DebugBaseViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
    }

    public abstract void bind(DebugItem item, int pos);
}
