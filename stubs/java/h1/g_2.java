// Stand-in for an internal class of com.google.firebase:firebase-appindexing (not served here),
// under the obfuscated name the app's code calls: the binder callback through which the App
// Indexing service answers an update with a Status, handed to the waiting task.
package h1;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class g_2 extends Binder {
    private static final String DESCRIPTOR = "com.google.firebase.appindexing.internal.IStatusCallback";
    private final BaseImplementation.ResultHolder<Status> holder;

    public g_2(BaseImplementation.ResultHolder<Status> holder) {
        this.holder = holder;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        holder.setResult(status);
        return true;
    }
}
