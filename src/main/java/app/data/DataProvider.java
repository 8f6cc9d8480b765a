package app.data;

/** The provider type that app.state.AppState holds; AppState only stores and returns it. */
public interface DataProvider {
}
