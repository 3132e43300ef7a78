/*
 * Holds one hz1, created at class load and shared as DEFAULT_LOGGER.
 */
package app.messages;

import ads_mobile_sdk.hz1;

public abstract class SharedInstances {
    public static final hz1 DEFAULT_LOGGER = new hz1();
}
