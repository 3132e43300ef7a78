/*
 * Supplier2 that creates a new ne0 on every get call.
 */
package app.messages;

import ads_mobile_sdk.ne0;

public final class NeFactory implements Supplier2 {

    @Override // app.messages.Supplier2
    public final Object get() {
        return new ne0();
    }
}
