package app.ui;

import android.content.DialogInterface;

/** Told when a dialog that the host opened has been dismissed. */
public interface DismissListener {
    void onDismiss(DialogInterface dialog);
}
