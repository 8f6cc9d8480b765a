package com.syronix.common.web;

public abstract  class RenderProcessDetail
{
	public abstract boolean didCrash();
}
