/*
 * Supplier that returns a new wi_2 on every get call.
 */
package app.messages;

import ads_mobile_sdk.wi_2;

public final class ProviderFactory implements Supplier2 {
    @Override
    public final Object get() {
        return new wi_2();
    }
}
