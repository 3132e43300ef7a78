/*
 * Builder for zn_2 messages with two setters. setValue copies field a of the given pn_2 and ORs
 * bit 1 into the value from zn_2.o; setLabel null-checks the label with getClass, ORs bit 2, then
 * stores it.
 */
package app.messages;

import ads_mobile_sdk.pp0;

public final class StringFieldBuilder extends pp0 {
    public StringFieldBuilder() {
        super(ads_mobile_sdk.zn_2.O());
    }

    public final void setValue(ads_mobile_sdk.pn_2 value) {
        b();
        ads_mobile_sdk.zn_2 message = (ads_mobile_sdk.zn_2) this.b_5;
        message.getClass();
        // A null argument fails here with NullPointerException.
        ads_mobile_sdk.zn_2.r(message, value.a);
        ads_mobile_sdk.zn_2.p(message, ads_mobile_sdk.zn_2.o(message) | 1);
    }

    public final void setLabel(String label) {
        b();
        ads_mobile_sdk.zn_2 message = (ads_mobile_sdk.zn_2) this.b_5;
        message.getClass();
        label.getClass();
        ads_mobile_sdk.zn_2.p(message, ads_mobile_sdk.zn_2.o(message) | 2);
        ads_mobile_sdk.zn_2.q(message, label);
    }
}
