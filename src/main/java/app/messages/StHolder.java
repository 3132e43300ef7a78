/*
 * Holds one U42Factory, created at class load and shared as DEFAULT_ST.
 */
package app.messages;

public abstract class StHolder {
    public static final U42Factory DEFAULT_ST = new U42Factory();
}
