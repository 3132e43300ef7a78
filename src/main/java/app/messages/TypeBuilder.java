/*
 * Builder subclass of pp0 whose constructor seeds it with t10_2.O().
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.t10_2;

public final class TypeBuilder extends pp0 {
    public TypeBuilder() {
        super(t10_2.O());
    }
}
