/*
 * Thin wrapper over the platform back-forward list that exposes only the current history index.
 */
package com.syronix.common.web;

import android.webkit.WebBackForwardList;

public class HistoryList
{
	public int getCurrentIndex()
	{
		return history.getCurrentIndex();
	}

	private WebBackForwardList history;

	/**
	 * A null list gives null rather than a wrapper with no history behind it.
	 */
	public static HistoryList wrap(WebBackForwardList result)
	{
		if (result == null)
		{
			return null;
		}
		HistoryList list = new HistoryList();
		list.history = result;
		return list;
	}
}
