package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import router.RouteTable;

/**
 * The provider index in the form ARouter loads (what arouter-compiler would generate): each
 * IProvider interface mapped to its @Route implementation, from router.RouteTable.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        RouteTable.loadProviders(providers);
    }
}
