/*
 * Builder over ks2 whose two setters call b() and then hand a boolean to ks2.o or ks2.p, setting
 * no bits.
 */
package app.messages;

import ads_mobile_sdk.ks2;
import ads_mobile_sdk.pp0;

public final class BooleanBuilder extends pp0 {
    public BooleanBuilder() {
        super(ks2.O());
    }

    public final void setEnabled(boolean z) {
        b();
        ks2.o((ks2) this.b_5, z);
    }

    public final void setVisible(boolean z) {
        b();
        ks2.p((ks2) this.b_5, z);
    }
}
