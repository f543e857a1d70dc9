/*
 * A GoogleApi client with no options for the API descriptor m_2.c. It maps failures to Firebase
 * exceptions through FirebaseExceptionMapper.
 */
package app.indexing;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.firebase.FirebaseExceptionMapper;

import h1.m_2;

public final class AppIndexingClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    public AppIndexingClient(Context context) {
        super(context, m_2.c, Api.ApiOptions.NO_OPTIONS, new FirebaseExceptionMapper());
    }
}
