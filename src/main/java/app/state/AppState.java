/*
 * Process-wide app state kept in static fields and reached through the INSTANCE singleton. Every
 * getter and setter reads or writes those statics, so any caller sees values set by another. Map
 * fields are handed out as live references, not copies. Among the flags, only active starts true.
 */
package app.state;

import java.util.HashMap;

import app.data.DataProvider;
import app.data.DeviceInfo;

/**
 * Singleton holding shared app state
 */
public final class AppState {
    /**
     * This is the only instance, since the constructor is private, but the state itself lives in
     * the statics and not in this object.
     */
    public static final AppState INSTANCE = new AppState();

    /**
     * Starts as an empty map and has no setter, so callers of getCache add and remove entries on
     * this same map.
     */
    private static HashMap cache = new HashMap<>();

    /**
     * Stays null until setParams is called; getParams then returns the very map that was passed
     * in.
     */
    private static HashMap params;

    private static DeviceInfo handler;
    private static DataProvider provider;

    /**
     * Starts as an empty string rather than null, so getName returns "" before any call to
     * setName.
     */
    private static String name = "";
    private static boolean visible;
    private static boolean enabled;
    /**
     * This is the only flag that defaults to true; the other flags start false.
     */
    private static boolean active = true;
    private static boolean selected;
    private static boolean ready;

    private static String label = "";

    private static int count;
    private static int level;

    private AppState() { }

    public final HashMap getParams() {
        return params;
    }

    public final DeviceInfo getHandler() {
        return handler;
    }

    public final DataProvider getProvider() {
        return provider;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final String getName() {
        return name;
    }

    public final boolean isReady() {
        return ready;
    }

    public final HashMap getCache() {
        return cache;
    }

    public final String getLabel() {
        return label;
    }

    public final int getCount() {
        return count;
    }

    public final int getLevel() {
        return level;
    }

    public final void setParams(HashMap params) {
        AppState.params = params;
    }

    public final void setHandler(DeviceInfo handler) {
        AppState.handler = handler;
    }

    public final void setProvider(DataProvider provider) {
        AppState.provider = provider;
    }

    public final void setVisible(boolean visible) {
        AppState.visible = visible;
    }

    public final void setEnabled(boolean enabled) {
        AppState.enabled = enabled;
    }

    public final void setSelected(boolean selected) {
        AppState.selected = selected;
    }

    public final void setName(String name) {
        AppState.name = name;
    }

    public final void setReady(boolean ready) {
        AppState.ready = ready;
    }

    public final void setLevel(int level) {
        AppState.level = level;
    }
}
