// Stand-in for an internal class of com.google.firebase:firebase-appindexing (not served here),
// under the obfuscated name the app's code calls: the Play services client of the App Indexing
// service. D() hands out the connected service (b_2). The service itself is Play services', which
// this machine does not have: the connection then fails and the task fails with it.
package h1;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class f_2 extends GmsClient<b_2> {

    f_2(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks,
            OnConnectionFailedListener listener) {
        super(context, looper, 19, settings, callbacks, listener);
    }

    /** The connected service; a dead connection is reported unchecked. */
    public b_2 D() {
        try {
            return getService();
        } catch (DeadObjectException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected b_2 createServiceInterface(IBinder binder) {
        return b_2.Proxy.asInterface(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        return b_2.DESCRIPTOR;
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.firebase.appindexing.internal.START";
    }
}
