/*
 * Discards every message, so an HttpLoggingInterceptor given this logger produces no output.
 */
package com.syvinor.shake.internal;

import okhttp3.logging.HttpLoggingInterceptor;

public class NoOpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
    }
}
