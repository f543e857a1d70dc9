// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. The floating report button, laid over an activity's content.
package com.syvinor.shake.internal.view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BubbleView extends ImageView {
    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;

    public interface BubbleClickListener {
        void onBubbleClicked();
    }

    public BubbleView(Context context, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        super(context);
        update(firstFlag, secondFlag, thirdFlag);
    }

    public void attach(Activity activity) {
        if (activity != null && getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
        }
    }

    public void detach(Activity activity) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isAttached() {
        return getParent() != null;
    }

    public void setClickListener(BubbleClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onBubbleClicked());
    }

    public void update(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }
}
