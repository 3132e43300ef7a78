/*
 * Supplier that returns a new qp2 on every get call.
 */
package app.messages;

import ads_mobile_sdk.qp2;

public final class Qp2Factory implements Supplier2 {
    @Override
    public final Object get() {
        return new qp2();
    }
}
