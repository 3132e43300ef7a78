/*
 * Supplier2 that creates a new u42 on every get call.
 */
package app.messages;

import ads_mobile_sdk.u42;

public final class U42Factory implements Supplier2 {

    @Override // app.messages.Supplier2
    public final Object get() {
        return new u42();
    }
}
