package router;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's facade over ARouter. init registers the app's route table (router.RouteTable, through
 * the route classes in com.alibaba.android.arouter.routes) and starts ARouter; the rest forwards
 * to ARouter.
 *
 * No annotation processor runs for this app, so ARouter's own scan of the installed dex files
 * would find no routes. init therefore writes ARouter's route-map cache ("SP_AROUTER_CACHE": the
 * route class names - the app's and arouter-api's own - and the app version they belong to)
 * before ARouter starts; ARouter then loads exactly those classes, as it does for a cached map,
 * and never scans.
 */
public final class ArouterManager {
    private static final String TAG = "ArouterManager";

    static final String SP_CACHE = "SP_AROUTER_CACHE";
    static final String KEY_MAP = "ROUTER_MAP";
    static final String KEY_VERSION_NAME = "LAST_VERSION_NAME";
    static final String KEY_VERSION_CODE = "LAST_VERSION_CODE";

    static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    static final String ROUTE_PROVIDERS = "com.alibaba.android.arouter.routes.ARouter$$Providers$$app";
    /** ARouter's own routes (its interceptor and autowired services), shipped in arouter-api. */
    static final String API_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi";
    static final String API_PROVIDERS = "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi";

    private static final ArouterManager INSTANCE = new ArouterManager();

    private static volatile boolean initialized = false;
    private static boolean clearOnInit = false;
    private static boolean forceReload = false;

    private ArouterManager() {
    }

    public static ArouterManager getInstance() {
        return INSTANCE;
    }

    /** Drops whatever route map ARouter cached before, at the next init. */
    public static synchronized void enableClearOnInit() {
        clearOnInit = true;
    }

    /** Makes the next init register the route table again even if it ran before. */
    public static synchronized void enableForceReload() {
        forceReload = true;
    }

    public static synchronized void init(Application application) {
        if (application == null || (initialized && !forceReload)) {
            return;
        }
        try {
            writeRouteCache(application);
        } catch (Throwable e) {
            Log.w(TAG, "writeRouteCache", e);
        }
        try {
            ARouter.init(application);
            initialized = true;
            forceReload = false;
        } catch (Throwable e) {
            Log.e(TAG, "ARouter init failed", e);
        }
    }

    /**
     * Fills ARouter's route-map cache with the app's route classes, stamped with the installed
     * version so that ARouter reads the cache instead of scanning.
     */
    static void writeRouteCache(Context context) throws Exception {
        SharedPreferences sp = context.getSharedPreferences(SP_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (clearOnInit) {
            editor.clear();
            clearOnInit = false;
        }
        Set<String> routeClasses = new HashSet<>();
        routeClasses.add(ROUTE_ROOT);
        routeClasses.add(ROUTE_PROVIDERS);
        routeClasses.add(API_ROOT);
        routeClasses.add(API_PROVIDERS);
        editor.putStringSet(KEY_MAP, routeClasses);
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        if (info != null && info.versionName != null) {
            editor.putString(KEY_VERSION_NAME, info.versionName);
            editor.putInt(KEY_VERSION_CODE, info.versionCode);
        }
        editor.commit();
    }

    /**
     * Starts the router on first use when the app has not called init yet (a route can be built
     * before the first service lookup has started it).
     */
    private static void ensureInit() {
        if (initialized) {
            return;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                init((Application) app);
            }
        } catch (Throwable e) {
            Log.w(TAG, "ensureInit", e);
        }
    }

    public Postcard build(String path) {
        ensureInit();
        return ARouter.getInstance().build(path);
    }

    public <T> T navigation(Class<? extends T> service) {
        ensureInit();
        try {
            return ARouter.getInstance().navigation(service);
        } catch (Throwable e) {
            Log.w(TAG, "navigation " + service, e);
            return null;
        }
    }

    /** The provider registered for service, or null when there is none. */
    public <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }

    /** The provider registered for service, or null when there is none. */
    public <T> T findService(Class<? extends T> service) {
        return navigation(service);
    }

    public void inject(Object target) {
        ensureInit();
        ARouter.getInstance().inject(target);
    }
}
