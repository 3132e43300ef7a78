/*
 * Supplier2 whose get creates a new kf3 on every call instead of returning a shared one.
 */
package app.messages;

import ads_mobile_sdk.kf3;

public final class InstanceSupplier implements Supplier2 {
    @Override
    public final Object get() {
        return new kf3();
    }
}
