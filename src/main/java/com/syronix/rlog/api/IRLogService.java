package com.syronix.rlog.api;

import com.syronix.rlog.logger.BaseEvent;

/**
 * Remote-log service, found through the service locator; report(event) queues one event for upload.
 */
public interface IRLogService {
    void report(BaseEvent event);
}
