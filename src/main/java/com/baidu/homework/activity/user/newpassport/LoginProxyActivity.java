/*
 * Sits between a calling activity and ChoiceLoginModeNewActivity, and turns the login page's
 * result into either a listener callback or a result Intent. launch keeps the listener in a static
 * field, because an Intent cannot carry it, and starts the proxy for request 101 with a "from"
 * extra. onCreate passes that value on through ChoiceLoginModeNewActivity.sPendingFrom and opens
 * the login page for request 101. onActivityResult then reports the outcome and finishes. Every
 * proxy instance shares the static listener, so a second launch replaces the first caller's
 * listener.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.base.ZybBaseActivity;

public class LoginProxyActivity extends ZybBaseActivity {

    private static PassportActionListener mListener;

    private static Intent createIntent(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginProxyActivity.class);
        intent.putExtra("requestCode", requestCode);
        return intent;
    }

    public static void launch(Activity activity, String from, PassportActionListener listener) {
        mListener = listener;
        Intent intent = createIntent(activity, 101);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    public boolean allowsBackPress() {
        return true;
    }

    void closeProxy() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_wx_proxy);

        // Tapping outside the login page cancels and closes the proxy
        findViewById(ViewIds.wx_proxy_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not told about this cancel; only the calling activity's
                // onActivityResult sees it.
                setResult(RESULT_CANCELED);
                closeProxy();
            }
        });

        // A proxy recreated from saved state already has its login page open above it.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String from = intent.getStringExtra("from");
            ChoiceLoginModeNewActivity.sPendingFrom = from;

            Intent toChoiceLogin = new Intent(this, ChoiceLoginModeNewActivity.class);
            startActivityForResult(toChoiceLogin, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Only 202 counts as success, so a RESULT_OK (-1) or RESULT_CANCELED (0) from the
            // login page is reported as failure.
            boolean isLoginSuccess = (resultCode == 202);
            if (mListener != null) {
                if (isLoginSuccess) {
                    mListener.onLoginSuccess();
                } else {
                    mListener.onLoginFailed();
                }
            } else {
                // Without a listener the caller gets RESULT_OK with a boolean "login" extra. With
                // a listener no result is set, so the caller's onActivityResult sees the default
                // RESULT_CANCELED.
                setLoginResult(isLoginSuccess);
            }
            closeProxy();
        }
    }

    private void setLoginResult(boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("login", isSuccess);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not outlive this proxy; a proxy recreated for a
        // configuration change keeps it for the login page's result.
        if (mListener != null && !isChangingConfigurations()) {
            mListener = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
