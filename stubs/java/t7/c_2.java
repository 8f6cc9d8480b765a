// Stand-in for the DouYin open SDK's Share.Response (obfuscated in the app as t7.c_2), which is
// not served. b is the sub error code (20036 = DouYin too old to share).
package t7;

import android.os.Bundle;

public class c_2 extends k7.b_2 {
    public static final String KEY_SUB_ERROR_CODE = "_aweme_open_sdk_params_sub_error_code";
    public static final String KEY_STATE = "_aweme_open_sdk_params_state";

    public int b;
    public String state;

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        b = bundle.getInt(KEY_SUB_ERROR_CODE, 0);
        state = bundle.getString(KEY_STATE);
    }
}
