/*
 * Declares the contract an implementation must provide: setup and configuration, int-valued
 * support and auth status queries, and token and authorization steps reported through
 * JiguangCallback. SMS code requests report through JiguangRequestCallback, while account binding
 * and bind-status queries report through JiguangBindCallback. No call order is enforced here; that
 * rests with implementations.
 */
package alrobex;

import android.content.Context;

import com.baidu.sapi2.social.config.Sex;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangRequestCallback;

public interface JiguangService {
    void initialize(Context context);

    int getSupportStatus(Context context);

    int getAuthStatus(Context context);

    void setLogLevel(int level);

    void setPreCheckUrl(String url);

    void preGetToken(JiguangCallback callback);

    void prepareAuth(Context context, JiguangCallback callback);

    void loginAuth(Context context, JiguangCallback callback, String clientId);

    void getJToken(final JiguangCallback callback);

    void requestSmsCode(Context context, String phone, final JiguangRequestCallback callback);

    void bindAccount(Context context, String phone, String smsCode, String stoken, Sex sex, final JiguangBindCallback callback);

    void queryBindStatus(Context context, final JiguangBindCallback callback);
}
