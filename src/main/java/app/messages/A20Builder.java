/*
 * Builder subclass of pp0 whose constructor seeds it with a20_2.O().
 */
package app.messages;

import ads_mobile_sdk.a20_2;
import ads_mobile_sdk.pp0;

public final class A20Builder extends pp0 {
    public A20Builder() {
        super(a20_2.O());
    }
}
