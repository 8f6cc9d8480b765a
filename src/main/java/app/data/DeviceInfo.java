package app.data;

/** The handler type that app.state.AppState holds; AppState only stores and returns it. */
public interface DeviceInfo {
}
