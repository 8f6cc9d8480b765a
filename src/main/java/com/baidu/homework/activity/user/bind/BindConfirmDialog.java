/*
 * Shows a bottom sheet with a masked phone number and lets the user pick one of two actions. The
 * choice goes back through a Callback2: Boolean.TRUE for the main button, Boolean.FALSE for the
 * secondary link. Nothing is shown when the activity is null or the number is empty. The
 * DialogFactory created per call both opens the sheet and is closed from the click listener, so
 * each call owns exactly one sheet.
 */
package com.baidu.homework.activity.user.bind;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.callback.Callback2;
import app.dialog.sheet.DialogFactory;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;

import v2.DensityUtil;

public abstract class BindConfirmDialog {

    public static void showBindDialog(Activity context, String number, String title, boolean showOtherBind, boolean showRegister, Callback2 listener) {
        if (context != null && !TextUtils.isEmpty(number)) {
            DialogFactory dialogUtil = new DialogFactory();
            View view = LayoutInflater.from(context).inflate(LayoutIds.bind_dialog_rootview, null, false);
            TextView phoneNumberView = view.findViewById(ViewIds.tv_maskPhoneNum);
            Button quickButton = view.findViewById(ViewIds.bind_dialog_btn);
            TextView bindOther = view.findViewById(ViewIds.tv_bindOther);
            TextView tipsView = view.findViewById(ViewIds.tv_registered);
            // Both clickable views share this listener. The choice is reported before dismissSheet
            // runs, so the callback runs while the sheet is still open.
            View.OnClickListener clickListener = (v) -> {
                int key = v.getId();
                if (key == ViewIds.bind_dialog_btn) {
                    listener.callback(Boolean.TRUE);
                } else if (key == ViewIds.tv_bindOther) {
                    listener.callback(Boolean.FALSE);
                }
                dialogUtil.dismissSheet();
            };
            quickButton.setOnClickListener(clickListener);
            bindOther.setOnClickListener(clickListener);
            // Only the masked form of the number is displayed, never the raw value passed in.
            phoneNumberView.setText(PassportAgreementHelper.maskPhone(number));
            // The secondary link is hidden unless showOtherBind is set. The tips view is only ever
            // forced visible here, so when showRegister is false it keeps whatever visibility the
            // layout gives it.
            if (!showOtherBind) {
                bindOther.setVisibility(View.GONE);
            }
            if (showRegister) {
                tipsView.setVisibility(View.VISIBLE);
            }
            // The bottom margin is 90dp when the secondary link is hidden and 62dp otherwise. An
            // empty or null title falls back to a fixed default. Cancelling by back or outside
            // touch reports no choice to the callback.
            dialogUtil.newSheet(context)
                    .setMargins(0, 0, 0, DensityUtil.dipToPx(context, showOtherBind ? 62.0F : 90.0F))
                    .setTitle(TextUtils.isEmpty(title) ? "手机号已注册" : title)
                    .setContentView(view)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setOnDismissListener(dialogUtil::dismissSheet)
                    .show();
        }
    }
}
