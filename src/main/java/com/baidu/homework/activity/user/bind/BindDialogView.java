/*
 * Hosts the two phone-binding screens in one container and switches between them; the one-click
 * view starts visible and the SMS verification view hidden. start() begins the one-click flow.
 * When that flow cannot proceed, its switch callback shows the verification view. The verification
 * view's switch callback tries to bring the one-click view back through JiguangLoginHelper2. Close
 * analytics go to whichever container is visible when onCancel is called.
 */
package com.baidu.homework.activity.user.bind;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import app.dialog.sheet.DialogFactory;
import app.dialog2.ToastUtils;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;

/**
 * 绑定主页面，包含用户一键绑定和用户手机号输入绑定两个场景的页面
 */
public class BindDialogView extends LinearLayout {

    /**
     * Owns the progress dialog that tryToChangeQuickBind shows while it waits for the
     * JiguangLoginHelper2 callbacks.
     */
    private DialogFactory dialogUtil = new DialogFactory();
    private BindViewListener listener;

    //用户一键登录界面
    private BindOneClickView oneClickContainer;
    //用户输入手机号界面
    private BindVerifyCodeView verifyCodeContainer;

    /**
     * Only records close analytics; it does not hide or reset either container.
     */
    public void onCancel(){
        logStatClose();
    }

    public interface BindViewListener {
    }

    public void setListener(BindViewListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: the layout must be inflated before initView looks up the containers, and
     * initView must run before initLogic attaches listeners to them.
     */
    public BindDialogView(Context context, BindViewListener listener) {
        super(context, null, 0);
        setListener(listener);
        inflate(context, LayoutIds.bind_dialog_container_view, this);
        initView();
        initLogic();
    }

    /**
     * Delegates to the one-click view, which may switch to verification at once if its
     * preconditions fail.
     */
    public void start() {
        oneClickContainer.onStart();
    }

    public interface BindChangeListener {
        void onBindSuccess(String uid);

        void onSwitchBind(String from, String phone, int secureResult);

        void onCancel();
    }

    /**
     * Exceptions are caught and printed, so a failing input-method lookup cannot stop the switch
     * attempt that follows.
     */
    private void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLogic() {
        oneClickContainer.setOnBindChangeListener(new BindChangeListener() {
            @Override
            public void onBindSuccess(String uid) {
            }

            @Override
            public void onSwitchBind(String from, String phone, int secureResult) {
                // Exactly one container is visible after a switch; logStatClose relies on this.
                // The quick-bind button is shown only for secureResult 0. The one-click view
                // passes 1 when JiguangLoginHelper2.isLoggedIn is false.
                verifyCodeContainer.setVisibility(VISIBLE);
                oneClickContainer.setVisibility(GONE);
                verifyCodeContainer.setQuickBindBtnVisibility(secureResult == 0);
                verifyCodeContainer.onStart();
            }

            @Override
            public void onCancel() {
            }
        });
        verifyCodeContainer.setOnBindChangeListener(new BindChangeListener() {
            @Override
            public void onBindSuccess(String uid) {
            }

            @Override
            public void onSwitchBind(String from, String phone, int secureResult) {
                // The keyboard is closed before the switch. tryToChangeQuickBind ignores the phone
                // and secureResult it receives and always fetches a fresh number.
                hideSoftInput();
                tryToChangeQuickBind(phone, secureResult);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void initView() {
        oneClickContainer = findViewById(ViewIds.login_dialog_one_click_parent);
        verifyCodeContainer = findViewById(ViewIds.login_dialog_user_parent);
        // Initial state: one-click visible, verification hidden. logStatClose uses this state to
        // pick the close event.
        oneClickContainer.setVisibility(VISIBLE);
        verifyCodeContainer.setVisibility(GONE);
    }

    private void logStatClose() {
        // Any state other than VISIBLE on the one-click view, GONE or INVISIBLE, is attributed to
        // the verification view.
        if (oneClickContainer.getVisibility() == VISIBLE) {
            oneClickContainer.statLogClose();
        } else {
            verifyCodeContainer.statLogClose();
        }
    }


    /**
     * When JiguangLoginHelper2 reports not logged in, it only shows a failure toast and stays on
     * verification. Otherwise it shows a cancelable progress dialog and needs two sceneCode
     * results in a row. Only then does it swap back to the one-click view with the fetched number
     * and operator.
     */
    private void tryToChangeQuickBind(String phone, int secureResult) {
        if(JiguangLoginHelper2.isLoggedIn(getContext())){
            dialogUtil.showDialog((Activity) getContext(), "跳转中...", true);
            JiguangLoginHelper2.requestJiguangLogin(getContext(), (code, msg) -> {
                // If the cancelable progress dialog was dismissed before this callback, the result
                // is dropped and the verification view stays in place.
                if (dialogUtil.isShowing()) {
                    if (code == JiguangLoginManager.sceneCode) {
                        JiguangLoginHelper2.startJiguangLogin(getContext(), (result) -> {
                            dialogUtil.dismissDialog();
                            if (result.getCode() == JiguangLoginManager.sceneCode) {
                                dialogUtil.dismissDialog();
                                verifyCodeContainer.setVisibility(GONE);
                                oneClickContainer.setVisibility(VISIBLE);
                                // Uses the two-argument onStart so the fetched number is shown
                                // directly instead of being requested again.
                                oneClickContainer.onStart(result.getSecureNum(), result.getOperator());
                            } else {
                                // Each failure branch leaves the verification view visible and
                                // only shows a toast.
                                ToastUtils.showToast("跳转失败，使用验证码绑定手机号");
                            }
                        });
                    } else {
                        dialogUtil.dismissDialog();
                        ToastUtils.showToast("跳转失败，使用验证码绑定手机号");
                    }
                }
            });
        }else {
            ToastUtils.showToast("跳转失败，使用验证码绑定手机号");
        }
    }
}
