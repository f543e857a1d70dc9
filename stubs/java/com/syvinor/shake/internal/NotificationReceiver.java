// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. Receives a chat notification's direct reply;
// the stand-in has no chat service, so the reply is only logged.
package com.syvinor.shake.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.syvinor.shake.internal.utils.DebugLog;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle results = RemoteInput.getResultsFromIntent(intent);
        CharSequence reply = results != null ? results.getCharSequence("key_text_reply") : null;
        DebugLog.log("Reply to ticket " + intent.getStringExtra("ticket_id") + ": " + reply);
    }
}
