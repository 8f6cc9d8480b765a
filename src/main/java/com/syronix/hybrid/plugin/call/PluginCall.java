package com.syronix.hybrid.plugin.call;

/**
 * One call of a plug-in action.
 */
public interface PluginCall {
}
