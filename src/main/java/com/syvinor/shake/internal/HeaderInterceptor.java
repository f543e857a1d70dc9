/*
 * Adds library-version, app id and device id headers to every outgoing OkHttp request, rebuilding
 * the request before passing it down the chain.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.utils.PreferenceHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .addHeader("X-SHAKE-VERSION", "16.2.3")
                .addHeader("X-APP-ID", AppInfo.getAppId())
                .addHeader(
                        "X-DEVICE-ID",
                        PreferenceHelper.getString(AppInfo.getContext(), "app_uuid")
                ).build());
    }

}
