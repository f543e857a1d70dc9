// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.shake.recording;

import com.syvinor.shake.internal.domain.models.ShakeReport;

public interface ScreenRecorder {
    ShakeReport getRecording();

    void startRecording(RecordingCallback callback);

    void resume();
}
