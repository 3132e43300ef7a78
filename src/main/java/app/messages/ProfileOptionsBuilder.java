/*
 * Builder for tp1 messages. setLimit ORs bit 1 into the value from tp1.o and stores the int;
 * enable ORs bit 2 and stores true. Both call b() first.
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.tp1;

public final class ProfileOptionsBuilder extends pp0 {
    public ProfileOptionsBuilder() {
        super(tp1.O());
    }

    public final void setLimit(int limit) {
        b();
        tp1 message = (tp1) this.b_5;
        tp1.p(message, tp1.o(message) | 1);
        tp1.q(message, limit);
    }

    public final void enable() {
        b();
        tp1 message = (tp1) this.b_5;
        tp1.p(message, tp1.o(message) | 2);
        tp1.r(message, true);
    }
}
