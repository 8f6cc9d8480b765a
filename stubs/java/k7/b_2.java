// Stand-in for the DouYin open SDK's BaseResp (obfuscated in the app as k7.b_2), which is not served.
// DouYin's answer; it arrives as Intent extras. errorCode 0 = done, -2 = cancelled by the user.
package k7;

import android.os.Bundle;

public abstract class b_2 {
    public static final String KEY_ERROR_CODE = "_aweme_open_sdk_params_error_code";
    public static final String KEY_ERROR_MSG = "_aweme_open_sdk_params_error_msg";

    public int errorCode;
    public String errorMsg;

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt(KEY_ERROR_CODE, -1);
        errorMsg = bundle.getString(KEY_ERROR_MSG);
    }
}
