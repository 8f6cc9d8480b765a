/*
 * Picks the mobile gateway URL: fixed URLs for the two sandbox environments, otherwise
 * GatewayConfig.gatewayUrl.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.config.GatewayConfig;
import app.env.EnvChecker;

public abstract class GatewayUrls {
    public static String getGatewayUrl(Context context) {
        // The first sandbox check wins if both report true.
        if (EnvChecker.isSandboxEnv()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        }
        if (EnvChecker.isDlSandboxEnv()) {
            return "https://mobilegw.dl.alipaydev.com/mgw.htm";
        }
        if (context == null) {
            return GatewayConfig.gatewayUrl;
        }
        String mgwUrl = GatewayConfig.gatewayUrl;
        return TextUtils.isEmpty(mgwUrl) ? GatewayConfig.gatewayUrl : mgwUrl;
    }
}
