/*
 * Holds one app-wide debug switch, a boxed Boolean that is off.
 */
package app;

public final class Flags {
    public static final Boolean DEBUG = false;
}
