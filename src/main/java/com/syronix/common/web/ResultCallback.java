/*
 * Platform value callback fixed to the raw type, so results arrive as plain Object.
 */
package com.syronix.common.web;

import android.webkit.ValueCallback;

public interface ResultCallback extends ValueCallback
{
	@Override
	void onReceiveValue(Object object);
}
