/*
 * pp0 builder over a p5_2 message, with one setter per field. Each setter calls b(), casts b_5 to
 * p5_2, ORs its own power-of-two bit into the int read by p5_2.o and writes the result with
 * p5_2.t, then passes its argument to a per-field static of p5_2. Bits are only ever added, so a
 * repeated call keeps the bit and overwrites the value. Only setAdUnitId returns the builder, so
 * it is the only setter that can be chained.
 */
package app.messages;

import ads_mobile_sdk.db2;
import ads_mobile_sdk.e6_2;
import ads_mobile_sdk.lf1;
import ads_mobile_sdk.o5_2;
import ads_mobile_sdk.p5_2;
import ads_mobile_sdk.pp0;

/**
 * Bits in use are 1 source, 4 enabled, 8 verified, 16 clickable, 32 ad unit id, 64 SDK type, 128
 * muted, 256 format, 512 dismissed, 1024 elapsed, 2048 start time, 4096 request info, 8192 size,
 * 16384 count, 32768 offset, 65536 text, 131072 caller package, 262144 delay, 524288 duration,
 * 1048576 hidden, 2097152 closed, 8388608 consent and 16777216 auto-refresh. Each setter owns a
 * distinct bit, so a new setter needs an unused one.
 */
public final class RequestBuilder2 extends pp0 {
    public RequestBuilder2() {
        super(p5_2.O());
    }

    public final RequestBuilder2 setAdUnitId(String str) {
        b();
        p5_2 message = (p5_2) this.b_5;
        message.getClass();
        // A null string makes getClass throw NullPointerException before any bit or value is
        // written, which leaves the message unchanged; setCallerPackage and setMessageText behave
        // the same way.
        str.getClass();
        // If p5_2.o returns 0, this writes 32, and a later setEnabled ORs in 4 to give 36.
        p5_2.t(message, p5_2.o(message) | 32);
        p5_2.E(message, str);
        return this;
    }

    public final void setAutoRefresh(boolean value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        // 16777216 is bit 24, the highest bit any setter in this class uses.
        p5_2.t(message, p5_2.o(message) | 16777216);
        p5_2.z(message, value);
    }

    public final void setCallerPackage(String str) {
        b();
        p5_2 message = (p5_2) this.b_5;
        message.getClass();
        str.getClass();
        p5_2.t(message, p5_2.o(message) | 131072);
        p5_2.v(message, str);
    }

    public final void setClickable(boolean value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 16);
        p5_2.B(message, value);
    }

    public final void setClosed(boolean value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 2097152);
        p5_2.u(message, value);
    }

    public final void setCount(long value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 16384);
        p5_2.G(message, value);
    }

    public final void setDelayMillis(long value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 262144);
        p5_2.I(message, value);
    }

    public final void setDismissed(boolean value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 512);
        p5_2.A(message, value);
    }

    public final void setDurationMillis(long value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 524288);
        p5_2.s(message, value);
    }

    public final void setElapsedMillis(long value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 1024);
        p5_2.r(message, value);
    }

    public final void setEnabled(boolean value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 4);
        p5_2.q(message, value);
    }

    public final void setFormat(lf1 format) {
        b();
        p5_2 message = (p5_2) this.b_5;
        message.getClass();
        // Here the value is passed before the bit is ORed in, the reverse of the boolean, long and
        // string setters; setRequestInfo, setSdkType and setSource use the same order.
        p5_2.H(message, format);
        p5_2.t(message, p5_2.o(message) | 256);
    }

    public final void setHasConsent(boolean value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 8388608);
        p5_2.x(message, value);
    }

    public final void setHidden(boolean value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 1048576);
        p5_2.y(message, value);
    }

    public final void setMessageText(String str) {
        b();
        p5_2 message = (p5_2) this.b_5;
        message.getClass();
        str.getClass();
        p5_2.t(message, p5_2.o(message) | 65536);
        p5_2.J(message, str);
    }

    public final void setMuted(boolean value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 128);
        p5_2.w(message, value);
    }

    public final void setOffsetMillis(long value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 32768);
        p5_2.F(message, value);
    }

    public final void setRequestInfo(db2 requestInfo) {
        b();
        p5_2 message = (p5_2) this.b_5;
        message.getClass();
        p5_2.K(message, requestInfo);
        p5_2.t(message, p5_2.o(message) | 4096);
    }

    public final void setSdkType() {
        // Takes no argument and always writes the number of o5_2.GMA, then sets bit 64.
        o5_2 sdkType = o5_2.GMA;
        b();
        p5_2 message = (p5_2) this.b_5;
        message.getClass();
        p5_2.D(message, sdkType.getNumber());
        p5_2.t(message, p5_2.o(message) | 64);
    }

    public final void setSizeBytes(long value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 8192);
        p5_2.C(message, value);
    }

    public final void setSource(e6_2 source) {
        b();
        p5_2 message = (p5_2) this.b_5;
        message.getClass();
        // Only source.a is passed on. A null source throws here, before bit 1 is set.
        p5_2.L(message, source.a);
        p5_2.t(message, p5_2.o(message) | 1);
    }

    public final void setStartTimeMillis(long value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 2048);
        p5_2.M(message, value);
    }

    public final void setVerified(boolean value) {
        b();
        p5_2 message = (p5_2) this.b_5;
        p5_2.t(message, p5_2.o(message) | 8);
        p5_2.p(message, value);
    }
}
