package com.dradenor.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A service interface that can be reached both through ARouter's provider lookup and through the
 * app's service locator; init(Context) is called once after creation either way.
 */
public interface IServiceProvider extends IProvider, IService {
}
