package com.syronix.common.web;

/**
 * The answer to a server's request for HTTP authentication; cancel() refuses it.
 */
public interface HttpAuthHandler
{
	void cancel();
}
