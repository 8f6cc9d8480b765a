package app.okhttp;

/**
 * The performance-record receiver the app registers in ApiHosts.initPerfMonitor.
 */
public interface HttpPerfClient extends SessionStore {
}
