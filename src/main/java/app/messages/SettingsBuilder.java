/*
 * Builder seeded with sb_2.O() that adds no setters of its own.
 */
package app.messages;

import ads_mobile_sdk.pp0;

public final class SettingsBuilder extends pp0 {
    public SettingsBuilder() {
        super(ads_mobile_sdk.sb_2.O());
    }
}
