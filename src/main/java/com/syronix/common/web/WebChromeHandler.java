/*
 * Base handler for browser chrome events whose defaults do as little as possible: most callbacks
 * are empty or return false or null, and only the file chooser is abstract. Console messages are
 * routed through logConsoleMessage. Media permission requests are checked against the app's camera
 * and microphone runtime permissions before they are answered. Storage quota requests keep the
 * current quota.
 */
package com.syronix.common.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.callback.AppEnv;

public abstract class WebChromeHandler
{
	public Bitmap getDefaultVideoPoster()
	{
		return null;
	}

	public View getVideoLoadingProgressView()
	{
		return null;
	}

	public void logConsoleMessage(String message, int lineNumber, String sourceID)
	{
	}

	/**
	 * Drops the message level and passes the text, line and source to logConsoleMessage, which
	 * does nothing unless overridden; then returns false.
	 */
	public boolean onConsoleMessage(ConsoleMessage consoleMessage)
	{
		logConsoleMessage(consoleMessage.getMessage(), consoleMessage.getLineNumber(), consoleMessage.getSourceId());
		return false;
	}

	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
	{
		return false;
	}

	public void onCloseWindow(WebView window)
	{
	}

	public void onGeolocationPrompt(String origin, GeolocationPermissionsCallback callback)
	{
	}

	public void onGeolocationPromptHidden()
	{
	}

	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		return false;
	}

	public boolean onJsBeforeUnload(WebView view, String url, String message, String reason, JsBeforeUnloadResult result)
	{
		return false;
	}

	public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
	{
		return false;
	}

	public boolean onJsPrompt(WebView view, String url, String message, JsResult result)
	{
		return false;
	}

	/**
	 * Answers with either every requested resource or none, depending on whether the app already
	 * holds the runtime permissions those resources need. The resource array must not be null.
	 */
	public void onPermissionRequest(PermissionRequest requestBase)
	{
		boolean needCameraPermission = false;
		boolean needAudioPermission = false;
		String[] rqRes = requestBase.getResources();

		// Only the video and audio capture ids set a flag. Any other id needs no runtime check
		// here and goes out with the rest of the array when the request is allowed.
		for (String res : rqRes)
		{
			if (res.equals("android.webkit.resource.VIDEO_CAPTURE"))
			{
				needCameraPermission = true;
			}
			else if (res.equals("android.webkit.resource.AUDIO_CAPTURE"))
			{
				needAudioPermission = true;
			}
		}
		boolean hasPermission = true;
		if (needCameraPermission)
		{
			hasPermission = ContextCompat.checkSelfPermission(AppEnv.getApplication(), Manifest.permission.CAMERA)==
					PackageManager.PERMISSION_GRANTED;
		}
		// The microphone is checked only if the camera check did not already fail, so one denial
		// is enough to refuse.
		if (needAudioPermission && hasPermission)
		{
			hasPermission = ContextCompat.checkSelfPermission(AppEnv.getApplication(), Manifest.permission.RECORD_AUDIO)==
					PackageManager.PERMISSION_GRANTED;
		}
		// app already holds the needed runtime permissions: pass the requested resources on
		if (hasPermission)
		{
			requestBase.requestPermissions(rqRes);
		}
		else
		{
			// Example: video and audio capture are requested, the camera is granted but the
			// microphone is not. hasPermission ends false, so an empty array is passed and nothing
			// from rqRes is requested.
			requestBase.requestPermissions(new String[0]);
		}
	}

	public void onPermissionRequestCanceled(PermissionRequest requestBase)
	{
	}

	public void onProgressChanged(WebView view, int newProgress)
	{
	}

	public void onReceivedIcon(WebView view, Bitmap icon)
	{
	}

	public void onReceivedTitle(WebView view, String title)
	{
	}

	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed)
	{
	}

	public void onRequestFocus(WebView view)
	{
	}

	public void onHideCustomView()
	{
	}

	/**
	 * Each concrete handler must supply this; the separate showFileChooser hook does nothing by
	 * default.
	 */
	public abstract boolean onShowFileChooser(WebView webView, ResultCallback filePathCallback, FileChooserParams fileChooserParams);

	public void onShowCustomViewWithOrientation(View view, int requestedOrientation, CustomViewCallback callback)
	{
	}

	public void onShowCustomView(View view, CustomViewCallback callback)
	{
	}

	public void showFileChooser(ResultCallback callback)
	{
	}

	/**
	 * Describes a file chooser request by its accept types and an Intent that can open a picker.
	 */
	public abstract static class FileChooserParams
	{
		public abstract String[] getAcceptTypes();

		public abstract Intent createIntent();
	}

	public interface CustomViewCallback
	{
		void onCustomViewHidden();
	}

	public void onQuotaExceeded(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
								long totalUsedQuota, QuotaUpdater callback)
	{
		// Keeps the quota as it is. For example, a 5 MB current quota with an 8 MB estimate is
		// answered with 5 MB, so this default never grows storage.
		callback.updateQuota(currentQuota);
	}
}
