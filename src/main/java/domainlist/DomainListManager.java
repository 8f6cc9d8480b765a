package domainlist;

import domainconfig.DomainListConfig;

/**
 * Holds the backup-domain configuration.
 */
public class DomainListManager {
    private static final DomainListManager INSTANCE = new DomainListManager();

    private volatile DomainListConfig config;

    public static DomainListManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(DomainListConfig config) {
        this.config = config;
    }
}
