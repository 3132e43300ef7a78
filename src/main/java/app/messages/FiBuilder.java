/*
 * Builder subclass of pp0 whose constructor seeds it with fi0.O().
 */
package app.messages;

import ads_mobile_sdk.fi0;
import ads_mobile_sdk.pp0;

public final class FiBuilder extends pp0 {
    public FiBuilder() {
        super(fi0.O());
    }
}
