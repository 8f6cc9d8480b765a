/*
 * View binding for a test screen that inflates its layout and exposes the root LinearLayout and
 * six buttons as fields. Both inflate overloads end in bind, which looks up each button by id
 * under the root in a fixed order. It builds the binding only when all six are found. On the first
 * missing view it stops and throws a NullPointerException naming that view's resource. The fields
 * are set once in the private constructor and never change.
 */
package com.baidu.homework.rustlcs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lcs.LayoutIds;
import app.lcs.ViewIds;

public final class ActivityLayoutSignalTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClean;

  @NonNull
  public final Button btnGroupForever;

  @NonNull
  public final Button btnGroupForeverTimeout;

  @NonNull
  public final Button btnGroupOnce;

  @NonNull
  public final Button btnSingleForever;

  @NonNull
  public final Button btnSingleOnce;

  private ActivityLayoutSignalTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnClean,
      @NonNull Button btnGroupForever, @NonNull Button btnGroupForeverTimeout,
      @NonNull Button btnGroupOnce, @NonNull Button btnSingleForever,
      @NonNull Button btnSingleOnce) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.btnGroupForever = btnGroupForever;
    this.btnGroupForeverTimeout = btnGroupForeverTimeout;
    this.btnGroupOnce = btnGroupOnce;
    this.btnSingleForever = btnSingleForever;
    this.btnSingleOnce = btnSingleOnce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutSignalTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutSignalTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so a true flag with
    // a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.activity_layout_signal_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutSignalTestBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the error names exactly the view that was not
    // found.
    int id;
    // Each break leaves this block and skips the constructor, so the throw below is reached only
    // when a lookup returned null.
    missingId: {
      id = ViewIds.btn_clean;
      Button btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = ViewIds.btn_group_forever;
      Button btnGroupForever = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupForever == null) {
        break missingId;
      }

      id = ViewIds.btn_group_forever_timeout;
      Button btnGroupForeverTimeout = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupForeverTimeout == null) {
        break missingId;
      }

      id = ViewIds.btn_group_once;
      Button btnGroupOnce = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupOnce == null) {
        break missingId;
      }

      id = ViewIds.btn_single_forever;
      Button btnSingleForever = ViewBindings.findChildViewById(rootView, id);
      if (btnSingleForever == null) {
        break missingId;
      }

      id = ViewIds.btn_single_once;
      Button btnSingleOnce = ViewBindings.findChildViewById(rootView, id);
      if (btnSingleOnce == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other view type fails here with
      // ClassCastException.
      return new ActivityLayoutSignalTestBinding((LinearLayout) rootView, btnClean,
          btnGroupForever, btnGroupForeverTimeout, btnGroupOnce, btnSingleForever, btnSingleOnce);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
