package core;

import contract.ConfigService;

/**
 * Default ConfigService, created by app.service.ServiceHolder through its no-arg constructor.
 */
public class ConfigServiceImpl implements ConfigService {
    public ConfigServiceImpl() {
    }
}
