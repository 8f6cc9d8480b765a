package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

import router.RouteTable;

/**
 * The route root in the form ARouter loads (what arouter-compiler would generate): each route
 * group of router.RouteTable mapped to the class that fills it in when it is first used.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("login", Login.class);
        routes.put("app", App.class);
        routes.put("baseutil", Baseutil.class);
        routes.put("voice", Voice.class);
        routes.put("voice_tools", VoiceTools.class);
        routes.put("loginConfig", LoginConfig.class);
        routes.put("libzybrustlcs", Libzybrustlcs.class);
        routes.put("player", Player.class);
        routes.put("unity_bridge", UnityBridge.class);
        routes.put("permission", Permission.class);
    }

    abstract static class Group implements IRouteGroup {
        private final String name;

        Group(String name) {
            this.name = name;
        }

        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            RouteTable.loadGroup(name, atlas);
        }
    }

    public static class Login extends Group {
        public Login() {
            super("login");
        }
    }

    public static class App extends Group {
        public App() {
            super("app");
        }
    }

    public static class Baseutil extends Group {
        public Baseutil() {
            super("baseutil");
        }
    }

    public static class Voice extends Group {
        public Voice() {
            super("voice");
        }
    }

    public static class VoiceTools extends Group {
        public VoiceTools() {
            super("voice_tools");
        }
    }

    public static class LoginConfig extends Group {
        public LoginConfig() {
            super("loginConfig");
        }
    }

    public static class Libzybrustlcs extends Group {
        public Libzybrustlcs() {
            super("libzybrustlcs");
        }
    }

    public static class Player extends Group {
        public Player() {
            super("player");
        }
    }

    public static class UnityBridge extends Group {
        public UnityBridge() {
            super("unity_bridge");
        }
    }

    public static class Permission extends Group {
        public Permission() {
            super("permission");
        }
    }
}
