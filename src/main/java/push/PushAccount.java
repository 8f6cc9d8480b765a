/*
 * Supplies the alias, app id and type that PushManager sends; refresh runs before registration.
 */
package push;

public interface PushAccount {
    String getAlias();

    String getAppId();

    int getType();

    void refresh();
}
