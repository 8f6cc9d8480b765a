package setup;

import network.NetworkBase;

/**
 * Sets up the network layer at start: the configuration (timeouts, whether connection changes are
 * watched) that Net and the connection monitors read.
 */
public abstract class NetworkInitializer {
    public static void init(NetworkBase.Config config) {
        NetworkBase.setConfig(config);
    }
}
