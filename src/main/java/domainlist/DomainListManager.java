package domainlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import domainconfig.DomainListConfig;

/**
 * Holds the backup-domain configuration and the domains known for it.
 */
public class DomainListManager {
    private static final DomainListManager INSTANCE = new DomainListManager();

    private volatile DomainListConfig config;
    private final List<String> domains = new ArrayList<String>();

    public static DomainListManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(DomainListConfig config) {
        this.config = config;
    }

    public DomainListConfig getConfig() {
        return config;
    }

    public synchronized void setDomains(List<String> list) {
        domains.clear();
        if (list != null) {
            domains.addAll(list);
        }
    }

    public synchronized List<String> getDomains() {
        if (config == null || !config.isEnabled()) {
            return Collections.emptyList();
        }
        return new ArrayList<String>(domains);
    }
}
