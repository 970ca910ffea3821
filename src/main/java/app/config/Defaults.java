/*
 * Holds one shared Mode instance, created once when the class loads.
 */
package app.config;

final class Defaults {
    static final Mode defaultMode = new Mode();
}
