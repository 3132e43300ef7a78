/*
 * Builder for c20_2 messages with header and footer setters. Each setter calls b(), null-checks
 * both objects with getClass, ORs its own bit (1 for header, 2 for footer) into the value from
 * c20_2.o, then stores the object.
 */
package app.messages;

import ads_mobile_sdk.c20_2;
import ads_mobile_sdk.pp0;

public final class ActionBuilder extends pp0 {
    public ActionBuilder() {
        super(c20_2.O());
    }

    public final void setHeader(ads_mobile_sdk.qo_2 header) {
        b();
        c20_2 message = (c20_2) this.b_5;
        message.getClass();
        header.getClass();
        c20_2.p(message, c20_2.o(message) | 1);
        c20_2.q(message, header);
    }

    public final void setFooter(ads_mobile_sdk.qo_2 footer) {
        b();
        c20_2 message = (c20_2) this.b_5;
        message.getClass();
        footer.getClass();
        c20_2.p(message, c20_2.o(message) | 2);
        c20_2.r(message, footer);
    }
}
