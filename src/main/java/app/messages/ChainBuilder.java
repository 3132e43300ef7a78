/*
 * Fluent builder over c6_2 that appends a6_2 items to its list and sets a vr_2 placement, marking
 * it with bit 1.
 */
package app.messages;

import ads_mobile_sdk.a6_2;
import ads_mobile_sdk.c6_2;
import ads_mobile_sdk.j_2;
import ads_mobile_sdk.pp0;
import ads_mobile_sdk.vr_2;

public final class ChainBuilder extends pp0 {
    public ChainBuilder() {
        super(c6_2.O());
    }

    public final ChainBuilder addItem(a6_2 value) {
        b();
        c6_2 message = (c6_2) this.b_5;
        message.getClass();
        ProtoList items = c6_2.p(message);
        // When the list's j_2 flag a is false, the list is replaced by ListScaler.scaleList(items,
        // 2), and the add then re-reads it through c6_2.p.
        if (!((j_2) items).a) {
            c6_2.s(message, ListScaler.scaleList(items, 2));
        }
        c6_2.p(message).add(value);
        return this;
    }

    public final ChainBuilder setPlacement(vr_2 placement) {
        b();
        c6_2 message = (c6_2) this.b_5;
        message.getClass();
        placement.getClass();
        c6_2.r(message, placement);
        c6_2.q(message, c6_2.o(message) | 1);
        return this;
    }
}
