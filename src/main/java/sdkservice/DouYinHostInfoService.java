package sdkservice;

import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;
import com.baidu.homework.share.AppInfoProvider;

import app.init.AppContextHolder;

/**
 * The app's facts for the DouYin SDK.
 */
public class DouYinHostInfoService implements OpenHostInfoService {
    @Override
    public String getAppId() {
        return AppInfoProvider.getInstance().getDouyinClientKey();
    }

    @Override
    public String getAppName() {
        return AppContextHolder.getAppName();
    }

    @Override
    public String getAppVersion() {
        return AppContextHolder.getAppVersion();
    }

    @Override
    public String getDeviceId() {
        return AppContextHolder.getDeviceId();
    }
}
