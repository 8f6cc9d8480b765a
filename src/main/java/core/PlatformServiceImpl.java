package core;

import contract.PlatformService;

/**
 * Default PlatformService, created by app.service.ServiceHolder through its no-arg constructor.
 */
public class PlatformServiceImpl implements PlatformService {
    public PlatformServiceImpl() {
    }
}
