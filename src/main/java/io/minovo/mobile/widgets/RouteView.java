/*
 * Horizontal row that shows a transit route as an icon, a separator prefix, a route badge view and
 * a headsign text. initView builds the fixed children from the styled attributes, and bindRoute
 * then inserts or replaces the badge at child index 1 using the first route in the list. bindRoute
 * also sets text size, accessibility descriptions and headsign visibility. The badge is rebuilt
 * only when the tag computed from iconEnabled and the route type differs from the tag stored on
 * the current badge, so repeated binds of the same kind of route reuse it.
 */
package io.minovo.mobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import res.Styleables;

import app.util.MapMarkerFactory;
import app.util.TransitViewBinder;
import app.util.FontWeight;
import ui.RouteUiUtils;

import io.minovo.mobile.api.model.bkk.ITransitRoute;

import java.util.List;

public class RouteView extends LinearLayout {

    public ImageView iconView;
    public TextView prefixText;
    public TextView routeText;
    public TextView headsignText;
    /**
     * Read from styled attribute index 1 in initView; it feeds both the badge tag and badge
     * inflation, so it must be set before bindRoute runs.
     */
    public boolean iconEnabled;

    public RouteView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void addRouteView(ITransitRoute route) {
        // Overwrites routeText without removing the previous badge, so a caller must remove the
        // old one first, as bindRoute does.
        routeText  = (TextView) TransitViewBinder.inflateRouteBinding(getContext(), route, this, iconEnabled).getRoot();
        // Index 1 places the badge right after iconView and before prefixText, giving the order
        // icon, badge, separator, headsign.
        addView(routeText, 1);
    }

    public final void initView(final Context context, @Nullable final AttributeSet attrs) {
        // 2dp converted to pixels, used as padding on every side of the headsign.
        int textCellPadding = MapMarkerFactory.dpToPx(context, 2);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        boolean isForBody = true;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.ROUTE_VIEW,0, 0);
        try {
            // index 1: icon enabled, index 0: body font
            iconEnabled = a.getBoolean(1, false);
            // Defaults to true, which selects MEDIUM weight for the headsign; false selects
            // REGULAR.
            isForBody = a.getBoolean(0, true);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            a.recycle();
        }

        iconView = new ImageView(context, attrs);
        prefixText = new CustomTextView(context, attrs);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The prefix is built once as a lone separator appended to an empty builder.
        TransitViewBinder.appendSeparator(getContext(), builder);
        prefixText.setText(builder);

        headsignText = new CustomTextView(context, attrs);
        headsignText.setPadding(textCellPadding, textCellPadding, textCellPadding, textCellPadding);

        FontWeight fontType = isForBody ? FontWeight.MEDIUM : FontWeight.REGULAR;
        headsignText.setTypeface(TransitViewBinder.typefaceFor(getContext(), fontType));

        // Clears any existing children so the row starts with exactly icon, prefix and headsign in
        // that order, which the index-1 badge insertion relies on.
        removeAllViews();
        addView(iconView);
        addView(prefixText);
        addView(headsignText);
    }

    public void bindRoute(CharSequence destination, List<ITransitRoute> lines, boolean withDestination, boolean abbreviate, boolean compact, boolean singleLine) {
        // An empty list changes nothing and keeps the previous binding; otherwise only the first
        // route drives the badge and its description.
        if (!lines.isEmpty()) {
            ITransitRoute route = lines.get(0);
            String tag = RouteUiUtils.getRouteBadgeTag(iconEnabled, route.getType());
            // Rebuilds on the first bind, when routeText is null, or when the badge tag changed;
            // the new tag is stored on the view for the next comparison.
            if (routeText == null || !tag.equals(routeText.getTag(R.id.icon))) {
                removeView(routeText);
                addRouteView(route);
                routeText.setTag(R.id.icon, tag);
            }

            // A text-size dimension in pixels, applied below as the headsign's text size.
            int normalMaxWidth = getContext().getResources().getDimensionPixelSize(io.minovo.mobile.tbusz.R.dimen.text_size_normal);
            // The icon view is hidden on every bind with a non-empty list.
            iconView.setVisibility(GONE);

            // Applied only when singleLine is true; a false value leaves the headsign's current
            // line settings as they are.
            if (singleLine) {
                headsignText.setSingleLine();
                headsignText.setEllipsize(TextUtils.TruncateAt.END);
            }

            headsignText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalMaxWidth);
            TransitViewBinder.styleRouteBadge(routeText, route, false);
            routeText.setContentDescription(TransitViewBinder.routeDescription(getContext(), lines.get(0), withDestination, abbreviate, compact));

            // The separator is excluded from accessibility so a screen reader announces only the
            // badge and the headsign.
            prefixText.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

            if (destination != null) {
                headsignText.setVisibility(VISIBLE);
                // The separator shows only in compact mode and only when there is a destination to
                // separate.
                prefixText.setVisibility(compact ? VISIBLE : GONE);
                headsignText.setText(destination);
                // The description uses a format string filled with the station name as expanded by
                // expandStationName.
                headsignText.setContentDescription(getContext().getResources().getString(io.minovo.mobile.tbusz.R.string.cd_format_headsign_to, TransitViewBinder.expandStationName(getContext(), destination.toString())));
            } else {
                prefixText.setVisibility(GONE);
                headsignText.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

}
