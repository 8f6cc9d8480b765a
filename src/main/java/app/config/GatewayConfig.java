package app.config;

/** The configured gateway address that app.util.GatewayUrls reads; unset (null) until assigned. */
public final class GatewayConfig {
    public static String gatewayUrl;

    private GatewayConfig() {
    }
}
