/*
 * Describes a load error as a numeric code plus a text description.
 */
package com.syronix.common.web;

public interface ErrorDetails
{
	String getDescription();

	int getErrorCode();
}
