/*
 * Holds one lazily created manager through a nested holder class, whose static field is built the
 * first time getInstance runs. The class also exposes a shared plugin array and a raw registry
 * list as public static fields.
 */
package manager;

import java.util.ArrayList;
import java.util.List;

import app.source.Plugin;
import app.source.Provider;

import config.Config;

import plugin.DefaultPlugin;

public class SingletonManager {
    private SingletonManager() {
        name ="Manager";
        ready = false;
    }
    public static SingletonManager getInstance() {
        return InstanceHolder.instance;
    }

    public static Plugin[] plugins = {new DefaultPlugin()};
    public static List registry = new ArrayList();

    private final String name ;
    private boolean ready ;
    private abstract static class InstanceHolder {
        private static SingletonManager instance = new SingletonManager();
    }

    public Config getSettings(){
        return null;

    }
    public Provider getProvider(){
        return null;
    }
    public boolean isReady(){
        return ready;
    }

}
