/*
 * Null-tolerant facade over a platform WebSettings object: setters return quietly and getters
 * return a fallback when no settings were supplied. Setting the user agent also tells an optional
 * listener, so other code can track the change. The layout mode is translated to the platform enum
 * by constant name.
 */
package com.syronix.common.web;

import android.content.Context;
import android.webkit.WebSettings;

public class WebSettingsWrapper
{
	/**
	 * May be null; every method that reads it checks it first.
	 */
	private final WebSettings settings;

	/**
	 * 自定义：ua 变化时回调
	 */
	private UserAgentListener userAgentListener;

	/**
	 * Package-private, so only code in this package builds wrappers. The settings are stored as
	 * given, null included.
	 */
	WebSettingsWrapper(WebSettings settings)
	{
		this.settings = settings;
	}

	/**
	 * Static, so it works without a wrapper and regardless of whether any settings were supplied.
	 */
	public static String getDefaultUserAgent(Context context)
	{
		return WebSettings.getDefaultUserAgent(context);
	}

	/**
	 * The listener is optional; with none set, the change is not reported anywhere.
	 */
	private void notifyUserAgentChanged(String userAgent)
	{
		if (null != userAgentListener)
		{
			userAgentListener.onUserAgentChanged(userAgent);
		}
	}

	/**
	 * With null settings, neither the platform nor the listener hears of the change. Otherwise the
	 * listener is told only after the platform string has been set.
	 */
	public void setUserAgent(String userAgent)
	{
		if (null == settings)
		{
			return;
		}

		settings.setUserAgentString(userAgent);
		notifyUserAgentChanged(userAgent);
	}

	public void setUserAgentListener(UserAgentListener userAgentListener)
	{
		this.userAgentListener = userAgentListener;
	}

	/**
	 * Falls back to false when no settings exist, which reads as images not loading automatically.
	 */
	public boolean isLoadsImagesAutomatically()
	{
		if (null != settings)
		{
			return settings.getLoadsImagesAutomatically();
		}
		return false;
	}

	/**
	 * Returns an empty string, not null, when no settings exist.
	 */
	public String getUserAgent()
	{
		if (null != settings)
		{
			return settings.getUserAgentString();
		}
		return "";
	}

	public void setAllowFileAccess(boolean allow)
	{
		if (null != settings)
		{
			settings.setAllowFileAccess(allow);
		}
	}

	public void setAllowFileAccessFromFileURLs(boolean allow)
	{
		if (null != settings)
		{
			settings.setAllowFileAccessFromFileURLs(allow);
		}
	}

	public void setAllowUniversalAccessFromFileURLs(boolean allow)
	{
		if (null != settings)
		{
			settings.setAllowUniversalAccessFromFileURLs(allow);
		}
	}

	public void setBlockNetworkImage(boolean flag)
	{
		if (null != settings)
		{
			settings.setBlockNetworkImage(flag);
		}
	}

	public void setBuiltInZoomControls(boolean enabled)
	{
		if (null != settings)
		{
			settings.setBuiltInZoomControls(enabled);
		}
	}

	public void setDatabaseEnabled(boolean flag)
	{
		if (null != settings)
		{
			settings.setDatabaseEnabled(flag);
		}
	}

	public void setDatabasePath(String databasePath)
	{
		if (null != settings)
		{
			settings.setDatabasePath(databasePath);
		}
	}

	public void setDefaultTextEncodingName(String encoding)
	{
		if (null != settings)
		{
			settings.setDefaultTextEncodingName(encoding);
		}
	}

	public void setDisplayZoomControls(boolean enabled)
	{
		if (null != settings)
		{
			settings.setDisplayZoomControls(enabled);
		}
	}

	public void setDomStorageEnabled(boolean flag)
	{
		if (null != settings)
		{
			settings.setDomStorageEnabled(flag);
		}
	}

	/**
	 * This and setTextZoom are the only synchronized setters, locking on the wrapper; the others
	 * take no lock.
	 */
	public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag)
	{
		if (null != settings)
		{
			settings.setJavaScriptCanOpenWindowsAutomatically(flag);
		}
	}

	public void setJavaScriptEnabled(boolean flag)
	{
		if (null != settings)
		{
			settings.setJavaScriptEnabled(flag);
		}
	}

	/**
	 * Converts by constant name, so every LayoutMode name must match a WebSettings.LayoutAlgorithm
	 * constant, or valueOf throws IllegalArgumentException. When settings exist, a null mode
	 * throws NullPointerException.
	 */
	public void setLayoutAlgorithm(LayoutMode mode)
	{
		if (null != settings)
		{
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.valueOf(mode.name()));
		}
	}

	public void setLoadWithOverviewMode(boolean overview)
	{
		if (null != settings)
		{
			settings.setLoadWithOverviewMode(overview);
		}
	}

	public void setLoadsImagesAutomatically(boolean flag)
	{
		if (null != settings)
		{
			settings.setLoadsImagesAutomatically(flag);
		}
	}

	public void setMediaPlaybackRequiresUserGesture(boolean require)
	{
		if (null != settings)
		{
			settings.setMediaPlaybackRequiresUserGesture(require);
		}
	}

	/**
	 * The int is passed straight through and should be one of the platform's WebSettings
	 * mixed-content constants.
	 */
	public void setMixedContentMode(int mode)
	{
		if (null != settings)
		{
			settings.setMixedContentMode(mode);
		}
	}

	public void setSaveFormData(boolean save)
	{
		if (null != settings)
		{
			settings.setSaveFormData(save);
		}
	}

	public void setSavePassword(boolean save)
	{
		if (null != settings)
		{
			settings.setSavePassword(save);
		}
	}

	public void setSupportZoom(boolean support)
	{
		if (null != settings)
		{
			settings.setSupportZoom(support);
		}
	}

	/**
	 * Text zoom is a percentage passed through unchanged; for example, 100 means normal size.
	 */
	public synchronized void setTextZoom(int textZoom)
	{
		if (null != settings)
		{
			settings.setTextZoom(textZoom);
		}
	}

	public void setUseWideViewPort(boolean use)
	{
		if (null != settings)
		{
			settings.setUseWideViewPort(use);
		}
	}

	/**
	 * Names mirror WebSettings.LayoutAlgorithm one to one because setLayoutAlgorithm maps by name,
	 * so renaming a constant breaks that mapping.
	 */
	public enum LayoutMode
	{
		NORMAL,
		@Deprecated SINGLE_COLUMN,
		@Deprecated NARROW_COLUMNS,
		TEXT_AUTOSIZING
	}
}
