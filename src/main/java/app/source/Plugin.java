package app.source;

/** The plug-in type that manager.SingletonManager lists; written from that caller, which calls no members. */
public interface Plugin {
}
