package contract;

/**
 * Service contract bound by app.service.ServiceRegistrar to its implementation.
 */
public interface PluginService {
}
