package config;

/** The answer of a share started by a page. */
public interface ShareCallback {
}
