package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ViewHolder of the multi-type RecyclerView adapter library (base-rvadapter),
 * which is on no registry that serves here; the app's delegate/ItemViewDelegate* name it. It keeps
 * the library's shape: a holder made from a layout, whose child views are looked up once by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public Context getContext() {
        return context;
    }
}
