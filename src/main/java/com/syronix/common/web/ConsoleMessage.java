/*
 * Abstract web console message: its text, source id, line number and one of five severity levels.
 */
package com.syronix.common.web;

public abstract class ConsoleMessage
{
	public abstract int getLineNumber();

	public abstract String getMessage();

	public abstract MessageLevel getMessageLevel();

	public abstract String getSourceId();

	public enum MessageLevel
	{
		TIP, LOG, WARNING, ERROR, DEBUG
	}
}
