/*
 * Builder seeded with hb_2.O() that adds no setters of its own.
 */
package app.messages;

import ads_mobile_sdk.pp0;

public final class ResponseBuilder extends pp0 {
    public ResponseBuilder() {
        super(ads_mobile_sdk.hb_2.O());
    }
}
