package app.callback;

public interface Callback2 {
    void callback(Object result);
}
