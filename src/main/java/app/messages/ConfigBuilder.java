/*
 * Builder seeded with e30_2.O() that adds no setters of its own.
 */
package app.messages;

import ads_mobile_sdk.e30_2;
import ads_mobile_sdk.pp0;

public final class ConfigBuilder extends pp0 {
    public ConfigBuilder() {
        super(e30_2.O());
    }
}
