package com.syronix.common.web;

public abstract  class RenderProcessDetail
{
	public abstract boolean didCrash();

	/**
	 * A detail is only delivered once the old render process has gone, so the web view may be
	 * cleared and load again.
	 */
	public boolean isReady()
	{
		return true;
	}
}
