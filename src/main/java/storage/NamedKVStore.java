/*
 * Adds string access by raw key, namespace and user flag to the item-based access.
 */
package storage;

public interface NamedKVStore extends KVAccessor {
    void putString(String keyName, String value, String nameSpace,boolean isUser);

    String getString(String keyName,String nameSpace,boolean isUser);

    String getName();
}
