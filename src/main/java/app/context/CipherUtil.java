/*
 * Sends string reads and writes through one NamedKVStore, an MMKVStore created when the class
 * loads. The item-based methods call get and put directly, while the string-key methods also pass
 * the store's own name and false.
 */
package app.context;

import storage.KVItem;
import storage.MMKVStore;
import storage.NamedKVStore;

public abstract class CipherUtil {

    private static final NamedKVStore engine = new MMKVStore();

    public static String readString(final KVItem item)
    {
        return engine.get(item);
    }

    public static String encryptString(final String data) {
        return engine.getString(data, engine.getName(), false);
    }

    public static void writeObject(final KVItem item, final String data) {
        engine.put(item, data);
    }

    public static void writeString(final String key, final String data) {
        engine.putString(key, data, engine.getName(), false);
    }

}
