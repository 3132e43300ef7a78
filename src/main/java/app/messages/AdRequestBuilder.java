/*
 * Non-chaining builder over co_2: each setter calls b(), stores one value through a co_2 helper
 * and ORs its own bit into the int from co_2.p, written back by co_2.t.
 */
package app.messages;

import ads_mobile_sdk.bo_2;
import ads_mobile_sdk.co_2;
import ads_mobile_sdk.pp0;
import ads_mobile_sdk.zn_2;

public final class AdRequestBuilder extends pp0 {
    public AdRequestBuilder() {
        super(co_2.O());
    }

    /**
     * Bit 0x80 marks the retry count; this and the timestamp setter take primitives, so they do no
     * null check.
     */
    public final void setRetryCount(int i) {
        b();
        co_2 message = (co_2) this.b_5;
        co_2.t(message, co_2.p(message) | 0x80);
        co_2.q(message, i);
    }

    public final void setTimestamp(long j) {
        b();
        co_2 message = (co_2) this.b_5;
        co_2.t(message, co_2.p(message) | 0x40);
        co_2.w(message, j);
    }

    public final void setHeader(bo_2 header) {
        b();
        co_2 message = (co_2) this.b_5;
        message.getClass();
        co_2.s(message, header);
        co_2.t(message, co_2.p(message) | 8);
    }

    public final void setPayload(zn_2 payload) {
        b();
        co_2 message = (co_2) this.b_5;
        message.getClass();
        co_2.v(message, payload);
        co_2.t(message, co_2.p(message) | 0x20);
    }

    /**
     * String setters call getClass() on the value, so null throws NullPointerException before any
     * bit is set.
     */
    public final void setTitle(String value) {
        b();
        co_2 message = (co_2) this.b_5;
        message.getClass();
        value.getClass();
        co_2.t(message, co_2.p(message) | 1);
        co_2.r(message, value);
    }

    public final void setFooter(bo_2 footer) {
        b();
        co_2 message = (co_2) this.b_5;
        message.getClass();
        co_2.x(message, footer);
        co_2.t(message, co_2.p(message) | 4);
    }

    public final void setBody(String value) {
        b();
        co_2 message = (co_2) this.b_5;
        message.getClass();
        value.getClass();
        co_2.t(message, co_2.p(message) | 2);
        co_2.u(message, value);
    }

    /**
     * Reads the title straight from the co_2 in b_5 without calling b() first.
     */
    public final String getTitle() {
        return co_2.o((co_2) this.b_5);
    }
}
