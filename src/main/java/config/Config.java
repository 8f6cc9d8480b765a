package config;

/** The settings type that manager.SingletonManager returns; written from that caller, which calls no members. */
public interface Config {
}
