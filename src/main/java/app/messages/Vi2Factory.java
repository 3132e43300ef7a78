/*
 * Supplier that returns a new vi2 on every get call.
 */
package app.messages;

import ads_mobile_sdk.vi2;

public final class Vi2Factory implements Supplier2 {
    @Override
    public final Object get() {
        return new vi2();
    }
}
