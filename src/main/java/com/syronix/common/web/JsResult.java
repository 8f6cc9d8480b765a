package com.syronix.common.web;

/**
 * The answer channel of a page's alert, confirm or prompt dialog (WebChromeHandler.onJsAlert,
 * onJsConfirm, onJsPrompt).
 */
public interface JsResult
{
}
