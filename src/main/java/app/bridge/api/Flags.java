/*
 * Two process-wide switches that any class can read or set through static fields.
 */
package app.bridge.api;

public class Flags {

    public static boolean enabled;

    public static boolean verbose;

}
