/*
 * Adds a plain callback for EventMessage objects to the coroutine-style block handling it
 * inherits.
 */
package com.elnerix.exercise.common.lcs.dispatcher;

import com.elnerix.exercise.common.lcs.model.EventMessage;

public interface EventMessageHandler extends SuspendMessageHandler
{
    void onEventMessage(EventMessage message);
}
