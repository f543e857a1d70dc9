/*
 * Background WorkManager task that sends one GET request to a given URL, passing the token as the
 * Authorization header. Any HTTP response counts as success, whatever its status. Only an I/O
 * failure asks WorkManager to retry, and missing input fails outright.
 */
package io.minovo.mobile.auth.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.syvinor.shake.network.ShakeNetworkInterceptor;

import app.util.Logger2;

import okhttp3.Call;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class LogoutSyncWorker extends Worker {

    public LogoutSyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        String token = getInputData().getString("token");
        String url = getInputData().getString("url");

        // Both keys must be in the input Data; failure is final, so no retry happens.
        if (token == null || url == null) {
            return Result.failure();
        }

        // A fresh cookie store per run lets cookies set during redirects travel with the followed
        // requests, accepted only from the host that set them.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);
        Call call = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .followRedirects(true)
                .addNetworkInterceptor(new ShakeNetworkInterceptor())
                .build()
                .newCall(new Request.Builder()
                        .addHeader("Authorization", token)
                        .url(url)
                        .build());

        // The body is never read; try-with-resources closes it so the connection is released.
        try (Response response = FirebasePerfOkHttpClient.execute(call)) {
            return Result.success();
        } catch (IOException e) {
            Logger2.warn("LogoutSyncWorker","Error while trying to log out user",e);
            // Retry reschedules the work under the request's backoff policy.
            return Result.retry();
        }
    }

}
