package com.syronix.hybrid.plugin.call;

import android.app.Activity;

/**
 * One call of a plug-in action: its name and the screen it came from.
 */
public interface PluginCall {
    String getName();

    Activity getActivity();
}
