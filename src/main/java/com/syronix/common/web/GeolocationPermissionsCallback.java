package com.syronix.common.web;

/**
 * The answer channel of a page's geolocation prompt (WebChromeHandler.onGeolocationPrompt).
 */
public interface GeolocationPermissionsCallback
{
}
