/*
 * Contract for fetching a service instance by its interface class.
 */
package app.service;

public interface ServiceLookup {
    <T> T getService(Class<T> cls);
}
