/*
 * Non-chaining builder over vl0: each setter calls b(), stores one value and ORs its own bit into
 * the int from vl0.o, written back by vl0.r.
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.vl0;
import ads_mobile_sdk.zw_2;

import java.util.Collections;
import java.util.Map;

public final class MapBuilder extends pp0 {
    public MapBuilder() {
        super(vl0.O());
    }

    public final void setCount(int i) {
        b();
        vl0 message = (vl0) this.b_5;
        // Bits used: name 1, count 2, enabled 4, config 8, label 0x10.
        vl0.r(message, vl0.o(message) | 2);
        vl0.w(message, i);
    }

    public final void setConfig(zw_2 config) {
        b();
        vl0 message = (vl0) this.b_5;
        message.getClass();
        config.getClass();
        vl0.t(message, config);
        vl0.r(message, vl0.o(message) | 8);
    }

    public final void setLabel(String value) {
        b();
        vl0 message = (vl0) this.b_5;
        message.getClass();
        value.getClass();
        vl0.r(message, vl0.o(message) | 0x10);
        vl0.s(message, value);
    }

    public final void setName(String value) {
        b();
        vl0 message = (vl0) this.b_5;
        message.getClass();
        value.getClass();
        vl0.r(message, vl0.o(message) | 1);
        vl0.u(message, value);
    }

    public final int getCount() {
        return vl0.p((vl0) this.b_5);
    }

    public final Map getProperties() {
        // Returns a read-only view of the map from vl0.q; writes through it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(Collections.unmodifiableMap(vl0.q((vl0) this.b_5)));
    }

    /**
     * Takes no argument: it always sets bit 4 and passes true to vl0.v.
     */
    public final void setEnabled() {
        b();
        vl0 message = (vl0) this.b_5;
        vl0.r(message, vl0.o(message) | 4);
        vl0.v(message, true);
    }
}
