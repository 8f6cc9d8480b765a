/*
 * Declares an ARouter provider service that exposes a single isAvailable check.
 */
package com.baidu.homework.share.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IShareCommonRouter extends IProvider {
	public boolean isAvailable();
}
