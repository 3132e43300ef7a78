package app.messages;

import ads_mobile_sdk.za2;

/**
 * Each get() call returns a new za2; no instance is reused.
 */
public final class ZaFactory implements Supplier2 {

    @Override // app.messages.Supplier2
    public final Object get() {
        return new za2();
    }
}
