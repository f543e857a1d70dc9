// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.ui;

import android.app.Activity;

/** Opened from a chat notification; the stand-in has no chat screen, so it closes at once. */
public class ChatLauncherActivity extends Activity {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
