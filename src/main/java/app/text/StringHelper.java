/*
 * Static string helper; identity returns its argument unchanged, null included.
 */
package app.text;

public abstract class StringHelper {

    public static String identity(String string) {
        return string;
    }

}
