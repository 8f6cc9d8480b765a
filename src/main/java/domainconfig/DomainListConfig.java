package domainconfig;

import app.callback.AppEnv;

/**
 * Where the list of backup domains comes from and whether it is used.
 */
public interface DomainListConfig {
    boolean isEnabled();

    String getDomainListUrl();

    /** The app key the domain-list service is asked with. */
    default String getAppKey() {
        return AppEnv.getAppKey();
    }
}
