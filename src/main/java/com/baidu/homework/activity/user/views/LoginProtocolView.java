/*
 * Shows the agreement line and its consent checkbox, and lets the screen ask whether the user
 * agreed. The layout variant depends on a login-config service obtained through the router.
 * PassportAgreementHelper builds the hint text, and taps on its links are forwarded to a callback
 * that can be set later with setOnProtocolClickListener. showProtocolDialog opens the agreement
 * dialog through ProtocolDialogUtils and hands it the caller's runnable.
 */
package com.baidu.homework.activity.user.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.Callback2;
import app.dialog2.ToastUtils;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.baidu.homework.router.ILoginConfigRouter;

import router.ArouterManager;

public class LoginProtocolView extends RelativeLayout {
    private TextView          loginOperatorView;
    private CheckBox          checkboxSelector;
    private TextView          loginMoblieContentView;
    /**
     * Every constructor creates this before initView, so it exists by the time showProtocolDialog
     * is called.
     */
    private ToastUtils mDialogUtil;
    private Callback2       callback;

    public LoginProtocolView(Context context) {
        super(context);
        mDialogUtil = new ToastUtils();
        initView();
    }

    public LoginProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialogUtil = new ToastUtils();
        initView();
    }

    public LoginProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDialogUtil = new ToastUtils();
        initView();
    }

    private void initView() {
        ILoginConfigRouter router = (ILoginConfigRouter)
                ArouterManager.getInstance().getService(ILoginConfigRouter.class);
        // If no service is registered, or it returns false, the standard layout is used. Both
        // layouts must contain the three ids looked up below.
        if (router != null && router.useHdProtocolLayout()) {
            View.inflate(getContext(), LayoutIds.login_common_jiguang_protocol_hd, this);
        } else {
            View.inflate(getContext(), LayoutIds.login_common_jiguang_protocol, this);
        }
        loginOperatorView = findViewById(ViewIds.tv_operator_hint_content);
        checkboxSelector = findViewById(ViewIds.checkbox_selector);
        loginMoblieContentView = findViewById(ViewIds.tv_china_mobile_hint_content);
        setDefaultText();
    }

    public boolean isAgreeProtocol() {
        return checkboxSelector.isChecked();
    }

    public void setDefaultText() {
        if (getContext() instanceof Activity) {
            // Skipped entirely when the view's context is not an Activity, which leaves the
            // layout's own text in place.
            PassportAgreementHelper.setHintTextWithCallback(
                    2, (Activity) getContext(), loginOperatorView,
                    PassportAgreementHelper.textColor, new Callback2<Integer>() {
                        @Override
                        public void callback(Integer errorNo) {
                            // The field is read when the link is tapped, not when the text is
                            // built, so a listener registered after construction still receives
                            // the error number.
                            if (callback != null) {
                                callback.callback(errorNo);
                            }
                        }
                    });
        }
    }

    public void setHighLightText() {
        if (loginOperatorView != null && getContext() instanceof Activity) {
            // Uses the same text builder as setDefaultText, but with linkColor and without the
            // click callback.
            PassportAgreementHelper.setHintText(2, (Activity) getContext(), loginOperatorView,
                    PassportAgreementHelper.linkColor);
        }
        loginMoblieContentView.setText("中国移动用户请点击此处");
    }

    public void setOnProtocolClickListener(Callback2 callback) {
        this.callback = callback;
    }

    public void showProtocolDialog(final Runnable runnable) {
        // With a non-Activity context no dialog is shown and the runnable is never run.
        if (getContext() instanceof Activity) {
            ProtocolDialogUtils.showProtocolDialog(mDialogUtil, (Activity) getContext(), false, 0, null, runnable);
        }
    }
}
