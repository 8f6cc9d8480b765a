package app.config;

/**
 * The app's own view for a page that has nothing to show (failed to load); when the app gives no
 * handler the hybrid layer shows its default.
 */
public interface EmptyHandler {
}
