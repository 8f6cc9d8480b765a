/*
 * Backs a grid of share targets. setItems replaces the held list and notifies observers. getView
 * inflates one item layout per row and keeps its child views in a ViewHolder stored as the view's
 * tag. Each row shows an icon whose drawable resource id comes from getShareType and the item's
 * text. It also shows a mark label with the getImageUrl text, hidden when that text is empty.
 */
package com.baidu.homework.share.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.share.LayoutRes;
import com.baidu.homework.share.ShareIds;
import com.baidu.homework.share.ShareParams;

import java.util.ArrayList;
import java.util.List;

public class ShareItemAdapter extends BaseAdapter {
	/**
	 * Raw list, cast to ShareParams on each read.
	 */
	private List items = new ArrayList<>();
	private LayoutInflater inflater;

	public ShareItemAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public ShareParams getItem(int position) {
		if (items == null) {
			return null;
		}
		// An out-of-range position throws from List.get.
		return (ShareParams) items.get(position);
	}

	public void setItems(List list) {
		// Clears before copying, so the argument must not be this adapter's own list, since that
		// list would be emptied first.
		this.items.clear();
		this.items.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareParams params = (ShareParams) items.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout params of the item layout's root are not
			// taken from the grid.
			convertView = inflater.inflate(LayoutRes.common_dialog_new_share_item_view, null);
			holder.iconView = (ImageView) convertView.findViewById(ShareIds.share_imageView);
			holder.titleView = (TextView) convertView.findViewById(ShareIds.share_text);
			holder.markView = (TextView) convertView.findViewById(ShareIds.mark_view);
			holder.containerView = convertView.findViewById(ShareIds.common_share_ll_container);
			convertView.setTag(holder);
		} else {
			Object obj = convertView.getTag();
			if (obj != null) {
				holder = (ViewHolder) obj;
			}
		}

		// A recycled view without a ViewHolder tag is returned as it is, without being filled.
		if(params == null || holder == null){
			return convertView;
		}

		// getShareType is used directly as the icon's drawable resource id.
		holder.iconView.setImageResource(params.getShareType());
		holder.titleView.setText(params.getText());

		if(TextUtils.isEmpty(params.getImageUrl())){
			holder.markView.setVisibility(View.GONE);
		}else{
			holder.markView.setText(params.getImageUrl());
			holder.markView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView iconView;
		TextView titleView;
		TextView markView;
		View containerView;
	}
}
