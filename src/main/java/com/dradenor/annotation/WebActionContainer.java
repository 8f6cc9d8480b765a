package com.dradenor.annotation;

import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the generated action maps (ZYBActionFinder_IMPL*) and creates the action registered for a
 * web function name. Maps that are not on the class path are skipped.
 */
public final class WebActionContainer {

    /**
     * One generated map: web function name to action class name.
     */
    public interface IActionFinder {
        String findAction(String func);
    }

    private static final String[] FINDERS = {
            "com.dradenor.annotation.ZYBActionFinder_IMPL",
            "com.dradenor.annotation.ZYBActionFinder_IMPL_LOGIN",
            "com.dradenor.annotation.ZYBActionFinder_IMPL_PLAYER_UI",
            "com.dradenor.annotation.ZYBActionFinder_IMPL_VOICE_TOOLS",
            "com.dradenor.annotation.ZYBActionFinder_IMPL_CORE",
    };

    private static volatile List<IActionFinder> finders;

    private WebActionContainer() {
    }

    private static List<IActionFinder> finders() {
        if (finders == null) {
            synchronized (WebActionContainer.class) {
                if (finders == null) {
                    List<IActionFinder> list = new ArrayList<>();
                    for (String name : FINDERS) {
                        try {
                            list.add((IActionFinder) Class.forName(name).newInstance());
                        } catch (Throwable ignored) {
                            // that part's map is not built into this app
                        }
                    }
                    finders = list;
                }
            }
        }
        return finders;
    }

    /**
     * The class name registered for a function, or null.
     */
    public static String findActionClass(String func) {
        if (TextUtils.isEmpty(func)) {
            return null;
        }
        for (IActionFinder finder : finders()) {
            String cls = finder.findAction(func);
            if (cls != null) {
                return cls;
            }
        }
        return null;
    }

    /**
     * A new instance of the action registered for a function, or null when the name is unknown or
     * its class cannot be created.
     */
    public static WebAction createAction(String func) {
        String cls = findActionClass(func);
        if (cls == null) {
            return null;
        }
        try {
            return (WebAction) Class.forName(cls).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
