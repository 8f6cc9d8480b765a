/*
 * Serializable pair of a provider authority and a flag saying whether it is public.
 */
package app.ui2;

import java.io.Serializable;

public class ProviderInfo implements Serializable {

    public final boolean isPublic;
    public final String authority;

    public ProviderInfo(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
