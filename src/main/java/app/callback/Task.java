package app.callback;

public interface Task {
    void call();
}
