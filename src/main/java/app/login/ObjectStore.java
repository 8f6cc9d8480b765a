/*
 * Passes object reads and writes straight through to UserPrefStore, which handles the JSON and
 * encryption.
 */
package app.login;

import storage.KVItem;

public abstract class ObjectStore {
    public static Object readObject(KVItem key, Class cls) {
        return UserPrefStore.readObject(key, cls);
    }

    public static void writeObject(KVItem key, Object value) {
        UserPrefStore.writeObject(key, value);
    }
}
