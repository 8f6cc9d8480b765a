package ye;

/**
 * Holds the SessionStore type that app.dialog.bridge.DialogBridge implements; written from that
 * caller, which implements it empty, so it has no members here.
 */
public final class DialogHost {
    private DialogHost() {
    }

    public interface SessionStore {
    }
}
