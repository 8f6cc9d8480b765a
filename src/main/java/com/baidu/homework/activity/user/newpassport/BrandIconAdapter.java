/*
 * A RecyclerView adapter whose row count follows a list, with a null list counting as zero rows.
 * Each row is inflated from the brand_app_item layout, and its ViewHolder looks up an image view
 * and a text view once. Binding passes the item at the position to i_2.a and then hands the holder
 * to validateHolder.
 */
package com.baidu.homework.activity.user.newpassport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.airbnb.zyb.i_2;
import com.baidu.homework.common.net.RecyclingImageView;

import java.util.List;

public class BrandIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List mItems;

    private Context mContext;

    private void validateHolder(ViewHolder holder, BindAction action) {
        if (holder != null && holder.getImage() != null && holder.getName() != null) {
            holder.getName();
            // Always fails with a NullPointerException once both views are present
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView shows nothing instead of failing on
        // size().
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        // The position must be below getItemCount(), and the element is passed to i_2.a exactly as
        // stored.
        i_2.a(mItems.get(position));
        // The action argument is always null here.
        validateHolder(itemHolder, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View inflatedView = LayoutInflater.from(mContext)
                .inflate(LayoutIds.brand_app_item, parent, false);
        return new ViewHolder(inflatedView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclingImageView mImage;

        private TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are resolved once per holder, so binding does not repeat findViewById for
            // every recycled row.
            mImage = itemView.findViewById(ViewIds.app_image);
            mName = itemView.findViewById(ViewIds.app_name);
        }

        RecyclingImageView getImage() {
            return mImage;
        }

        TextView getName() {
            return mName;
        }
    }

    /**
     * BindAction has no members, and the adapter only ever passes null for it.
     */
    public static abstract class BindAction {
    }

}
