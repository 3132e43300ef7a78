/*
 * Builder subclass of pp0 whose constructor seeds it with t12.O().
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.t12;

public final class T12Builder extends pp0 {
    public T12Builder() {
        super(t12.O());
    }
}
