/*
 * Shows the login flow's app protocol dialog through AppProtocolDialog.Builder and records a
 * tracking event when it is built and on each choice. Agree runs the caller's agree callback; both
 * disagree and cancel run the disagree callback.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.dialog2.ToastUtils;
import app.log.EventTrackKt;
import app.login.LoginTrack;

import com.baidu.homework.activity.user.dialog.AppProtocolDialog;
import com.brivolix.framework.dialog.UnityBaseDialogFragment;

public abstract class ProtocolDialogUtils {

    public static void showProtocolDialog(final ToastUtils ht, final Activity activity, boolean hasSms, final int operator, final Runnable disagree, final Runnable agree) {
        LoginTrack.trackLogin("HGK_001");
        // The activity must be a FragmentActivity, otherwise this cast throws a
        // ClassCastException.
        UnityBaseDialogFragment dialog = new AppProtocolDialog.Builder((FragmentActivity) activity)
                .withSmsType(hasSms)
                .withOperator(operator)
                .withDisagreeListener(v -> {
                    LoginTrack.trackLogin("HGK_003");

                    EventTrackKt.trackArgs("JU4_019_2");


                    // Each callback may be null; a null callback leaves only the tracking calls.
                    if(disagree != null){
                        disagree.run();
                    }
                })
                .withAgreeListener(v -> {
                    LoginTrack.trackLogin("HGK_002");

                    EventTrackKt.trackArgs("JU4_020_2");

                    if(agree != null){
                        agree.run();
                    }
                })
                .build();
        //手动关闭的情况实际调用点击不同意处理
        if(dialog != null){
            dialog.setOnCancelListener(dialog1 -> {
                if(disagree != null){
                    disagree.run();
                }
            });
        }
    }
}
