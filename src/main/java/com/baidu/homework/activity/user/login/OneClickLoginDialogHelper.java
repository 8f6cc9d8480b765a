/*
 * Shows the one-click login dialog on a FragmentActivity. Any dialog already registered under the
 * same tag is dismissed first, so a repeat call replaces the existing dialog instead of stacking a
 * second one.
 */
package com.baidu.homework.activity.user.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class OneClickLoginDialogHelper {
    public static void showOneClickLoginDialog(
            Activity activity,
            boolean isMustShowLoginPanel,
            String from,
            String syLoginHint,
            LoginDialogSuyanPreLoginView.LoginChangeListener listener) {
        // A host that is not a FragmentActivity, including null, cannot hold the dialog. In that
        // case the listener gets an immediate failure carrying from, or "11" when from is empty.
        if (!(activity instanceof FragmentActivity)) {
            if (listener != null) {
                listener.onLoginFailure(TextUtils.isEmpty(from) ? "11" : from);
            }
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // The lookup tag must match the tag passed to show below. dismissAllowingStateLoss lets
        // the old dialog close even after the activity has saved its state.
        Fragment oldFragment = fragmentManager.findFragmentByTag("LoginOneClickLifeDialog");
        if (oldFragment instanceof DialogFragment) {
            ((DialogFragment) oldFragment).dismissAllowingStateLoss();
        }

        LoginOneClickLifeDialog.create(
                from,
                isMustShowLoginPanel,
                syLoginHint,
                listener
        ).show(fragmentManager, "LoginOneClickLifeDialog");
    }
}
