/*
 * Builder for dr0 messages; setPayload null-checks with getClass, stores the payload with dr0.q,
 * then ORs bit 1 into the value from dr0.o.
 */
package app.messages;

import ads_mobile_sdk.dr0;
import ads_mobile_sdk.pp0;
import ads_mobile_sdk.yq0;

public final class PayloadBuilder extends pp0 {
    public PayloadBuilder() {
        super(dr0.O());
    }

    public final void setPayload(yq0 payload) {
        b();
        dr0 message = (dr0) this.b_5;
        message.getClass();
        payload.getClass();
        dr0.q(message, payload);
        dr0.p(message, dr0.o(message) | 1);
    }
}
