package com.syronix.common.web;

/**
 * The answer channel of a page's before-unload dialog (WebChromeHandler.onJsBeforeUnload).
 */
public interface JsBeforeUnloadResult
{
}
