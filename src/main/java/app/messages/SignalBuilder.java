/*
 * Builder seeded with kr.O() that adds no setters of its own.
 */
package app.messages;

import ads_mobile_sdk.pp0;

public final class SignalBuilder extends pp0 {
    public SignalBuilder() {
        super(ads_mobile_sdk.kr.O());
    }
}
