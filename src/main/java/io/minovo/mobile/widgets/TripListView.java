/*
 * Draws a vertical route line beside a list of trip stops, with an optional vehicle icon
 * positioned along it. setAdapter picks out the stop adapter, from inside a ConcatAdapter if
 * needed, so item tags can be mapped to positions. Each onDraw scans the visible tagged rows for
 * the top and bottom ones. It then draws the line between them and overdraws the part up to the
 * vehicle in a second colour. onDraw also records which row holds the vehicle. dispatchDraw runs
 * after onDraw in a view's draw pass, so it uses that result to place the bitmap through
 * getVehicleY.
 */
package io.minovo.mobile.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.StyleableIds;

import app.transit.StopListAdapter;
import app.transit.TransitStopAdapter;

import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitTripStopTime;
import io.minovo.mobile.tbusz.R;

import java.util.List;

/**
 * Helper RecyclerView subclass to display a line along a trip transit stop and stop time list.
 */
public class TripListView extends RecyclerView {

    public int lineColor = 0xFF999999;
    public float strokeWidth;
    public float lineX;
    /**
     * Fractional stop index of the vehicle. Any negative value hides the icon and the second line.
     */
    public float vehiclePosition = -1f;
    public Bitmap vehicleBitmap;

    /**
     * The adapter that maps tags to positions. It is null when the attached adapter type is not
     * supported, and then onDraw draws nothing.
     */
    public Adapter tripAdapter = null;
    /**
     * Both fields are recomputed on each onDraw pass and read by getVehicleY.
     */
    public View vehicleView = null;
    public boolean vehicleBelowList = false;

    public Paint linePaint = new Paint();

    public boolean compact = false;

    public TripListView(Context context, AttributeSet attributes) {
        super(context, attributes);

        readAttributes(context, attributes);
        initDimensions();
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setVehicleBitmap(Bitmap bitmap) {
        vehicleBitmap = bitmap;
    }

    public void setVehiclePosition(float position) {
        vehiclePosition = position;
    }

    /**
     * Return the adapter position of an object from the contained adapter.
     */
    public final int getAdapterPositionOf(Object object) {
        // Returns -1 when no supported adapter is attached.
        int position = -1;

        if (tripAdapter instanceof TransitStopAdapter) {
            position = ((TransitStopAdapter) tripAdapter).positionOf(object);
        } else if (tripAdapter instanceof StopListAdapter) {
            position = ((StopListAdapter) tripAdapter).positionOf(object);
        }

        return position;
    }

    /**
     * Return the vertical offset of the vehicle icon. If the vehicle view is null, the icon is not visible.
     * If there is no vehicle view but it should be, the icon is offscreen below.
     *
     * @return The vertical offset of the vehicle icon.
     */
    public final int getVehicleY() {
        // Offset considering animation between stops
        float remainder = vehiclePosition - Math.round(vehiclePosition);
        int offset = 0;
        if (vehicleView != null) {
            // The fraction moves the icon off the row's centre. At 2.3, rounding gives 2 and the
            // remainder 0.3, so the icon sits 0.3 of a row below row 2's middle. At 2.6, rounding
            // gives 3 and the remainder -0.4, so it sits above row 3's middle.
            offset = vehicleView.getTop() + vehicleView.getHeight() / 2 + (int) (vehicleView.getHeight() * remainder);
        } else if (vehicleBelowList) {
            // A full screen height pushes the icon below any visible area.
            offset = getContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            offset = -100; // Offscreen and above.
        }

        return offset;
    }

    public final void readAttributes(Context context, AttributeSet attributes) {
        // compact must be read before initDimensions runs, because lineX depends on it. The
        // constructor keeps that order.
        TypedArray typedArray = context.obtainStyledAttributes(attributes, StyleableIds.attrIdSet180);

        try {
            compact = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
    }

    public final void initDimensions() {
        Resources resources = getResources();
        float interfaceDimension = resources.getDimension(R.dimen.stop_icon_content_normal);

        // Left margin plus half the stop icon, plus an extra margin and the departure column width
        // in non-compact mode. This is the x centre of the stop icons.
        lineX = resources.getDimension(R.dimen.margin_small) +
                (compact ? 0f : resources.getDimension(R.dimen.margin_extra_small)) +
                interfaceDimension / 2f +
                (compact ? 0f : resources.getDimensionPixelSize(R.dimen.trip_stop_departure_width));
        // Rounded to whole pixels.
        strokeWidth = Math.round(resources.getDimension(R.dimen.logo_mini_y));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The bitmap is centred on lineX and on the y position computed during this frame's
        // onDraw.
        if (vehicleBitmap != null && vehiclePosition >= 0) {
            int offset = getVehicleY();

            canvas.drawBitmap(vehicleBitmap, lineX - vehicleBitmap.getWidth() / 2f, offset - vehicleBitmap.getHeight() / 2f, linePaint);
        }
    }

    /**
     * Update the reference to the adapter.
     */
    public void updateAdapterRef() {
        findSupportedAdapter();
    }

    /**
     * Inside a ConcatAdapter, the first nested TransitStopAdapter or StopListAdapter wins. Any
     * other adapter clears tripAdapter.
     */
    public final void findSupportedAdapter() {
        RecyclerView.Adapter adapter = getAdapter();

        if (adapter instanceof TransitStopAdapter || adapter instanceof StopListAdapter) {
            tripAdapter = adapter;
        } else if (adapter instanceof ConcatAdapter) {
            tripAdapter = null;

            List<? extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters = ((ConcatAdapter) adapter).getAdapters();
            for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> aAdapter : adapters) {
                if (aAdapter instanceof TransitStopAdapter || aAdapter instanceof StopListAdapter) {
                    tripAdapter = aAdapter;
                    break;
                }
            }
        } else {
            tripAdapter = null;
        }
    }

    /**
     * Returns -1 for layout managers other than LinearLayoutManager.
     */
    public int getLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return -1;
        }

        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dimension resources can change with configuration, so lineX and strokeWidth are
        // recomputed.
        initDimensions();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (tripAdapter == null || tripAdapter.getItemCount() == 0) {
            return;
        }

