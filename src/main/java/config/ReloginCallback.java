package config;

/** The result of a relogin: 1 when the session was renewed, else 0. */
public interface ReloginCallback {
    void exportCallback(int result);
}
