package app.service;

import androidx.annotation.NonNull;

public class DefaultServiceLookup implements ServiceLookup {
    @Override // app.service.ServiceLookup
    public <T> T getService(Class<T> interfaceClass) {
        // Unchecked cast; a wrong registration shows up at the caller.
        return (T) ServiceLocator.getService(interfaceClass);
    }

    public void initialize(@NonNull InitConfig config) {
        ServiceLocator.initialize(config);
    }
}
