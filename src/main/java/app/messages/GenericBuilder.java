/*
 * pp0 subclass whose constructor passes the instance returned by c40_2.O() to its parent.
 */
package app.messages;

import ads_mobile_sdk.c40_2;
import ads_mobile_sdk.pp0;

public final class GenericBuilder extends pp0 {
    public GenericBuilder() {
        super(c40_2.O());
    }
}
