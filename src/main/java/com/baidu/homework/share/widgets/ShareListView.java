/*
 * Inflates a layout holding a FixedGridView, attaches a ShareItemAdapter to it, and forwards item
 * clicks to an OnViewClickListener set through setCommonCallBack. addCommonItems replaces the held
 * list of DefaultShareParams and hands it to the adapter, which copies the entries into its own
 * list.
 */
package com.baidu.homework.share.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.homework.share.DefaultShareParams;
import com.baidu.homework.share.LayoutRes;
import com.baidu.homework.share.OnViewClickListener;
import com.baidu.homework.share.ShareIds;
import com.baidu.homework.share.ShareParams;

import java.util.ArrayList;
import java.util.List;

public class ShareListView<T extends ShareParams> extends LinearLayout {
	FixedGridView recyclerView1;
	private ShareItemAdapter mCommonAdapter;

	private OnViewClickListener shareCommonCallBack;
	private List<DefaultShareParams> mCommonList = new ArrayList<>();

	public ShareListView(Context context) {
		this(context, null);
	}

	public ShareListView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		iniview();
	}

	private void iniview() {
		View.inflate(getContext(), LayoutRes.common_dialog_new_share_recycleview, this);
		recyclerView1 = (FixedGridView) findViewById(ShareIds.share_list01);
		// The transparent selector removes the default press highlight on grid cells.
		recyclerView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mCommonAdapter = new ShareItemAdapter(getContext());
		recyclerView1.setAdapter(mCommonAdapter);
		recyclerView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int pos, long id) {
				// Passes the row view and position, not the item. Clicks that arrive before a
				// listener is set are ignored.
				if (shareCommonCallBack != null) {
					shareCommonCallBack.onItemClick(view, pos);
				}
			}
		});
	}

	public void addCommonItems(List<DefaultShareParams> items) {
		if (items != null) {
			// The old entries are cleared before the new ones are copied in, so this replaces the
			// list rather than appending to it.
			mCommonList.clear();
		}
		for (DefaultShareParams item : items) {
			mCommonList.add(item);
		}
		if (mCommonAdapter != null) {
			// The adapter copies these entries into its own list, so later changes to mCommonList
			// reach it only through another call.
			mCommonAdapter.setItems(mCommonList);
		}
	}

	public FixedGridView getShareCommonGridView() {
		return recyclerView1;
	}


	public void setCommonCallBack(OnViewClickListener callBack) {
		this.shareCommonCallBack = callBack;
	}
}
