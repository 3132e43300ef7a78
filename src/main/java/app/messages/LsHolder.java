/*
 * Holds one LocalStore, created at class load and shared as DEFAULT_LS.
 */
package app.messages;

public abstract class LsHolder {
    public static final LocalStore DEFAULT_LS = new LocalStore();
}
