/*
 * Builder subclass of pp0 whose constructor seeds it with tr2.O().
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.tr2;

public final class SignalRequestBuilder extends pp0 {
    public SignalRequestBuilder() {
        super(tr2.O());
    }
}
