package plugin;

import app.source.Plugin;

/** The plug-in that manager.SingletonManager lists by default; written from that caller, which only constructs it. */
public class DefaultPlugin implements Plugin {
}
