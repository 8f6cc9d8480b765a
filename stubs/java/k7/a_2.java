// Stand-in for the DouYin open SDK's BaseReq (obfuscated in the app as k7.a_2), which is not served.
// A request to DouYin; it travels as Intent extras.
package k7;

import android.os.Bundle;

public abstract class a_2 {
    public static final String KEY_TYPE = "_aweme_open_sdk_params_type";
    public static final String KEY_STATE = "_aweme_open_sdk_params_state";
    public static final String KEY_CALLER_PACKAGE = "_aweme_open_sdk_params_caller_package";
    public static final String KEY_CALLER_LOCAL_ENTRY = "_aweme_open_sdk_params_caller_local_entry";
    public static final String KEY_CLIENT_KEY = "_aweme_open_sdk_params_client_key";

    public String state;
    public String callerPackage;
    /** Full name of the activity DouYin answers to. */
    public String callerLocalEntry;
    public String clientKey;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putString(KEY_STATE, state);
        bundle.putString(KEY_CALLER_PACKAGE, callerPackage);
        bundle.putString(KEY_CALLER_LOCAL_ENTRY, callerLocalEntry);
        bundle.putString(KEY_CLIENT_KEY, clientKey);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", state=" + state + ", callerLocalEntry=" + callerLocalEntry + "}";
    }
}
