package core;

import contract.SessionService;

/**
 * Default SessionService, created by app.service.ServiceHolder through its no-arg constructor.
 */
public class SessionServiceImpl implements SessionService {
    public SessionServiceImpl() {
    }
}
