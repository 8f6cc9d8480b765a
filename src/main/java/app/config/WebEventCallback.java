package app.config;

/**
 * Told when a page of the hybrid layer starts and finishes loading.
 */
public interface WebEventCallback {
    void onPageStarted(String url);

    void onPageFinished(String url);
}
