/*
 * PrewarmService over an IBinder; it passes nm_2 the binder and the remote interface descriptor
 * string.
 */
package app.messages;

import ads_mobile_sdk.nm_2;

import android.os.IBinder;

public final class PrewarmServiceProxy extends nm_2 implements PrewarmService {
    public PrewarmServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.prewarm.protocol.IPrewarmService");
    }
}
