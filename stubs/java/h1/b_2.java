// Stand-in for an internal class of com.google.firebase:firebase-appindexing (not served here),
// under the obfuscated name the app's code calls: the App Indexing service interface. y() sends
// the actions (one-way); the answer comes back to the callback (g_2).
package h1;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.firebase.appindexing.internal.zzc;

public interface b_2 extends IInterface {
    String DESCRIPTOR = "com.google.firebase.appindexing.internal.IAppIndexingService";
    int TRANSACTION_UPDATE_ACTIONS = IBinder.FIRST_CALL_TRANSACTION;

    void y(g_2 callback, zzc[] actions);

    final class Proxy implements b_2 {
        private final IBinder remote;

        private Proxy(IBinder remote) {
            this.remote = remote;
        }

        static b_2 asInterface(IBinder binder) {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof b_2 ? (b_2) local : new Proxy(binder);
        }

        @Override
        public void y(g_2 callback, zzc[] actions) {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(callback);
                data.writeTypedArray(actions, 0);
                remote.transact(TRANSACTION_UPDATE_ACTIONS, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            } finally {
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
