/*
 * Web permission request that lists its wanted resource ids and can be granted or answered with a
 * list of resources.
 */
package com.syronix.common.web;

public interface PermissionRequest
{
	void grant();

	String[] getResources();

	void requestPermissions(String[] resources);
}
