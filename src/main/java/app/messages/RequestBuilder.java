/*
 * Builder seeded with w20_2.O() that adds no setters of its own.
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.w20_2;

public final class RequestBuilder extends pp0 {
    public RequestBuilder() {
        super(w20_2.O());
    }
}
