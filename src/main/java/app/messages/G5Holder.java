/*
 * Holds one GlobalConfig, created at class load and shared as DEFAULT_G5.
 */
package app.messages;

public abstract class G5Holder {
    public static final GlobalConfig DEFAULT_G5 = new GlobalConfig();
}
