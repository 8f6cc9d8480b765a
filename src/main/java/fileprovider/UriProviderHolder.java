/*
 * Holds one process-wide UriProvider in a mutable static field.
 */
package fileprovider;

public abstract class UriProviderHolder {

    public static UriProvider provider;
}
