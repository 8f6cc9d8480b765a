package core;

import contract.ResourceService;

/**
 * Default ResourceService, created by app.service.ServiceHolder through its no-arg constructor.
 */
public class ResourceServiceImpl implements ResourceService {
    public ResourceServiceImpl() {
    }
}
