package setup;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import java.util.ArrayList;
import java.util.List;

import app.callback.AppEnv;

/**
 * The app has no generated Glide module, so its AppGlideModule is registered here at start:
 * registering applies the module's options to a fresh GlideBuilder, initialises Glide with it,
 * and lets the module register its components on Glide's registry. Only the first module
 * registered shapes Glide's options; later ones only add components.
 */
public final class GlideHolder {
    public static final ModuleRegistry registry = new ModuleRegistry();

    private GlideHolder() {
    }

    public static final class ModuleRegistry {
        private final List<AppGlideModule> modules = new ArrayList<>();
        private boolean glideInitialised;

        ModuleRegistry() {
        }

        public synchronized void register(AppGlideModule module) {
            if (module == null) {
                return;
            }
            modules.add(module);
            Context context = AppEnv.getApplication();
            if (context == null) {
                return;
            }
            try {
                if (!glideInitialised) {
                    GlideBuilder builder = new GlideBuilder();
                    module.applyOptions(context, builder);
                    Glide.init(context, builder);
                    glideInitialised = true;
                }
                Glide glide = Glide.get(context);
                module.registerComponents(context, glide, glide.getRegistry());
            } catch (RuntimeException e) {
                Log.e("GlideHolder", "Glide module " + module.getClass().getName() + " not applied", e);
            }
        }
    }
}
