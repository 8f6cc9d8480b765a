/*
 * Maps an int message type to its EventMessageHandler and dispatches string tags.
 */
package com.elnerix.exercise.common.lcs.dispatcher;

public interface MessageDispatcher
{
    EventMessageHandler getHandler(int type);
    
    void dispatchTag(String tag);
}
