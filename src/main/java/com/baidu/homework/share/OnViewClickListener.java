package com.baidu.homework.share;

import android.view.View;

/**
 * Receives the clicked view together with the position of its item in the share list.
 */
public interface OnViewClickListener {
    void onItemClick(View view, int position);
}
