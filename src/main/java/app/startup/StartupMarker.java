/*
 * Holds one constant, initialValue, which is implicitly public static final.
 */
package app.startup;

public interface StartupMarker {
    int initialValue = 0;
}
