/*
 * Binds each service interface to its implementation class on a ServiceManager and records how
 * long that took. Construction does the whole job: the constructor calls registerServices at once
 * and stores the elapsed time. The service interfaces come from contract and the implementations
 * from core and extension, plus login, share and lookup entries.
 */
package app.service;

import android.os.SystemClock;

import com.dradenor.approve.JiguangLoginHelper;
import com.baidu.homework.share.ShareUtils;
import com.baidu.homework.share.ShareUtils_Impl;

import contract.ConfigService;
import contract.EventService;
import contract.ExtensionService;
import contract.PlatformService;
import contract.PluginService;
import contract.ResourceService;
import contract.SessionService;
import core.ConfigServiceImpl;
import core.EventServiceImpl;
import core.PlatformServiceImpl;
import core.ResourceServiceImpl;
import core.SessionServiceImpl;
import extension.ExtensionServiceImpl;
import extension.PluginServiceImpl;

class ServiceRegistrar {
    /**
     * Nanoseconds spent in the registerServices call made by the constructor. It is taken from
     * elapsedRealtimeNanos, which is monotonic, so changes to the wall clock cannot skew it.
     */
    final long initDurationNanos;

    ServiceRegistrar(ServiceManager registrar) {
        long t = SystemClock.elapsedRealtimeNanos();
        registerServices(registrar);
        this.initDurationNanos = SystemClock.elapsedRealtimeNanos() - t;
    }

    /**
     * Each call pairs an interface with the class to use for it. JiguangLoginHelper is registered
     * as its own implementation.
     */
    public void registerServices(ServiceManager registrar) {
        registrar.register(PlatformService.class, PlatformServiceImpl.class);
        registrar.register(SessionService.class, SessionServiceImpl.class);
        registrar.register(ConfigService.class, ConfigServiceImpl.class);
        registrar.register(EventService.class, EventServiceImpl.class);
        registrar.register(ResourceService.class, ResourceServiceImpl.class);
        registrar.register(ExtensionService.class, ExtensionServiceImpl.class);
        registrar.register(PluginService.class, PluginServiceImpl.class);
        // One-click login front, looked up by JiguangLoginManager.
        registrar.register(JiguangLoginHelper.class, JiguangLoginHelper.class);
        registrar.register(ShareUtils.class, ShareUtils_Impl.class);
        // Registers DefaultServiceLookup under ServiceLookup, so the lookup facade can itself be
        // found through the registry.
        registrar.register(ServiceLookup.class, DefaultServiceLookup.class);
    }
}
