package app.info;

/**
 * 应用信息
 */
public interface AppInfo {

    /**
     * 获取设备标识
     */
    String getDeviceId();

    /**
     * 获取设备令牌
     */
    String getDeviceToken();

    /**
     * 获取会话令牌
     */
    String getSessionToken();

    /**
     * 获取是否调试模式
     */
    boolean isDebug();

    /**
     * 获取应用 Id
     */
    String getAppId();

    /**
     * 获取应用渠道
     */
    String getChannel();

    /**
     * 获取应用版本号
     */
    int getVersionCode();

    /**
     * 获取应用版本名称
     */
    String getVersionName();

    /**
     * 获取是否测试模式
     */
    boolean isTestMode();

}
