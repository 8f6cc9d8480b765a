/*
 * Publishes two mutable static int identifiers, read by name through Raw.
 */
package app.resources2;

public abstract class Raw {

    public static int coin_sound = 2131820544;
    public static int stars_shining = 2131820549;
}
