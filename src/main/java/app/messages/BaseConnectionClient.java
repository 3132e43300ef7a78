/*
 * Wraps the Play services base client so subclasses pass only context, looper and the two
 * callbacks. The constructor fills in the fixed value 116 and null as the last argument.
 */
package app.messages;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class BaseConnectionClient extends BaseGmsClient {
    public BaseConnectionClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks baseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener baseOnConnectionFailedListener) {
        super(context, looper, 116, baseConnectionCallbacks, baseOnConnectionFailedListener, null);
    }
}
