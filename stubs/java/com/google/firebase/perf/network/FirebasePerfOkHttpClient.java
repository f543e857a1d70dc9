// Stand-in for com.google.firebase:firebase-perf's FirebasePerfOkHttpClient, which is not served
// here: a pass-through that runs the call as OkHttp does and records no trace.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
