/*
 * Binder proxy that wraps the given IBinder through nm_2 under the IGassService interface
 * descriptor.
 */
package app.messages;

import ads_mobile_sdk.nm_2;

import android.os.IBinder;

public final class GassServiceProxy extends nm_2 implements GassServiceApi {
    public GassServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.gass.internal.IGassService");
    }
}
