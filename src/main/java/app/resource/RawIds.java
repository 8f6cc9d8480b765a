/*
 * Holds one integer identifier, voice_1032, as a mutable static field.
 */
package app.resource;

public abstract class RawIds {

    public static int voice_1032 = 0x7f110007;
}
