/*
 * Fluent builder over w5_2: each setter calls b(), stores one value, ORs its own bit into the int
 * from w5_2.o through w5_2.s, and returns this.
 */
package app.messages;

import ads_mobile_sdk.lv0;
import ads_mobile_sdk.pp0;
import ads_mobile_sdk.qo_2;
import ads_mobile_sdk.w5_2;
import ads_mobile_sdk.z12;

public final class W5Builder extends pp0 {
    public W5Builder() {
        super(w5_2.O());
    }

    public final W5Builder setTimeout(long j) {
        b();
        w5_2 message = (w5_2) this.b_5;
        // Bits used: signal 1, timeout 2, version 4, host 8, start time 16, token 32, platform 64,
        // format 128.
        w5_2.s(message, w5_2.o(message) | 2);
        w5_2.p(message, j);
        return this;
    }

    public final W5Builder setFormat(lv0 format) {
        b();
        w5_2 message = (w5_2) this.b_5;
        message.getClass();
        // Passes the int from format.getNumber(), not the enum object, to w5_2.t.
        w5_2.t(message, format.getNumber());
        w5_2.s(message, w5_2.o(message) | 128);
        return this;
    }

    public final W5Builder setSignal(qo_2 signal) {
        b();
        w5_2 message = (w5_2) this.b_5;
        message.getClass();
        signal.getClass();
        w5_2.s(message, w5_2.o(message) | 1);
        w5_2.x(message, signal);
        return this;
    }

    public final W5Builder setHost(String str) {
        b();
        w5_2 message = (w5_2) this.b_5;
        message.getClass();
        // The String setters and setSignal call getClass() on their argument, so null throws
        // NullPointerException before the bit is set.
        str.getClass();
        w5_2.s(message, w5_2.o(message) | 8);
        w5_2.q(message, str);
        return this;
    }

    public final W5Builder setStartTime(long j) {
        b();
        w5_2 message = (w5_2) this.b_5;
        w5_2.s(message, w5_2.o(message) | 16);
        w5_2.r(message, j);
        return this;
    }

    public final W5Builder setToken(String str) {
        b();
        w5_2 message = (w5_2) this.b_5;
        message.getClass();
        str.getClass();
        w5_2.s(message, w5_2.o(message) | 32);
        w5_2.u(message, str);
        return this;
    }

    public final W5Builder setVersion(String str) {
        b();
        w5_2 message = (w5_2) this.b_5;
        message.getClass();
        str.getClass();
        w5_2.s(message, w5_2.o(message) | 4);
        w5_2.v(message, str);
        return this;
    }

    /**
     * Takes no argument and always records z12.ANDROID by its number, with bit 64.
     */
    public final W5Builder setPlatform() {
        z12 platform = z12.ANDROID;
        b();
        w5_2 message = (w5_2) this.b_5;
        message.getClass();
        w5_2.w(message, platform.getNumber());
        w5_2.s(message, w5_2.o(message) | 64);
        return this;
    }
}
