package core;

import contract.EventService;

/**
 * Default EventService, created by app.service.ServiceHolder through its no-arg constructor.
 */
public class EventServiceImpl implements EventService {
    public EventServiceImpl() {
    }
}
