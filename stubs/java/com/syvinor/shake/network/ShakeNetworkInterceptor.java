// Stand-in for the bug-report SDK (com.syvinor.shake): the OkHttp interceptor that hands each
// request and its response to Shake.insertNetworkRequest (which filters and keeps it). The call
// itself goes on unchanged.
package com.syvinor.shake.network;

import com.syvinor.shake.Shake;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class ShakeNetworkInterceptor implements Interceptor {
    private static final long MAX_BODY = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Date timestamp = new Date();
        Response response = chain.proceed(request);
        String requestBody = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            requestBody = buffer.readUtf8();
        }
        Shake.insertNetworkRequest(new NetworkRequestBuilder()
                .setUrl(request.url().toString())
                .setMethod(request.method())
                .setStatusCode(String.valueOf(response.code()))
                .setRequestHeaders(toMap(request.headers()))
                .setResponseHeaders(toMap(response.headers()))
                .setRequestBody(requestBody)
                .setResponseBody(response.peekBody(MAX_BODY).string())
                .setTimestamp(timestamp));
        return response;
    }

    private static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String name : headers.names()) {
            map.put(name, headers.get(name));
        }
        return map;
    }
}
