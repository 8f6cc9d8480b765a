package stats;

/** The one StatStore of the process. */
public final class StatStoreProvider {
    private static volatile StatStore store;

    private StatStoreProvider() {
    }

    public static StatStore get() {
        if (store == null) {
            synchronized (StatStoreProvider.class) {
                if (store == null) {
                    store = new StatStore();
                }
            }
        }
        return store;
    }
}
