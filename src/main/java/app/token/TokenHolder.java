/*
 * Keeps one token string in a static field, reached through the sole INSTANCE with getToken and
 * setToken.
 */
package app.token;

public final  class TokenHolder {
    private static String token;

    public static final TokenHolder INSTANCE = new TokenHolder();

    private TokenHolder() {
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        TokenHolder.token = token;
    }
}
