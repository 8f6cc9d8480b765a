package com.baidu.homework.share;

import android.view.View;

/**
 * Receives the clicked view together with an int whose meaning is set by the caller.
 */
public interface OnViewClickListener {
    void onItemClick(View view, int i);
}
