/*
 * Instance adapter over the static ServiceLocator, so code holding a ServiceLookup can resolve
 * services or run initialization.
 */
package app.service;

import androidx.annotation.NonNull;

public class DefaultServiceLookup implements ServiceLookup {
    @Override // app.service.ServiceLookup
    public <T> T getService(Class<T> interfaceClass) {
        return ServiceLocator.getService(interfaceClass);
    }

    public void initialize(@NonNull InitConfig config) {
        ServiceLocator.initialize(config);
    }
}
