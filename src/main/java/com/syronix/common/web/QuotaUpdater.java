/*
 * Callback that is handed the new storage quota as a long.
 */
package com.syronix.common.web;

public interface QuotaUpdater
{
	void updateQuota(long newQuota);
}
