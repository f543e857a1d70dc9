/*
 * Holds four boolean state flows, all starting false, through which callers share loading,
 * sending, uploading and ready flags. The getters hand out the mutable flows themselves, so any
 * holder can set a value and every collector of that flow sees it.
 */
package com.syvinor.shake.internal;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FlagStates {
    private final MutableStateFlow<Boolean> loadingState;
    private final MutableStateFlow<Boolean> sendingState;
    private final MutableStateFlow<Boolean> uploadingState;
    private final MutableStateFlow<Boolean> readyState;

    public FlagStates() {
        loadingState = StateFlowKt.MutableStateFlow(false);
        sendingState = StateFlowKt.MutableStateFlow(false);
        uploadingState = StateFlowKt.MutableStateFlow(false);
        readyState = StateFlowKt.MutableStateFlow(false);
    }

    public final MutableStateFlow<Boolean> getSending() {
        return sendingState;
    }

    public final MutableStateFlow<Boolean> getUploading() {
        return uploadingState;
    }

    public final MutableStateFlow<Boolean> getLoading() {
        return loadingState;
    }

    public final MutableStateFlow<Boolean> getReady() {
        return readyState;
    }
}
