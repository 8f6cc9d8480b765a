package com.syronix.action.base;

import com.baidu.homework.activity.web.actions.WebAction;

/**
 * Base of the actions that hybrid plug-in modules (voice tools and the like) register; it runs
 * exactly like any other web action.
 */
public abstract class HybridWebAction extends WebAction {
}
