/*
 * Declares the Retrofit endpoints for reports, file uploads, app users, app registration and
 * ticket sync. Report and upload methods return Call objects for the caller to run; the rest are
 * suspend functions. Every path starts with "/", so Retrofit resolves it against the host root of
 * the base URL and drops any path the base URL carries.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.api.models.ApiChatMessage;
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse;
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest;
import com.syvinor.shake.internal.data.api.models.ReadTicketResponse;
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest;
import com.syvinor.shake.internal.data.api.models.RegisterUserResponse;
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserResponse;
import com.syvinor.shake.internal.domain.models.AppRegister;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import kotlin.coroutines.Continuation;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShakeApi {
    /**
     * Shake and crash reports share the ShakeReport body and differ only in path.
     */
    @POST("/api/1.0/issue_tracking/apps/{bundle_id}")
    Call<ResponseBody> sendShakeReport(@Path("bundle_id") String bundleId, @Body ShakeReport shakeReport);

    @POST("/api/1.0/crash_reporting/apps/{bundle_id}")
    Call<ResponseBody> sendCrashReport(@Path("bundle_id") String bundleId, @Body ShakeReport shakeReport);

    @Multipart
    @POST("/api/1.0/files")
    Call<RemoteUrl> uploadFile(@Part MultipartBody.Part part);

    @Multipart
    @POST("/api/1.0/files/crash_report")
    Call<ResponseBody> uploadCrashReportFile(@Part MultipartBody.Part part);

    /**
     * Returning the body directly means a non-2xx reply throws from the suspend call, whereas the
     * Response-returning methods hand back the status for the caller to check.
     */
    @POST("/api/1.0/user_model/app_user")
    Object registerUser(@Body RegisterUserRequest registerUserRequest, Continuation<? super RegisterUserResponse> continuation);

    /**
     * The device token is sent as a device_token query parameter; no body is sent.
     */
    @DELETE("/api/1.0/user_model/app_user")
    Object unregisterUser(@Query("device_token") String deviceToken, Continuation<? super Response<ResponseBody>> continuation);

    @POST("/api/1.0/user_model/app_user/{id}")
    Object updateUser(@Path("id") String id, @Body UpdateUserRequest updateUserRequest, Continuation<? super Response<UpdateUserResponse>> continuation);

    @POST("/api/1.0/issue_tracking/apps")
    Object registerApp(@Body AppRegister appRegister, Continuation<? super Response<ResponseBody>> continuation);

    @POST("/api/1.0/user_model/app_user/{userId}/tickets/reply")
    Object replyToTicket(@Path("userId") String userId, @Body ReplyTicketRequest replyTicketRequest, Continuation<? super ApiChatMessage> continuation);

    @POST("/api/1.0/user_model/app_user/{userId}/tickets/read")
    Object markTicketRead(@Path("userId") String userId, @Body ReadTicketRequest readTicketRequest, Continuation<? super ReadTicketResponse> continuation);

    /**
     * A null lastSync leaves out the last_sync parameter entirely, as Retrofit does for null query
     * values.
     */
    @GET("/api/1.0/user_model/app_user/{userId}/tickets_sync")
    Object fetchTicketsSince(@Path("userId") String userId, @Query("last_sync") Long lastSync, Continuation<? super FetchTicketsResponse> continuation);
}
