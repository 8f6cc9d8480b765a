/*
 * Reads and writes string values addressed by a KVItem descriptor.
 */
package storage;

public interface KVAccessor {
    public void put(KVItem kv, String value);
    public String get(KVItem kv);
}
