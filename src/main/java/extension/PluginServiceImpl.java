package extension;

import contract.PluginService;

/**
 * Default PluginService, created by app.service.ServiceHolder through its no-arg constructor.
 */
public class PluginServiceImpl implements PluginService {
    public PluginServiceImpl() {
    }
}
