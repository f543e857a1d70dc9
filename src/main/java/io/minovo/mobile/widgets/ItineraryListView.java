package io.minovo.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The itinerary's leg and place list.
 */
public class ItineraryListView extends RecyclerView {

    public ItineraryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called after legs were expanded or collapsed: the rows moved, so their decorations and the
     * list are laid out and drawn again.
     */
    public void onItemsChanged() {
        if (getItemDecorationCount() > 0) {
            invalidateItemDecorations();
        }
        requestLayout();
        invalidate();
    }
}
