package com.elnerix.exercise.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.baidu.homework.activity.user.bind.BindDialogView;

import app.resource.StyleRes;

/**
 * Asks the user to bind a phone number, shown when the server answers that the account needs one.
 * Hosts the bind page (one-click binding or phone number with verification code); cancelling it
 * logs the close like the page itself.
 */
public class BindPhoneDialog extends Dialog {
    private final BindDialogView bindView;

    public BindPhoneDialog(Activity activity) {
        super(activity, StyleRes.BindPhoneDialogTheme);
        bindView = new BindDialogView(activity, new BindDialogView.BindViewListener() {
        });
        setCanceledOnTouchOutside(false);
        setOnCancelListener(dialog -> bindView.onCancel());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindView.start();
    }
}
