/*
 * Process-wide singleton that passes cookie reads, writes, flushes and accept settings on to the
 * platform CookieManager. It keeps no cookie state of its own.
 */
package com.syronix.common.web;

import android.text.TextUtils;
import android.webkit.CookieManager;

public class CookieHelper
{
	private static CookieHelper instance;

	private CookieHelper()
	{
	}

	/**
	 * Creates the single instance lazily. The second null check, inside the class lock, stops two
	 * racing first callers from each building an instance.
	 */
	public static CookieHelper getInstance()
	{
		if (instance == null)
		{
			synchronized (CookieHelper.class)
			{
				if (instance == null)
				{
					instance = new CookieHelper();
				}
			}
		}
		return instance;
	}

	public void flush()
	{
		CookieManager.getInstance().flush();
	}

	/**
	 * Turns both a null and an empty cookie string from CookieManager into null, so callers only
	 * need to test for null.
	 */
	public String getCookie(String url)
	{
		String cookie = CookieManager.getInstance().getCookie(url);
		if (!TextUtils.isEmpty(cookie))
		{
			return cookie;
		}
		return null;
	}

	public synchronized void setAcceptCookie(boolean accept)
	{
		// Any exception from the platform call is swallowed, so the accept setting can silently
		// stay as it was.
		try
		{
			CookieManager.getInstance().setAcceptCookie(accept);
		}
		catch (Exception ignored)
		{
		}
	}

	public synchronized void setAcceptThirdPartyCookies(WebView view, boolean accept)
	{
		// A null view is ignored; otherwise the platform view it wraps is handed to CookieManager.
		if (view == null)
		{
			return;
		}
		CookieManager.getInstance().setAcceptThirdPartyCookies(view.getSystemWebView(), accept);
	}

	public synchronized void setCookie(String url, String value)
	{
		CookieManager.getInstance().setCookie(url, value);
	}
}
