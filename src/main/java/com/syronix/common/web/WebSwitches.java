/*
 * Exposes a single private static flag through isEnabled; like any static boolean, it starts out
 * false.
 */
package com.syronix.common.web;

public abstract class WebSwitches
{
	private static boolean enabled;

	public static boolean isEnabled()
	{
		return enabled;
	}
}