        // Reset so a vehicle row that scrolled away on a previous frame is not reused.
        vehicleView = null;
        vehicleBelowList = false;

        int upper = tripAdapter.getItemCount();

        boolean roundedTop = false;
        boolean roundedBottom = false;

        View topView = null;
        View bottomView = null;

        for (int i = 0; i < getChildCount() && getLayoutManager().getChildAt(i) != null; ++i) {
            View view = getLayoutManager().getChildAt(i);

            // Only rows tagged with a stop or stop time take part in the line.
            if (!(view.getTag() instanceof TransitStop) && !(view.getTag() instanceof TransitTripStopTime)) {
                continue;
            }

            int position = getAdapterPositionOf(view.getTag());

            // Reassigned on every row, so it ends up describing the last tagged row.
            if (position == tripAdapter.getItemCount() - 1) {
                roundedBottom = true;
            } else {
                roundedBottom = false;
            }

            // upper starts at the item count and drops to the first tagged child's index. Only
            // that first row sets topView and roundedTop.
            if (i < upper) {
                topView = view;
                upper = i;

                if (position == 0) {
                    roundedTop = true;
                } else {
                    roundedTop = false;
                }
            }

            if (Math.round(vehiclePosition) == position) {
                vehicleView = view;
            }
            bottomView = view;
        }

        // Truncation means 7.4 counts as reaching bottom row 7. getVehicleY still prefers
        // vehicleView if one was matched.
        if (bottomView != null && getAdapterPositionOf(bottomView.getTag()) <= (int) vehiclePosition) {
            // Draw the vehicle below the list view.
            vehicleBelowList = true;
        }

        if (topView == null || bottomView == null) {
            return;
        }

        float startY = topView.getTop();
        float stopY = bottomView.getBottom();

        // Start the line at the middle of the top item if it is the first stop.
        if (roundedTop) {
            int middle = topView.getBottom() - topView.getTop();
            middle /= 2;
            startY = topView.getTop() + middle;
        }
        // End the line at the middle of the bottom item if it is the last stop.
        if (roundedBottom) {
            int middle = bottomView.getBottom() - bottomView.getTop();
            middle /= 2;
            stopY = bottomView.getBottom() - middle;
        }

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        canvas.drawLine(lineX, startY, lineX, stopY, linePaint);

        // Draw a second line with a different color from top to the vehicle icon
        if (vehiclePosition >= 0) {
            // Here upper holds the child index of the top row. When the sum passes the last
            // visible position, the whole visible segment is drawn in the past colour and the icon
            // segment is skipped.
            if (vehiclePosition + upper > getLastVisiblePosition()) {
                // There is a vehicle below the view
                linePaint.setColor(getResources().getColor(R.color.mode_transit_past));
                canvas.drawLine(lineX, startY, lineX, stopY, linePaint);
                return;
            } else if (vehicleBitmap != null && vehiclePosition >= 0) {
                int offset = getVehicleY();

                linePaint.setColor(getResources().getColor(R.color.mode_transit_past));
                canvas.drawLine(lineX, startY, lineX, offset, linePaint);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        // Runs after super.setAdapter so getAdapter returns the new adapter.
        findSupportedAdapter();
    }
}
