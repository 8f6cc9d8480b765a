/*
 * Shows a bottom-sheet login dialog with third-party sign-in through LoginDialogThirdView, built
 * and shown by the sheet factory in onCreateDialog. It closes on a true login result, on the close
 * callback, or when the user picks more options. It also closes on resume once the session is
 * valid. More options opens the Jiguang or the mode-choice page with request code 10010. Tencent
 * login results are forwarded to the SDK, and each resume after the first lets the view handle a
 * WeChat callback.
 */
package com.baidu.homework.activity.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.dialog.sheet.DialogFactory;

import app.login.LoginManager;
import app.login.resources.StyleIds;

import com.baidu.homework.activity.user.login.LoginDialogThirdView;
import com.baidu.homework.activity.user.login.AppIdUtil;
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.user.newpassport.JiguangApproveNewActivity;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

public class LoginThirdLifeDialog extends DialogFragment {

    DialogFactory loginHelper = new DialogFactory();

    private LoginDialogThirdView loginView;
    /**
     * Guards checkLoginStatus, so a dismissal already caused by a success result is not repeated
     * on resume.
     */
    private boolean loginSucceeded = false;
    /**
     * Counts resumes; the first is skipped for the WeChat callback.
     */
    private int resumeCount = 0;

    private void onMoreClick(View v) {
        Activity activity = getActivity();
        // Both branches open the next page on the host activity with request code 10010, and this
        // dialog is then dismissed.
        if (JiguangLoginManager.isJiguangLoginEnabled(activity)) {
            JiguangApproveNewActivity.buildLoginPostcard(1, "").navigation(activity, 10010);
        } else {
            ChoiceLoginModeNewActivity.buildLoginPostcard(1, "", true).navigation(activity, 10010);
        }
        dismissAllowingStateLoss();
    }

    private void onLoginResult(Boolean succeeded) {
        // A false result is ignored and the dialog stays open.
        if (succeeded) {
            loginSucceeded = true;
            dismissAllowingStateLoss();
        }
    }

    private void onCloseClicked() {
        loginView.onCloseClick();
        dismissAllowingStateLoss();
    }

    private void checkLoginStatus() {
        boolean sessionValid = LoginManager.getInstance().isSessionValid();
        if (sessionValid && !loginSucceeded) {
            loginSucceeded = true;
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_LOGIN is handed to the Tencent SDK, with loginView as the listener.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginView);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        loginView = new LoginDialogThirdView(getContext());
        loginView.setOnMoreClick(v -> onMoreClick(v));
        loginView.registerLoginResultCallback(o -> onLoginResult((Boolean) o));
        // The factory both builds and shows the sheet, and that Dialog is returned to the
        // fragment. getContext must be an Activity or the cast fails.
        Dialog dlg = loginHelper.newEditSheet((Activity) getContext(), StyleIds.BottomSheetEdit).setSheetLayoutPadding(0, 0, 0, 0).setTitle("欢迎登录示例App").setContentView(loginView).setCancelable(true).setCanceledOnTouchOutside(true).setCallback(() -> onCloseClicked()).show();
        Window window = dlg.getWindow();
        if (window != null) {
            // 非特殊应用时禁止截屏
            if (!AppIdUtil.isSpecialApp()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        dlg.setOnDismissListener(dialog -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        return dlg;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume. Later resumes hand the activity to the view's WeChat
        // callback before the session check.
        if (resumeCount > 0 && loginView != null) {
            loginView.onWeChatCallback(getActivity());
        }
        ++resumeCount;
        checkLoginStatus();
    }

}
