package extension;

import contract.ExtensionService;

/**
 * Default ExtensionService, created by app.service.ServiceHolder through its no-arg constructor.
 */
public class ExtensionServiceImpl implements ExtensionService {
    public ExtensionServiceImpl() {
    }
}
