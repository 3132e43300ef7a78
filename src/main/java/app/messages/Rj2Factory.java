/*
 * Supplier that returns a new rj2 on every get call.
 */
package app.messages;

import ads_mobile_sdk.rj2;

public final class Rj2Factory implements Supplier2 {
    @Override
    public final Object get() {
        return new rj2();
    }
}
