// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.view.BubbleView;

public interface BubbleCallback {
    void removeBubble();

    boolean showBubble(boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    void setBubbleClickListener(BubbleView.BubbleClickListener bubbleClickListener);

    void saveBubblePosition(float xPercent, float yPercent);

    boolean isBubbleShown();

    void updateBubble(boolean firstFlag, boolean secondFlag, boolean thirdFlag);
}
