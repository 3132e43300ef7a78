/*
 * Fluent builder over sa2: each setter calls b(), reads the sa2 object held in b_5, writes through
 * sa2's static helpers and returns this for chaining.
 */
package app.messages;

import ads_mobile_sdk.fi_2;
import ads_mobile_sdk.g51;
import ads_mobile_sdk.j_2;
import ads_mobile_sdk.pp0;
import ads_mobile_sdk.sa2;
import ads_mobile_sdk.ta2;
import ads_mobile_sdk.v12;

public final class AdBuilder extends pp0 {
    public AdBuilder() {
        super(sa2.O());
    }

    public final AdBuilder setHost(fi_2 host) {
        b();
        sa2 message = (sa2) this.b_5;
        message.getClass();
        sa2.r(message, host.a);
        // ORs bit 1 into the int from sa2.p and stores it with sa2.s, so bits set by earlier calls
        // stay.
        sa2.s(message, sa2.p(message) | 1);
        return this;
    }

    public final AdBuilder setRequest(ta2 request) {
        b();
        sa2 message = (sa2) this.b_5;
        message.getClass();
        request.getClass();
        sa2.u(message, request);
        // Request and response share the sa2.u call and differ only in the 1 or 2 passed to sa2.t,
        // so whichever setter runs last decides that value.
        sa2.t(message, 1);
        return this;
    }

    public final AdBuilder setResponse(v12 response) {
        b();
        sa2 message = (sa2) this.b_5;
        message.getClass();
        response.getClass();
        sa2.u(message, response);
        sa2.t(message, 2);
        return this;
    }

    public final AdBuilder addParams(PrimitiveList params) {
        b();
        sa2 message = (sa2) this.b_5;
        PrimitiveList current = sa2.o(message);
        if (!((j_2) current).a) {
            // Replace a read-only list with a mutable copy of twice its size
            g51 list = (g51) current;
            sa2.q(message, list.a(list.c * 2));
        }
        // Re-reads the list through sa2.o so params go into the list now stored, not the one that
        // was just replaced.
        ListUtil.addAll(params, sa2.o(message));
        return this;
    }
}
