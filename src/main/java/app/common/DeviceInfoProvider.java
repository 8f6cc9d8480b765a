package app.common;

import android.os.Build;

import com.elnerix.exercise.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Device and app identity sent with remote-config (AB test) requests: cuid, app id, version,
 * channel, OS and device model.
 */
public class DeviceInfoProvider {

    public Map<String, String> getDeviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cuid", String.valueOf(BaseApplication.getCuid()));
        params.put("appId", BaseApplication.APP_ID);
        params.put("vc", String.valueOf(BaseApplication.getVersionCode()));
        params.put("vcname", BaseApplication.getVersionName());
        params.put("channel", BaseApplication.getChannel());
        params.put("os", "android");
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        params.put("device", Build.MODEL == null ? "" : Build.MODEL);
        return params;
    }
}
