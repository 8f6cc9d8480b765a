/*
 * A decision left open for the handler, settled by either cancel or proceed.
 */
package com.syronix.common.web;

public interface PendingDecision
{
	void cancel();

	void proceed();
}
