/*
 * Describes one stored value: its key, namespace, per-user flag and fallback default.
 */
package storage;

public interface KVItem {
    String getKey();
    String getNameSpace();
    boolean isUser();
    Object getDefaultValue();
}
