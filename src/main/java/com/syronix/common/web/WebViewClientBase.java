/*
 * Base page-loading client with cautious defaults: form resubmission is declined, HTTP auth and
 * SSL errors are cancelled, prompts are confirmed, and nothing is intercepted or overridden.
 * Request-based callbacks funnel into the older URL-string forms, so a subclass can override
 * either one. Main-frame request errors likewise reach the four-argument onReceivedError.
 */
package com.syronix.common.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;

public abstract class WebViewClientBase
{
	public void onDoUpdateVisitedHistory(WebView view, String url, boolean isReload)
	{
	}

	/**
	 * Sends the dontResend message, so by default a form is not posted again.
	 */
	public void onFormResubmission(WebView view, Message dontResend, Message resend)
	{
		dontResend.sendToTarget();
	}

	public void onLoadResource(WebView view, String url)
	{
	}

	public void onPageCommitVisible(WebView view, String url)
	{
	}

	public void onPageFinished(WebView view, String url)
	{
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
	}

	/**
	 * Confirms every prompt result unless a subclass overrides this.
	 */
	public void onPromptResult(WebView view, PromptResult result)
	{
		result.confirm();
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
	}

	/**
	 * Cancels authentication, so without an override no credentials are supplied.
	 */
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
	{
		handler.cancel();
	}

	public void onReceivedHttpError(WebView view, ResourceRequest request, WebResponse errorResponse)
	{
	}

	public void onReceivedRequestError(WebView view, ResourceRequest req, ErrorDetails rerr)
	{
		Uri url;
		int errCode;
		String desc;
		// Only main-frame errors are forwarded; sub-resource failures are dropped. For example, a
		// failed main page with code 7 calls onReceivedError(view, 7, description, url string),
		// while a failed image produces no call.
		if (req.isForMainFrame())
		{
			url = req.getUrl();
			errCode = rerr.getErrorCode();
			desc = rerr.getDescription().toString();
			onReceivedError(view, errCode, desc, url.toString());
		}
	}

	public void onReceivedLoginRequest(WebView view, String realm, String account, String args)
	{
	}

	/**
	 * Cancels by default, so proceed is only ever called if a subclass does it.
	 */
	public void onReceivedSslError(WebView view, PendingDecision handler, ErrorDetails error)
	{
		handler.cancel();
	}

	public boolean onRenderProcessGone(WebView webView, RenderProcessDetail details)
	{
		return false;
	}

	public void onScaleChanged(WebView view, float oldScale, float newScale)
	{
	}

	public void onUnhandledKeyEvent(WebView view, KeyEvent event)
	{
	}

	/**
	 * Delegates to the URL-string form, which returns null unless overridden; subclasses may
	 * override either level.
	 */
	public WebResponse shouldInterceptRequest(WebView view, ResourceRequest request)
	{
		return shouldInterceptUrl(view, request.getUrl().toString());
	}

	public WebResponse shouldInterceptUrl(WebView view, String url)
	{
		return null;
	}

	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
	{
		return false;
	}

	/**
	 * Same funnel for navigation: returns the URL-string form's answer, which is false by default.
	 */
	public boolean shouldOverrideRequestLoading(WebView view, ResourceRequest request)
	{
		return shouldOverrideUrlLoading(view, request.getUrl().toString());
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		return false;
	}
}
