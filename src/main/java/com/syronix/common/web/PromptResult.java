package com.syronix.common.web;

/**
 * The answer to a page's prompt; confirm() accepts it.
 */
public interface PromptResult
{
	void confirm();
}
