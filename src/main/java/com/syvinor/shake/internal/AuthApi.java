/*
 * Posts form-encoded grant_type, client_id and client_secret fields to auth/oauth2/token as a
 * suspend call, returning the full Retrofit Response around Auth so the caller can check the
 * status.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Auth;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApi {
    @POST("auth/oauth2/token")
    @FormUrlEncoded
    Object requestToken(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, Continuation<? super Response<Auth>> continuation);
}
