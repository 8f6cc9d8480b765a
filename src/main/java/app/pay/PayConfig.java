/*
 * Holds the payment app identifiers in static fields shared across the process, and derives the QQ
 * Wallet scheme from the app id.
 */
package app.pay;

/*
    配置
 */
public abstract class PayConfig {

    private static String appKey = "YOUR_WECHAT_APP_ID";
    private static String appId = "YOUR_QQ_APP_ID";
    private static String scheme = "qwalletYOUR_QQ_APP_ID";

    //获取appid
    public static String getAppId() {
        return appId;
    }

    //获取qq钱包scheme
    public static String getScheme() {
        return scheme;
    }

    //获取appKey
    public static String getAppKey() {
        return appKey;
    }

    //设置appid，同时更新qq钱包scheme
    public static void setAppId(String appId) {
        PayConfig.appId = appId;
        // Rebuilt on every setAppId so scheme follows appId; for example, setAppId("123") gives
        // the scheme qwallet123.
        PayConfig.scheme = "qwallet" + appId;
    }

    //设置appKey
    public static void setAppKey(String key){
        appKey = key;
    }

}
