/*
 * Base for an Android Binder object that serves as its own IInterface and sends each accepted
 * transaction to the subclass's dispatchTransaction.
 */
package app.messages;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        // Registers this object with the descriptor, so a same-process queryLocalInterface call
        // for that descriptor returns it directly.
        attachInterface(this, descriptor);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply);

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to 0xFFFFFF are user transactions and must carry this interface's descriptor.
        // Higher codes go to Binder first; if Binder handles one, it returns early, and otherwise
        // it still reaches dispatchTransaction.
        if (code <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return dispatchTransaction(code, data, reply);
    }
}
