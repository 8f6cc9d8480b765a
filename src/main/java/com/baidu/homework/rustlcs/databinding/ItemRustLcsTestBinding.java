/*
 * View binding whose getRoot returns the LinearLayout held in its rootView field.
 */
package com.baidu.homework.rustlcs.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemRustLcsTestBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
