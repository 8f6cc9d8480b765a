package app.env;

/**
 * Tells a sandbox build from a release one; written from its caller (app.util.GatewayUrls). This
 * tree builds no sandbox variant, so both answers are no.
 */
public final class EnvChecker {
    private EnvChecker() {
    }

    public static boolean isSandboxEnv() {
        return false;
    }

    public static boolean isDlSandboxEnv() {
        return false;
    }
}
