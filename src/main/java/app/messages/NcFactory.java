/*
 * Supplier that returns a new nc3 on every get call.
 */
package app.messages;

import ads_mobile_sdk.nc3;

public final class NcFactory implements Supplier2 {
    @Override
    public final Object get() {
        return new nc3();
    }
}
