package app.source;

/** The provider type that manager.SingletonManager returns; written from that caller, which calls no members. */
public interface Provider {
}
