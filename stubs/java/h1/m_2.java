// Stand-in for an internal class of com.google.firebase:firebase-appindexing (not served here),
// under the obfuscated name the app's code calls: the App Indexing Api, whose clients are f_2.
package h1;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class m_2 {
    private static final Api.ClientKey<f_2> KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> c = new Api<>("AppIndexing.API",
            new Api.AbstractClientBuilder<f_2, Api.ApiOptions.NoOptions>() {
                @Override
                public f_2 buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks,
                        OnConnectionFailedListener listener) {
                    return new f_2(context, looper, settings, callbacks, listener);
                }
            }, KEY);
}
