/*
 * Turns transit data into styled text and binds it to Android views: route badges, stop and
 * transfer times, countdowns, departure rows, itinerary cards, alert rows, place labels, vehicle
 * info windows, and ticketing or POI status. Most helpers append text to a SpannableStringBuilder
 * and then span only the range they appended, so callers can chain several helpers into one
 * builder. A plain StringBuilder collects the matching accessibility description alongside. The
 * static fields itemWidth, scale, density and margin are set through configure and setDensity.
 * Card-offset math, setViewWidth, positiveModulo, dp and alert-image scaling all read them, so
 * configure should run before any of those. Itinerary cards add a draw decoration and a one-shot
 * layout listener, and both call adjustCardOffsets, whose flags on the view holder keep each width
 * change to one run per bind.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import app.span.BaselineShiftSpan;
import app.span.BorderedTagSpan;
import app.span.CircleTextSpan;
import app.span.DrawableImageSpan;

import app.ui.binding.AlertBinding;
import app.ui.binding.AlertCardBinding;
import app.ui.binding.DepartureItemBinding;
import app.ui.binding.RouteCircleSmallBinding;
import app.ui.binding.RouteLargeBoxBinding;
import app.ui.binding.RouteListCircleRouteLargeBinding;
import app.ui.binding.RouteListItemBinding;
import app.ui.binding.RouteRowBinding;
import app.ui.binding.RouteSmallBoxBinding;
import app.ui.binding.StopRowBinding;
import app.ui.binding.TripPlanItemBinding;
import app.ui.binding.VehicleAlertsBinding;

import app.help.StopIconSize;

import app.transit.StopRouteAdapter;
import app.transit.TransitLegAdapter;

import app.transit2.TransitRouteGroup;
import app.transit2.TransitRouteGroups;

import app.viewholders.trip.TripItemViewHolder;
import app.viewholders.trip.TripSummaryViewHolder;

import app.sort.DomainTransferStatus;
import app.sort.RouteType;

import app.location.LocationProvider;

import io.minovo.mobile.App;
import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.ITransitStopTime;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitArrivalDepartureStopTime;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitTransfer;
import io.minovo.mobile.api.model.bkk.TransitTransferStopTime;
import io.minovo.mobile.api.model.bkk.TransitTrip;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitDisplayedLeg;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitItinerary;
import io.minovo.mobile.api.model.places.BKKPlace;
import io.minovo.mobile.api.model.places.IPlace;
import io.minovo.mobile.api.model.places.OSMPlace;
import io.minovo.mobile.api.model.places.OTPPlace;
import io.minovo.mobile.api.model.poi.OpeningHours;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.CustomTextView;
import io.minovo.mobile.widgets.DisabledRecyclerView;
import io.minovo.mobile.widgets.RouteView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class TransitViewBinder {
    /**
     * One handler instance is shared by every alertHtml call. It handles the tags the HTML parser
     * leaves to a custom TagHandler.
     */
    public static Html.TagHandler tagHandler = new ListTagHandler();

    /**
     * scale starts at 1, and configure maps 0 to 1. While scale is set only through configure, the
     * remainder in positiveModulo and setViewWidth always has a non-zero divisor. density starts
     * at 1 and is changed only by setDensity.
     */
    public static int itemWidth = 0, scale = 1, density = 1, margin = 0;

    /**
     * Stores the layout metrics used by the card and alert-image math. density is not touched
     * here, and a scale of 0 is stored as 1.
     */
    public static void configure(int itemWidth, int scale, int margin) {
        TransitViewBinder.itemWidth = itemWidth;
        TransitViewBinder.scale = scale == 0 ? 1 : scale;
        TransitViewBinder.margin = margin;
    }

    /**
     * Parses the alert description for the given language in legacy mode. img sources go through
     * decodeAlertImage, and list-style tags go through tagHandler. Trailing whitespace, such as
     * line breaks left by closing block tags, is trimmed. The trim uses subSequence of the parsed
     * text, so its spans are kept.
     */
    @NonNull
    public static Spanned alertHtml(Context context, TransitAlert alert, String language) {
        return (Spanned) trimTrailingWhitespace(HtmlCompat.fromHtml(
                alert.localizedDescription(language),
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                s -> decodeAlertImage(alert, context, s),
                tagHandler));
    }

    /**
     * Picks a hyphenated suffix from the end of a name. It returns null for null or empty input
     * and "" when the last char is an ASCII letter. For a final digit it picks a suffix from that
     * digit, and for 0 also from the trailing tens or hundreds. Any other final char, such as '+'
     * or '/', gives null. Examples: "71" gives "-es", "5" gives "-ös", "33" gives "-as".
     */
    public static String hungarianCaseSuffix(String name) {
        if (name == null || name.isEmpty())
            return null;

        char lastChar = name.charAt(name.length() - 1);

        if (lastChar >= 'A' && lastChar <= 'Z' || lastChar >= 'a' && lastChar <= 'z') {
            return "";
        }

        switch (lastChar) {
            // A trailing 0 is decided by the longer ending. "0" alone gives "-ás". "300" matches
            // the hundreds list and gives "-as". "40" gives "-es". "80" gives "-as". Endings such
            // as "00" or "1000" match no list and fall through to "-ás".
            case '0':
                if (name.length() <= 1) {
                    return "-ás";
                } else if (name.endsWith("100")
                        || name.endsWith("200")
                        || name.endsWith("300")
                        || name.endsWith("400")
                        || name.endsWith("500")
                        || name.endsWith("600")
                        || name.endsWith("700")
                        || name.endsWith("800")
                        || name.endsWith("900")) {
                    return "-as";
                } else if (name.endsWith("10")
                        || name.endsWith("40")
                        || name.endsWith("50")
                        || name.endsWith("70")
                        || name.endsWith("90")) {
                    return "-es";
                } else if (name.endsWith("20") || name.endsWith("30") || name.endsWith("60") || name.endsWith("80")) {
                    return "-as";
                }
                return "-ás";
            case '1':
                return "-es"; // es: 71-es, 41-es, 91-es
            case '2':
                return "-es";
            case '3':
                return "-as"; // 3, 33
            case '4':
                return "-es"; // es: 44-es
            case '5':
                return "-ös";
            case '6':
                return "-os";
            case '7':
                return "-es";
            case '8':
                return "-as";
            case '9':
                return "-es"; // 79-es
            default:
                break;
        }

        return null;
    }

    /**
     * getLocationOnScreen fills a two-slot array with [x, y] in absolute screen pixels; only x is
     * returned.
     */
    public static int screenXOf(View view) {
        int[] raw = new int[2];
        view.getLocationOnScreen(raw);
        return raw[0];
    }

    /**
     * Adds one day to now and compares calendar days in the default time zone. Calendar.add rolls
     * the year over, so on Dec 31 a timestamp on Jan 1 of the next year still counts as tomorrow.
     */
    public static boolean isTomorrow(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Calendar compareTo = Calendar.getInstance();
        compareTo.setTimeInMillis(time);
        return isSameDay(calendar, compareTo);
    }

    /**
     * Compares the timestamp's calendar day with the current day in the default time zone. The
     * time of day is ignored.
     */
    public static boolean isToday(long time) {
        Calendar today = Calendar.getInstance();
        Calendar compareTo = Calendar.getInstance();
        compareTo.setTimeInMillis(time);
        return isSameDay(today, compareTo);
    }

    /**
     * Compares only era, year and day-of-year; hours and minutes do not matter. Both calendars
     * come from Calendar.getInstance in the callers, so they share the default zone. Null input
     * throws rather than returning false.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Subtracts one day from now. Calendar.add crosses month and year borders, so on Jan 1 a
     * timestamp on Dec 31 of the prior year counts as yesterday.
     */
    public static boolean isYesterday(long time) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar compareTo = Calendar.getInstance();
        compareTo.setTimeInMillis(time);
        return isSameDay(yesterday, compareTo);
    }

    /**
     * Both resolutions are one day, so DateUtils shows the date as a relative day within a day of
     * now and as an absolute date beyond that. Either form is followed by the time of day.
     */
    public static CharSequence relativeDateTime(Context context, Date timestamp) {
        return android.text.format.DateUtils.getRelativeDateTimeString(context, timestamp.getTime(),
                android.text.format.DateUtils.DAY_IN_MILLIS, android.text.format.DateUtils.DAY_IN_MILLIS,
                android.text.format.DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /**
     * Checks today, yesterday and tomorrow in that order. Each check compares the calendar day
     * only. Any other day falls back to a date without time of day.
     */
    public static CharSequence relativeDayLabel(Context context, Date timestamp) {
        if (isToday(timestamp.getTime())) {
            return context.getString(R.string.date_today);
        } else if (isYesterday(timestamp.getTime())) {
            return context.getString(R.string.date_yesterday);
        } else if (isTomorrow(timestamp.getTime())) {
            return context.getString(R.string.date_tomorrow);
        } else {
            return android.text.format.DateUtils.formatDateTime(context, timestamp.getTime(),
                    android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_RELATIVE);
        }
    }

    /**
     * isDeparture is true when any predicted time exists, and stopSkipped is true when any
     * scheduled time exists. With both, the predicted range is shown in the realtime colour, or
     * the uncertain colour if isUncertain, then a space, then the scheduled range in white. With
     * only predicted times, just the predicted range is shown. Otherwise the scheduled range is
     * shown in white, and appendTimeRange writes "--" when no time exists at all. Arrival is
     * passed first and departure second, so arrival 12:03 with departure 12:05 reads "12:03 -
     * 12:05".
     */
    public static SpannableStringBuilder appendStopTime(Context context, ITransitStopTime stopTime, SpannableStringBuilder stringBuilder) {
        boolean isDeparture = stopTime.hasPredictedArrivalTime() || stopTime.hasPredictedDepartureTime();
        boolean stopSkipped = stopTime.hasScheduledArrivalTime() || stopTime.hasScheduledDepartureTime();
        boolean hasUncertainTime = stopTime.isUncertain();

        // Records where this call's text begins, so the colour spans never reach text already in a
        // caller's builder.
        int start = stringBuilder.length();

        if (isDeparture && stopSkipped) {
            appendTimeRange(stringBuilder, stopTime.getPredictedArrivalTime(), stopTime.getPredictedDepartureTime());

            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, hasUncertainTime ? R.color.uncertain_color_light : R.color.realtime_color_light)),
                    start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            stringBuilder.append(" ");

            // Moves the start past the separating space, so the white span covers only the
            // scheduled range.
            start = stringBuilder.length();

            appendTimeRange(stringBuilder, stopTime.getScheduledArrivalTime(), stopTime.getScheduledDepartureTime());

            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),
                    start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (isDeparture) {
            appendTimeRange(stringBuilder, stopTime.getPredictedArrivalTime(), stopTime.getPredictedDepartureTime());

            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, hasUncertainTime ? R.color.uncertain_color_light : R.color.realtime_color_light)),
                    start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            appendTimeRange(stringBuilder, stopTime.getScheduledArrivalTime(), stopTime.getScheduledDepartureTime());

            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),
                    start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A no-break space ends each stop time, so the next appended item cannot be wrapped onto a
        // new line apart from it.
        stringBuilder.append("\u00A0");

        return stringBuilder;
    }

    /**
     * Same output as appendStopTime, but into a new builder, for callers that need only one stop
     * time.
     */
    public static SpannableStringBuilder stopTimeText(Context context, ITransitStopTime stopTime) {
        return appendStopTime(context, stopTime, new SpannableStringBuilder());
    }

    /**
     * Colour precedence: uncertain wins over predicted, and predicted wins over scheduled. The
     * span start is length minus the appended length, which is 0 here because the builder starts
     * empty.
     */
    public static SpannableStringBuilder transferStopTimeText(Context context, TransitTransferStopTime time) {
        String formattedTime = time.getFormattedTime();

        int color = time.isUncertain() ?
                ContextCompat.getColor(context, R.color.uncertain_color) :
                (time.isPredicted() ?
                        ContextCompat.getColor(context, R.color.realtime_color) :
                        ContextCompat.getColor(context, R.color.scheduled_color));

        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append(formattedTime);
        s.setSpan(new ForegroundColorSpan(color),
                s.length() - formattedTime.length(),
                s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;
    }

    /**
     * OK and WAIT use the realtime colour. ABORTED uses the danger colour and adds a strikethrough
     * over the whole time. Any other status uses the scheduled colour. The time shown is always
     * the other trip's formatted time.
     */
    public static SpannableStringBuilder transferStatusText(Context context, TransitTransfer transfer) {
        String formattedTime = transfer.getOtherTripTime().getFormattedTime();

        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append(formattedTime);

        int color;

        if (transfer.getStatus() != DomainTransferStatus.OK && transfer.getStatus() != DomainTransferStatus.WAIT) {
            if (transfer.getStatus() == DomainTransferStatus.ABORTED) {
                color = ContextCompat.getColor(context, R.color.danger);
                s.setSpan(new StrikethroughSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                color = ContextCompat.getColor(context, R.color.scheduled_color);
            }
        } else {
            color = ContextCompat.getColor(context, R.color.realtime_color);
        }

        s.setSpan(new ForegroundColorSpan(color),
                s.length() - formattedTime.length(),
                s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;
    }

    /**
     * Both leg centres are wrapped into the range [0, scale) by positiveModulo. Each step runs at
     * most once per bind, guarded by the collapsed, selected and expanded flags, which
     * bindItineraryCard resets. A wrapped position of 0 skips that step, so it is tried again on
     * the next draw. Width is the leg centre minus the upper line's screen x minus half the
     * margin: centre 300, line at 40, margin 20 gives 250 before setViewWidth applies its own
     * remainder.
     */
    public static void adjustCardOffsets(TripItemViewHolder viewHolder, TransitLegAdapter adapter) {
        int departurePos = positiveModulo(adapter.getFirstLegCenterX());
        int startPos = screenXOf(viewHolder.upperLeftLine);

        if (!viewHolder.collapsed && departurePos > 0) {
            setViewWidth(viewHolder.upperLeftLine, departurePos - startPos - margin / 2);
            viewHolder.collapsed = true;
        }

        // The lower line is also measured from the upper line's screen x, not from its own
        // position.
        int arrivalPos = positiveModulo(adapter.getLastLegCenterX());

        if (!viewHolder.selected && arrivalPos > 0) {
            setViewWidth(viewHolder.lowerLeftLine, arrivalPos - startPos - margin / 2);
            viewHolder.selected = true;
        }

        // The badge is refreshed once per bind. updateMoreBadge may also set selected, which then
        // stops the lower-line step above on later calls.
        if (!viewHolder.expanded) {
            updateMoreBadge(viewHolder);
            viewHolder.expanded = true;
        }
    }

    /**
     * Runs only when the summary list uses a LinearLayoutManager and a TransitLegAdapter;
     * otherwise both views become INVISIBLE. A lastVisible of -1 means no leg is fully visible,
     * and both views become INVISIBLE but keep their space. When at least two legs lie past the
     * last fully visible one, a "+N" badge is shown. Otherwise both views become GONE. Example: 6
     * legs with lastVisible 2 gives 2 < 4, so the badge shows.
     */
    public static void updateMoreBadge(TripItemViewHolder viewHolder) {
        if (viewHolder.summary.getLayoutManager() instanceof LinearLayoutManager
                && viewHolder.summary.getAdapter() instanceof TransitLegAdapter) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) viewHolder.summary.getLayoutManager();
            TransitLegAdapter adapter = (TransitLegAdapter) viewHolder.summary.getAdapter();
            List<TransitDisplayedLeg> legItems = adapter.getLegs();

            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();

            if (lastVisible == -1) {
                viewHolder.destination.setVisibility(View.INVISIBLE);
                viewHolder.fadedItems.setVisibility(View.INVISIBLE);
            } else if (lastVisible < legItems.size() - 2) {
                viewHolder.destination.setVisibility(View.VISIBLE);
                viewHolder.fadedItems.setVisibility(View.VISIBLE);

                // Counts only Route legs among the hidden ones. Walk, bike, ticketing and
                // destination legs do not raise the number.
                int hiddenStops = 0;

                for (int i = lastVisible + 1; i < legItems.size(); ++i) {
                    if (legItems.get(i) instanceof TransitDisplayedLeg.Route) {
                        hiddenStops += 1;
                    }

                    // When the final leg is hidden, the lower line is cut to end three item widths
                    // before the badge's screen x. Setting selected stops adjustCardOffsets from
                    // overwriting that width.
                    if (legItems.get(i).getLast()) {
                        int[] raw = new int[2];
                        viewHolder.fadedItems.getLocationOnScreen(raw);

                        setViewWidth(viewHolder.lowerLeftLine, raw[0] - itemWidth * 3);
                        viewHolder.selected = true;
                    }
                }

                String text;

                // When none of the hidden legs is a route, the badge still shows "+1" so it never
                // reads "+0".
                if (hiddenStops > 0) {
                    text = "+" + hiddenStops;
                } else {
                    text = "+1";
                }

                viewHolder.fadedItems.setText(text);
            } else {
                viewHolder.fadedItems.setVisibility(View.GONE);
                viewHolder.destination.setVisibility(View.GONE);
            }
        } else {
            viewHolder.fadedItems.setVisibility(View.INVISIBLE);
            viewHolder.destination.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the width as its remainder by scale. Java's % keeps the sign of width, so with scale
     * 1000, 1250 becomes 250 and -5 stays -5. The LayoutParams are re-set so the view requests a
     * new layout.
     */
    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width % scale;
        view.setLayoutParams(lp);
    }

    /**
     * Java's % can be negative, so the scale is added back once. With scale 1000, -250 gives 750,
     * 1250 gives 250 and 0 gives 0.
     */
    public static int positiveModulo(int n) {
        int m = n % scale;
        return (m < 0) ? m + scale : m;
    }

    /**
     * Appends " * " and places the arrow image over the middle "*" only, leaving one space of
     * padding on each side.
     */
    public static void appendSeparator(Context context, SpannableStringBuilder stringBuilder) {
        stringBuilder.append(" * ");
        stringBuilder.setSpan(new DrawableImageSpan(context, R.drawable.iti_arrow_22dp),
                stringBuilder.length() - 2, stringBuilder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Wraps the single route in a one-item list, so appendRouteBadges takes its single-route
     * circle or box branch.
     */
    public static SpannableStringBuilder appendRouteBadge(Context context, SpannableStringBuilder stringBuilder, ITransitRoute route, boolean isLarge, boolean includeSeparator) {
        return appendRouteBadges(context, stringBuilder, Collections.singletonList(route), isLarge, includeSeparator);
    }

    /**
     * The list must hold at least one route, since the first is read without a check. A lone route
     * gets a CircleTextSpan or a plain BorderedTagSpan. Several routes each get their own span.
     * Box badges there get a border on each side that touches another box, in the itinerary card
     * colour. Example: [box A, box B, circle C] gives A a right border only, B a left border only,
     * and C no border.
     */
    public static SpannableStringBuilder appendRouteBadges(Context context, SpannableStringBuilder stringBuilder, List<? extends ITransitRoute> routes, boolean isLarge, boolean includeSeparator) {
        ITransitRoute refRoute = routes.get(0);

        // isCircleIcon is checked on the first route here, but in the multi-route loop it is
        // checked per route.
        if (ITransitRoute.ITransitRouteUtils.INSTANCE.isCircleIcon(refRoute) && routes.size() == 1) {
            int start = stringBuilder.length();
            stringBuilder.append(ITransitRoute.ITransitRouteUtils.INSTANCE.iconText(refRoute));
            stringBuilder.setSpan(new CircleTextSpan(context,
                            ITransitRoute.ITransitRouteUtils.INSTANCE.textColorInt(refRoute),
                            ITransitRoute.ITransitRouteUtils.INSTANCE.colorInt(refRoute), isLarge),
                    start, stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (routes.size() == 1) {
            int start = stringBuilder.length();
            stringBuilder.append(ITransitRoute.ITransitRouteUtils.INSTANCE.iconText(refRoute));
            stringBuilder.setSpan(new BorderedTagSpan(context,
                            ITransitRoute.ITransitRouteUtils.INSTANCE.textColorInt(refRoute),
                            ITransitRoute.ITransitRouteUtils.INSTANCE.colorInt(refRoute), isLarge),
                    start, stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The border colour is read once, before the loop, and shared by every box badge in
            // this group.
            int borderColor = context.getResources().getColor(R.color.itinerary_card_color);

            for (int i = 0; i < routes.size(); i++) {
                ITransitRoute route = routes.get(i);
                stringBuilder.append(ITransitRoute.ITransitRouteUtils.INSTANCE.iconText(route));

                if (ITransitRoute.ITransitRouteUtils.INSTANCE.isCircleIcon(route)) {
                    // The span start is computed as the current length minus this route's icon
                    // text length, which covers exactly the text appended just above.
                    stringBuilder.setSpan(new CircleTextSpan(context, ITransitRoute.ITransitRouteUtils.INSTANCE.textColorInt(route), ITransitRoute.ITransitRouteUtils.INSTANCE.colorInt(route), isLarge),
                            stringBuilder.length() - ITransitRoute.ITransitRouteUtils.INSTANCE.iconText(route).length(), stringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Borders are drawn only between neighbouring boxes. A circle neighbour or a
                    // list edge leaves that side open.
                    boolean leftBorder = i > 0 && !ITransitRoute.ITransitRouteUtils.INSTANCE.isCircleIcon(routes.get(i - 1));
                    boolean rightBorder = i < routes.size() - 1 && !ITransitRoute.ITransitRouteUtils.INSTANCE.isCircleIcon(routes.get(i + 1));

                    stringBuilder.setSpan(new BorderedTagSpan(context, ITransitRoute.ITransitRouteUtils.INSTANCE.textColorInt(route), ITransitRoute.ITransitRouteUtils.INSTANCE.colorInt(route), isLarge,
                                    leftBorder, rightBorder, borderColor),
                            stringBuilder.length() - ITransitRoute.ITransitRouteUtils.INSTANCE.iconText(route).length(), stringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // separates routeshortnames from each other
        stringBuilder.append("\u200B");

        // The arrow separator goes after the zero-width space, so it sits outside every badge
        // span.
        if (includeSeparator) {
            appendSeparator(context, stringBuilder);
        }
        return stringBuilder;
    }

    /**
     * When iconAsBadge is false, hasText is always true. When it is true, hasText depends on the
     * style icon not being marked optional. The icon drawable is built with textless set to
     * !hasText. The returned builder starts empty, and the short-name badge is appended only when
     * hasText.
     */
    public static SpannableStringBuilder routeBadgeText(Context context, ITransitRoute route, boolean isLarge, boolean isAccessible, boolean isAlert, boolean includeSeparator, boolean iconAsBadge) {
        boolean hasText = !iconAsBadge ? true : !route.getStyle().getIcon().getOptional();

        SpannableStringBuilder stringBuilder = emptySpannable(createRouteIcon(context, route, isLarge, isAccessible, isAlert, !hasText));

        if (hasText)
            appendRouteBadge(context, stringBuilder, route, isLarge, includeSeparator);

        return stringBuilder;
    }

    /**
     * Unlike routeBadgeText, iconAsBadge true here always means no text. With iconAsBadge false,
     * text is added unless the first route's icon is optional. Only the first route decides the
     * icon and that flag, while every route in the list is badged when text is added.
     */
    public static SpannableStringBuilder routesBadgeText(Context context, List<? extends ITransitRoute> route, boolean isLarge, boolean isAccessible, boolean isAlert, boolean includeSeparator, boolean iconAsBadge) {
        boolean hasText = !iconAsBadge && !route.get(0).getStyle().getIcon().getOptional();

        SpannableStringBuilder stringBuilder = emptySpannable(createRouteIcon(context, route.get(0), isLarge, isAccessible, isAlert, !hasText));

        if (hasText)
            appendRouteBadges(context, stringBuilder, route, isLarge, includeSeparator);

        return stringBuilder;
    }

    public static SpannableStringBuilder iconSpan(Context context, @DrawableRes int drawableIcon) {
        return appendIcon(context, new SpannableStringBuilder(), drawableIcon);
    }

    /**
     * A "*" stands in for the image, and the DrawableImageSpan covers exactly that one character,
     * so the text keeps a length of one per icon.
     */
    public static SpannableStringBuilder appendIcon(Context context, SpannableStringBuilder stringBuilder, @DrawableRes int drawableIcon) {
        stringBuilder.append("*");

        stringBuilder.setSpan(new DrawableImageSpan(context, drawableIcon),
                stringBuilder.length() - 1, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    public static SpannableStringBuilder emptySpannable(Drawable emptyDrawable) {
        return new SpannableStringBuilder("");
    }

    /**
     * Uses the cached vehicle bitmap when the style has a vehicle icon. Otherwise it decodes the
     * bundled unknown-vehicle bitmap at 32dp or 22dp to match isLarge. Overlays are then added by
     * createVehicleIcon.
     */
    public static Drawable createRouteIcon(Context context, ITransitRoute route, boolean isLarge, boolean isAccessible, boolean isAlert, boolean textless) {
        TransitVehicleStyleIcon vehicleIconData = route.getStyle().getVehicleIcon();

        return createVehicleIcon(context,
                vehicleIconData != null ?
                        App.getInstance().getCacheManager().getImage(vehicleIconData, isLarge, textless) :
                        BitmapFactory.decodeResource(context.getResources(), isLarge ? R.drawable.vehicle_unknown_32dp : R.drawable.vehicle_unknown_22dp),
                isLarge, isAccessible, isAlert);
    }

    /**
     * Stacks the vehicle bitmap, then the alert overlay, then the wheelchair overlay, so the
     * wheelchair mark draws on top. Each layer is bounded from the origin at its intrinsic size,
     * and the overlay size follows isLarge like the base icon. The LayerDrawable is bounded to its
     * own intrinsic size so it can be used directly in an ImageSpan or compound drawable.
     */
    public static Drawable createVehicleIcon(Context context, Bitmap vehicleIcon, boolean isLarge, boolean isAccessible, boolean isAlert) {
        @DrawableRes int accessibleOverlay = isLarge ? R.drawable.overlay_wheelchair_32dp : R.drawable.overlay_wheelchair_22dp;
        @DrawableRes int alertOverlay = isLarge ? R.drawable.overlay_attention_32dp : R.drawable.overlay_attention_22dp;

        List<Drawable> layers = new LinkedList<>();

        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), vehicleIcon);
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        layers.add(bitmapDrawable);

        if (isAlert) {
            Drawable alertDrawable = ContextCompat.getDrawable(context, alertOverlay);
            alertDrawable.setBounds(0, 0, alertDrawable.getIntrinsicWidth(), alertDrawable.getIntrinsicHeight());
            layers.add(alertDrawable);
        }

        if (isAccessible) {
            Drawable accessibilityDrawable = ContextCompat.getDrawable(context, accessibleOverlay);
            accessibilityDrawable.setBounds(0, 0, accessibilityDrawable.getIntrinsicWidth(), accessibilityDrawable.getIntrinsicHeight());
            layers.add(accessibilityDrawable);
        }

        LayerDrawable layeredDrawable = new LayerDrawable((Drawable[]) layers.toArray(new Drawable[layers.size()]));
        layeredDrawable.setBounds(0, 0, layeredDrawable.getIntrinsicWidth(), layeredDrawable.getIntrinsicHeight());

        return layeredDrawable;
    }

    /**
     * Clears the container first, so rebinding a recycled row never leaves badges from the
     * previous group. The group icon is hidden but still gets a content description from the first
     * duration string resource. Each route gets a small (not large) badge, styled with a right and
     * bottom margin.
     */
    public static void bindRouteGroup(Context context, RouteListItemBinding routeGroup, TransitRouteGroup item) {
        routeGroup.routeList.removeAllViews();
        routeGroup.routeIcon.setVisibility(View.GONE);

        routeGroup.routeIcon.setContentDescription(context.getResources().getString(item.getFirstDuration()));

        for (TransitRoute route : item) {
            TextView routeNameText = (TextView) inflateRouteBinding(context, route, routeGroup.routeList, false).getRoot();

            routeGroup.routeList.addView(routeNameText);

            styleRouteBadge(routeNameText, route, true);
        }
    }

    /**
     * Treats the first two occurrences of the marker as delimiters, removes one character at each,
     * and underlines what was between them. Example: "Tap _here_ now" with "_" gives start 4 and
     * end 9. The text becomes "Tap here now", with the underline over 4 to 8, exactly "here".
     * Fewer than two occurrences leave the view unchanged.
     */
    public static void underlineSubstring(TextView view, String substring) {
        String fullString = view.getText().toString();
        int startIndex = fullString.indexOf(substring);
        int endIndex = fullString.indexOf(substring, startIndex + 1);
        if (startIndex > -1 && endIndex > -1) {
            fullString = fullString.substring(0, startIndex) + fullString.substring(startIndex + 1, endIndex) + fullString.substring(endIndex + 1);
            SpannableStringBuilder spanString = new SpannableStringBuilder(fullString);
            spanString.setSpan(new UnderlineSpan(), startIndex, endIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spanString);
        }
    }

    /**
     * Applies at most one rule, tried in this order: "M+H" anywhere, " H " inside, " H" at the
     * end, " M " inside, " M" at the end. The end rules drop only the final letter and keep the
     * space, so "Central M" becomes "Central " plus the metro string. Null or empty input is
     * returned as is. Names matching no rule come back unchanged.
     */
    public static String expandStationName(Context context, @Nullable String s) {
        if (TextUtils.isEmpty(s))
            return s;
        if (s.contains("M+H")) {
            return s.replace("M+H", String.format(" %s", context.getString(R.string.cd_station_metro_and_suburban_rail)));
        } else if (s.contains(" H ")) {
            return s.replace(" H ", String.format(" %s ", context.getString(R.string.cd_station_suburban_rail)));
        } else if (s.endsWith(" H")) {
            return s.subSequence(0, s.length() - 1) + context.getString(R.string.cd_station_suburban_rail);
        } else if (s.contains(" M ")) {
            return s.replace(" M ", String.format(" %s ", context.getString(R.string.cd_station_metro)));
        } else if (s.endsWith(" M")) {
            return s.subSequence(0, s.length() - 1) + context.getString(R.string.cd_station_metro);
        } else {
            return s;
        }
    }

    /**
     * Builds the accessibility text for a departure, with station abbreviations in the stop name
     * spelled out first.
     */
    public static String departureFromStopText(Context context, String stopName) {
        return context.getString(R.string.cd_departure_from_stop, expandStationName(context, stopName));
    }

    /**
     * Inflates row_route when no view is given. The badge is inflated only while the container is
     * empty, so a recycled row keeps its first badge; the circle, box and size variant is fixed
     * then, and later binds only restyle it. The minimum width includes the container's padding.
     * When neither long name nor description exists, neither text branch runs, and the rows keep
     * what a recycled view last showed.
     */
    public static View bindRouteRow(Context context, ITransitRoute item, View view, boolean large) {
        if (view == null) {
            view = View.inflate(context, R.layout.row_route, null);
        }

        RouteRowBinding row = RouteRowBinding.bind(view);

        if (row.routeNameContainer.getChildCount() == 0) {
            ViewBinding routeBinding = inflateRouteBinding(context, item, row.routeNameContainer, large);

            row.routeNameContainer.addView(routeBinding.getRoot());

            row.routeNameContainer.setMinimumWidth(context.getResources().getDimensionPixelSize(large ? R.dimen.route_width_large : R.dimen.route_width_normal)
                    + row.routeNameContainer.getPaddingStart() + row.routeNameContainer.getPaddingEnd());
        }

        TextView routeNameText = (TextView) row.routeNameContainer.getChildAt(0);

        TextView name = row.routeRow1;
        TextView count = row.routeRow2;

        styleRouteBadge(routeNameText, item, false);

        // A missing vehicle icon uses INVISIBLE rather than GONE, so badges and text stay aligned
        // across rows.
        if (item.getStyle().getVehicleIcon() != null) {
            row.icon.setVisibility(View.VISIBLE);
            row.icon.setImageBitmap(App.getInstance().getCacheManager().getImage(item.getStyle().getVehicleIcon(), large, false));
        } else {
            row.icon.setVisibility(View.INVISIBLE);
        }

        if (item.getLongName() != null) {
            name.setText(item.getLongName());
            name.setVisibility(View.VISIBLE);
            count.setVisibility(View.GONE);
        } else if (item.getDescription() != null) {
            if (item.getDescription().contains(" | ")) {
                // Splitting with a limit of 2 keeps any later " | " in the second part: "A | B |
                // C" gives "A" and "B | C".
                String[] separated = item.getDescription().split(" \\| ", 2);
                name.setVisibility(View.VISIBLE);
                count.setVisibility(View.VISIBLE);
                name.setText(separated[0]);
                name.setContentDescription(expandStationName(context, separated[0]));
                count.setText(separated[1]);
                count.setContentDescription(expandStationName(context, separated[1]));
            } else {
                name.setText(item.getDescription());
                name.setVisibility(View.VISIBLE);
                count.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Follows the same recycle rule as bindRouteRow, but the minimum width here leaves out padding
     * and the badge is always the small variant. The license plate always fills the first row. The
     * trip headsign fills the second row only when a trip exists. Text sizes are set on every
     * bind, so recycled rows are normalised too.
     */
    public static View bindVehicleRow(Context context, TransitVehicle item, View view) {
        if (view == null) {
            view = View.inflate(context, R.layout.row_route, null);
        }

        RouteRowBinding row = RouteRowBinding.bind(view);

        if (row.routeNameContainer.getChildCount() == 0) {
            ViewBinding routeBinding = inflateRouteBinding(context, item.getRoute(), row.routeNameContainer, false);

            row.routeNameContainer.addView(routeBinding.getRoot());

            row.routeNameContainer.setMinimumWidth(context.getResources().getDimensionPixelSize(R.dimen.route_width_normal));
        }

        TextView routeNameText = (TextView) row.routeNameContainer.getChildAt(0);

        // A vehicle without a route hides its badge. inflateRouteBinding above still gets a null
        // route and picks the small box layout.
        if (item.getRoute() != null) {
            styleRouteBadge(routeNameText, item.getRoute(), false);
        } else {
            routeNameText.setVisibility(View.GONE);
        }

        TextView name = row.routeRow1;
        TextView count = row.routeRow2;

        if (item.getRoute() != null && item.getRoute().getStyle() != null) {
            row.icon.setVisibility(View.VISIBLE);
            row.icon.setImageBitmap(App.getInstance().getCacheManager().getImage(item.getRoute().getStyle().getVehicleIcon(), false, false));
        } else {
            row.icon.setVisibility(View.INVISIBLE);
        }

        routeNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_normal));
        count.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.logo_08x_text));

        // The description reads as the route type label, then "; " and the short name when a route
        // exists.
        StringBuilder contentDescription = new StringBuilder();
        contentDescription.append(context.getString(item.getRouteTypeLabelRes()));

        if (item.getRoute() != null) {
            contentDescription.append("; ");
            contentDescription.append(item.getRoute().getShortName());
        }

        routeNameText.setContentDescription(contentDescription);

        if (item.getTrip() != null) {
            name.setText(item.getLicensePlate());
            name.setVisibility(View.VISIBLE);

            count.setText(item.getTrip().getTripHeadsign());
            count.setVisibility(View.VISIBLE);
        } else if (item.getRoute() != null) {
            name.setText(item.getLicensePlate());
            name.setVisibility(View.VISIBLE);

            count.setVisibility(View.GONE);

        } else {
            name.setText(item.getLicensePlate());
            name.setVisibility(View.VISIBLE);

            count.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Picks one of four layouts from circle-or-box and large-or-small. A null route counts as a
     * box. The view is inflated against the container for its layout params but not attached, so
     * the caller must add it.
     */
    public static ViewBinding inflateRouteBinding(Context context, ITransitRoute item, ViewGroup container, boolean large) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewBinding rowBinding;
        if ((item != null && ITransitRoute.ITransitRouteUtils.INSTANCE.isCircleIcon(item)) && large) {
            rowBinding = RouteListCircleRouteLargeBinding.inflate(inflater, container, false);
        } else if (item != null && ITransitRoute.ITransitRouteUtils.INSTANCE.isCircleIcon(item)) {
            rowBinding = RouteCircleSmallBinding.inflate(inflater, container, false);
        } else if (large) {
            rowBinding = RouteLargeBoxBinding.inflate(inflater, container, false);
        } else {
            rowBinding = RouteSmallBoxBinding.inflate(inflater, container, false);
        }
        return rowBinding;
    }

    /**
     * Departure times win over arrival times for both the scheduled and the predicted value. The
     * diff text is shown when a scheduled time exists and arrivalOnly is false. arrivalOnly
     * requires that no prediction exists, so the "realtimeTime != null" part never changes that
     * outcome. A diff result of -2 gives the early plural with quantity 2, 3 gives the late plural
     * with 3, and 0 gives the on-time string.
     */
    public static void bindStopTimeRow(DepartureItemBinding stopTimeRow, ITransitStopTime stopTime, TransitRoute route, boolean hasAlert, boolean wheelchairAccessible, boolean isSheetExpanded, boolean hasInfoBox, @ColorInt int routeColor) {
        Context context = stopTimeRow.getRoot().getContext();
        TransitStop stop = stopTime.getStop();
        Long scheduledTime = null;
        if (stopTime.hasScheduledDepartureTime()) {
            scheduledTime = stopTime.getScheduledDepartureTime();
        } else if (stopTime.hasScheduledArrivalTime()) {
            scheduledTime = stopTime.getScheduledArrivalTime();
        }

        // without any prediction the scheduled time is hidden in the expanded sheet
        boolean arrivalOnly = isSheetExpanded && !stopTime.hasPredictedArrivalTime() && !stopTime.hasPredictedDepartureTime();

        int departureTextColor;

        // When the route colour equals the realtime colour, the scheduled time and platform label
        // switch to the scheduled colour. That keeps them visually apart from the diff text, which
        // always uses routeColor.
        if (routeColor == ContextCompat.getColor(context, R.color.realtime_color)) {
            departureTextColor = ContextCompat.getColor(context, R.color.scheduled_color);
        } else {
            departureTextColor = routeColor;
        }

        if (scheduledTime != null && !arrivalOnly) {
            stopTimeRow.scheduledDepartureTime.setText(DateGeoUtils.formatShortTime(scheduledTime));
            stopTimeRow.scheduledDepartureTime.setVisibility(View.VISIBLE);
            stopTimeRow.scheduledDepartureTime.setTextColor(departureTextColor);
        } else {
            stopTimeRow.scheduledDepartureTime.setVisibility(View.GONE);
        }

        Long realtimeTime = null;

        if (stopTime.hasPredictedDepartureTime()) {
            realtimeTime = stopTime.getPredictedDepartureTime();
        } else if (stopTime.hasPredictedArrivalTime()) {
            realtimeTime = stopTime.getPredictedArrivalTime();
        }

        String diffText = "";
        int departureDifferenceVisibility = View.GONE;
        FontWeight weight = FontWeight.REGULAR;

        if (scheduledTime != null && (realtimeTime != null || !arrivalOnly)) {
            departureDifferenceVisibility = View.VISIBLE;

            // Without a prediction the diff line shows a fixed scheduled label in regular weight.
            // With one, it shows the signed minute difference in medium weight.
            if (realtimeTime == null) {
                diffText = context.getString(R.string.stop_departure_scheduled);
            } else {
                weight = FontWeight.MEDIUM;
                int diff = (int) DateGeoUtils.minutesBetweenEpochs(scheduledTime, realtimeTime);
                if (diff < 0) {
                    int timesPlural = Math.abs(diff);
                    diffText = context.getResources()
                            .getQuantityString(R.plurals.stop_departure_early, timesPlural, timesPlural);
                } else if (diff > 0) {
                    diffText = context.getResources()
                            .getQuantityString(R.plurals.stop_departure_late, diff, diff);
                } else {
                    diffText = context.getString(R.string.stop_departure_on_time);
                }
            }
        }

        stopTimeRow.wheelchair.setVisibility(wheelchairAccessible ? View.VISIBLE : View.GONE);
        stopTimeRow.alert.setVisibility(hasAlert ? View.VISIBLE : View.GONE);

        stopTimeRow.departureDiff.setVisibility(departureDifferenceVisibility);
        stopTimeRow.departureDiff.setTextColor(routeColor);
        stopTimeRow.departureDiff.setText(diffText);
        stopTimeRow.departureDiff.setTypeface(typefaceFor(context, weight));

        TextView routePlatform = stopTimeRow.routePlatform;
        TextView routePlatformDesc = stopTimeRow.routePlatformDesc;

        String platformName = stop != null ? stop.getPlatformCode() : null;
        // The platform branch reads route.getType(), so route must be non-null whenever the stop
        // has a platform code.
        if (!TextUtils.isEmpty(platformName)) {
            // The diff view takes the spare width (weight 1) only when an info box is present.
            // Otherwise its weight is 0 and it keeps its own size.
            TextView destinationView = stopTimeRow.departureDiff;
            ((LinearLayout.LayoutParams) destinationView.getLayoutParams()).weight = hasInfoBox ? 1 : 0;
            routePlatform.setVisibility(View.VISIBLE);
            routePlatformDesc.setVisibility(View.VISIBLE);
            routePlatform.setText(platformName);

            String descText;

            RouteType routeType = route.getType();

            // FERRY gets the ferry label. TRAM, RAIL, SUBWAY and SUBURBAN_RAILWAY share the rail
            // label. Every other type, including bus, gets the bus label.
            if (routeType == RouteType.FERRY) {
                descText = context.getResources().getString(R.string.plan_trip_platform_ferry);
            } else if (routeType == RouteType.TRAM || routeType == RouteType.RAIL || routeType == RouteType.SUBWAY || routeType == RouteType.SUBURBAN_RAILWAY) {
                descText = context.getResources().getString(R.string.plan_trip_platform_rail);
            } else {
                descText = context.getResources().getString(R.string.plan_trip_platform_bus);
            }
            routePlatformDesc.setText(descText);

            routePlatformDesc.setTextColor(departureTextColor);
        } else {
            routePlatform.setVisibility(View.GONE);
            routePlatformDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Unknown legs append nothing and return false. Any other leg first gets a separator when
     * singleLeg is false, then its icon or badge and its description. A leg type not listed
     * appends only the separator and still returns true. Descriptions go into cdBuilder with no
     * delimiter between legs.
     */
    public static boolean appendLegRich(Context context, TransitDisplayedLeg leg, SpannableStringBuilder stringBuilder, StringBuilder cdBuilder, boolean singleLeg) {
        if (leg instanceof TransitDisplayedLeg.Unknown) {
            return false;
        }

        if (!singleLeg) {
            appendLegSeparator(stringBuilder);
        }

        if (leg instanceof TransitDisplayedLeg.Route) {
            // singleLeg is passed on as iconOnly, and routesBadgeText then adds no text badge for
            // it.
            appendRouteLeg(context, stringBuilder, cdBuilder, (TransitDisplayedLeg.Route) leg, singleLeg);
        } else if (leg instanceof TransitDisplayedLeg.Destination) {
            appendDestinationLeg(context, stringBuilder, cdBuilder);
        } else if (leg instanceof TransitDisplayedLeg.Walk) {
            appendWalkLeg(context, stringBuilder, cdBuilder);
        } else if (leg instanceof TransitDisplayedLeg.Bike) {
            appendBikeLeg(context, stringBuilder, cdBuilder, (TransitDisplayedLeg.Bike) leg);
        } else if (leg instanceof TransitDisplayedLeg.Ticketing) {
            appendTicketingLeg(context, stringBuilder, cdBuilder);
        }
        return true;
    }

    /**
     * Uses the same dispatch and return rules as appendLegRich, but writes only the accessibility
     * text.
     */
    public static boolean appendLegDescription(Context context, TransitDisplayedLeg leg, StringBuilder cdBuilder) {
        if (leg instanceof TransitDisplayedLeg.Unknown) {
            return false;
        }

        if (leg instanceof TransitDisplayedLeg.Route) {
            appendRouteDescription(context, cdBuilder, (TransitDisplayedLeg.Route) leg);
        } else if (leg instanceof TransitDisplayedLeg.Destination) {
            appendDestinationDescription(context, cdBuilder);
        } else if (leg instanceof TransitDisplayedLeg.Walk) {
            appendWalkDescription(context, cdBuilder);
        } else if (leg instanceof TransitDisplayedLeg.Bike) {
            appendBikeDescription(context, cdBuilder, (TransitDisplayedLeg.Bike) leg);
        } else if (leg instanceof TransitDisplayedLeg.Ticketing) {
            appendTicketingDescription(context, cdBuilder);
        }
        return true;
    }

    /**
     * Adds the separator only when the builder already has content, so the first leg never gets a
     * leading separator.
     */
    public static void appendLegSeparator(SpannableStringBuilder stringBuilder) {
        if (stringBuilder.length() > 0) {
            stringBuilder.append(" \u2501 ");
        }
    }

    /**
     * Every route on the leg is badged, in the small size. The description is built from the first
     * route only.
     */
    public static void appendRouteLeg(@NonNull Context context, @NonNull SpannableStringBuilder stringBuilder,
                                      @NonNull StringBuilder cdBuilder, @NonNull TransitDisplayedLeg.Route leg, boolean singleLeg) {
        stringBuilder.append(routesBadgeSimple(context, leg.getRoutes(), leg.getWheelchairAccessible(), leg.getHasAlert(), false, singleLeg));
        appendRouteDescription(context, cdBuilder, leg);
    }

    /**
     * Only the first route of the leg is described, with the leg's wheelchair flag. isScheduled is
     * passed as false.
     */
    public static void appendRouteDescription(@NonNull Context context, @NonNull StringBuilder cdBuilder, @NonNull TransitDisplayedLeg.Route leg) {
        boolean isAccessible = leg.getWheelchairAccessible();
        boolean isAlert = leg.getHasAlert();

        ITransitRoute transitRoute = leg.getRoutes().get(0);

        cdBuilder.append(routeDescription(context, transitRoute, isAccessible, isAlert, false));
    }

    public static void appendDestinationLeg(@NonNull Context context, @NonNull SpannableStringBuilder stringBuilder, @NonNull StringBuilder cdBuilder) {
        appendIcon(context, stringBuilder, R.drawable.itinerary_destination_22dp);
        appendDestinationDescription(context, cdBuilder);
    }

    public static void appendDestinationDescription(@NonNull Context context, @NonNull StringBuilder cdBuilder) {
        cdBuilder.append(context.getResources().getString(R.string.leg_destination));
    }

    public static void appendWalkLeg(@NonNull Context context, @NonNull SpannableStringBuilder stringBuilder, @NonNull StringBuilder cdBuilder) {
        appendIcon(context, stringBuilder, R.drawable.ic_walk_22dp);
        appendWalkDescription(context, cdBuilder);
    }

    public static void appendWalkDescription(@NonNull Context context, @NonNull StringBuilder cdBuilder) {
        cdBuilder.append(context.getResources().getString(R.string.leg_walk));
    }

    public static void appendTicketingLeg(@NonNull Context context, @NonNull SpannableStringBuilder stringBuilder, @NonNull StringBuilder cdBuilder) {
        appendIcon(context, stringBuilder, R.drawable.jegy_automata_22dp);
        appendTicketingDescription(context, cdBuilder);
    }

    /**
     * Rented bikes use the bubi icon; other bikes use the bike icon. appendBikeDescription uses
     * the same rented flag for its text.
     */
    public static void appendBikeLeg(@NonNull Context context, @NonNull SpannableStringBuilder stringBuilder, @NonNull StringBuilder cdBuilder, @NonNull TransitDisplayedLeg.Bike leg) {
        @DrawableRes int icon = leg.getRented() ? R.drawable.bubi_22dp : R.drawable.bike_22dp;

        appendIcon(context, stringBuilder, icon);
        appendBikeDescription(context, cdBuilder, leg);
    }

    public static void appendTicketingDescription(@NonNull Context context, @NonNull StringBuilder cdBuilder) {
        cdBuilder.append(context.getResources().getString(R.string.leg_ticketing));
    }

    public static void appendBikeDescription(@NonNull Context context, @NonNull StringBuilder cdBuilder, @NonNull TransitDisplayedLeg.Bike leg) {
        final int postfix = leg.getRented() ? R.string.leg_bubi : R.string.leg_bicycle;

        cdBuilder.append(context.getResources().getString(postfix));
    }

    /**
     * The view's background must be a GradientDrawable, as in the badge layouts from
     * inflateRouteBinding, or the cast fails. The label uses the style icon text when it is
     * non-empty, and the short name otherwise. The route is stored under R.id.route, so click
     * handlers can read it back from the view.
     */
    public static void styleRouteBadge(@NonNull TextView styledText, @NonNull ITransitRoute transitRoute, boolean addMargin) {
        GradientDrawable tagDrawable = (GradientDrawable) styledText.getBackground();

        tagDrawable.setColor(ITransitRoute.ITransitRouteUtils.INSTANCE.colorInt(transitRoute));

        if (transitRoute.getStyle().getIcon() != null &&
                !TextUtils.isEmpty(transitRoute.getStyle().getIcon().getText())) {
            styledText.setText(transitRoute.getStyle().getIcon().getText());
        } else {
            styledText.setText(transitRoute.getShortName());
        }

        styledText.setTextColor(ITransitRoute.ITransitRouteUtils.INSTANCE.textColorInt(transitRoute));
        styledText.setContentDescription(routeDescription(styledText.getContext(), transitRoute, false, false, false));
        styledText.setTag(R.id.route, transitRoute);

        // The margin is applied only when layout params already exist. They are cast to
        // MarginLayoutParams, and margin_extra_small is set on the right and bottom edges.
        if (addMargin && styledText.getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) styledText.getLayoutParams();
            int margin = (int) styledText.getContext().getResources().getDimension(R.dimen.margin_extra_small);
            params.setMargins(0, 0, margin, margin);
        }
    }

    /**
     * Gives the plain coloured status with no trailing icon.
     */
    public static CharSequence ticketingStatus(@NonNull Context context, TransitTicketingLocation ticketingLocation) {
        return ticketingStatusSpan(context, ticketingLocation, false);
    }

    /**
     * PLANNED gives black text. OPERATIONAL gives always-open or open-now in green, or closed in
     * red. Every other state gives the inoperative text in grey. One colour span covers the whole
     * text. With statusText, two spaces are appended and a bottom-aligned icon replaces the last
     * one: a check for green, a cross for every other colour, including black and grey.
     */
    public static CharSequence ticketingStatusSpan(@NonNull Context context, TransitTicketingLocation tl, boolean statusText) {
        @ColorRes int colorId;

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        switch (tl.getState()) {
            case PLANNED:
                stringBuilder.append(context.getString(R.string.ticketing_status_planned));
                colorId = R.color.black;
                break;
            case OPERATIONAL:
                if (tl.isAlwaysOpen()) {
                    stringBuilder.append(context.getString(R.string.ticketing_always_open));
                    colorId = R.color.green_500;
                } else {
                    if (tl.isOpenNow(App.getInstance().getTransitTicketingPeriods())) {
                        stringBuilder.append(context.getString(R.string.ticketing_open, tl.getCurrentOpeningText(App.getInstance().getTransitTicketingPeriods())));
                        colorId = R.color.green_500;
                    } else {
                        stringBuilder.append(context.getString(R.string.ticketing_closed));
                        colorId = R.color.red_500;
                    }
                }
                break;
            default:
                stringBuilder.append(context.getString(R.string.ticketing_status_inoperative));
                colorId = R.color.grey_400;
                break;
        }

        // The span covers only the status words. The icon appended below falls outside it.
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (statusText) {
            Drawable icon = ContextCompat.getDrawable(context, colorId == R.color.green_500 ? R.drawable.check_circle_16dp : R.drawable.close_16dp);
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM);
                stringBuilder.append("  ");
                stringBuilder.setSpan(imageSpan, stringBuilder.length() - 1, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return stringBuilder;
    }

    /**
     * Operational places whose first period is the O247 day read as always open. Otherwise they
     * read open with today's closing time, or closed. With no periods and no exceptions, no status
     * text is appended and the colour is grey. Non-operational places read inoperative in grey.
     * The icon is added only when some period or exception exists.
     */
    public static CharSequence poiStatusText(@NonNull Context context, TransitPoiLocation tl, boolean statusText) {
        @ColorRes int colorId;

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        if (tl.getOperational()) {
            if (!tl.getOpeningHours().getPeriods().isEmpty() && tl.getOpeningHours().getPeriods().get(0).getDay() == OpeningHours.Day.O247) {
                stringBuilder.append(context.getString(R.string.ticketing_always_open));
                colorId = R.color.green_500;
            } else {
                if (tl.isOpenNow(App.getInstance().getOpeningHoursByDay())) {
                    stringBuilder.append(context.getString(R.string.ticketing_open, tl.getClosingTimeToday(App.getInstance().getOpeningHoursByDay())));
                    colorId = R.color.green_500;
                } else {
                    if (tl.getOpeningHours().getPeriods().isEmpty() && tl.getOpeningHours().getExceptions().isEmpty()) {
                        colorId = R.color.grey_400;
                    } else {
                        stringBuilder.append(context.getString(R.string.ticketing_closed));
                        colorId = R.color.red_500;
                    }
                }
            }
        } else {
            stringBuilder.append(context.getString(R.string.ticketing_status_inoperative));
            colorId = R.color.grey_400;
        }

        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (statusText && (!tl.getOpeningHours().getPeriods().isEmpty() || !tl.getOpeningHours().getExceptions().isEmpty())) {
            Drawable icon = ContextCompat.getDrawable(context, colorId == R.color.green_500 ? R.drawable.check_circle_16dp : R.drawable.close_16dp);
            if (icon != null) {
                // Integer division runs first: an intrinsic width of 50 gives 50 / 4 * 3 = 36. The
                // icon is baseline-aligned, unlike the bottom-aligned one in ticketingStatusSpan.
                icon.setBounds(0, 0, icon.getIntrinsicWidth() / 4 * 3, icon.getIntrinsicHeight() / 4 * 3);
                ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
                stringBuilder.append("  ");
                stringBuilder.setSpan(imageSpan, stringBuilder.length() - 1, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return stringBuilder;
    }

    /**
     * Starts with the wheelchair label when accessible, with no separator after it. It then adds
     * the Hungarian form when the app language is "hu". Otherwise it adds the route type name, a
     * comma and the short name.
     */
    public static StringBuilder routeDescription(Context context, ITransitRoute transitRoute, boolean isAccessible, boolean isAlert, boolean isScheduled) {
        StringBuilder accName = new StringBuilder();

        if (isAccessible)
            accName.append(context.getResources().getString(R.string.cd_wheelchair));

        if (!appendHungarianRouteName(context, transitRoute, accName)) {
            accName.append(context.getString(transitRoute.getTypeNameRes()));

            accName.append(", ");
            accName.append(transitRoute.getShortName());
        }

        return accName;
    }

    /**
     * Returns false and appends nothing unless the app's two-letter language is "hu". Otherwise it
     * writes short name, suffix, a space and the type name: "7" becomes "7-es " plus the type
     * string. A null suffix, as for a name ending in '+', adds nothing there. The true result
     * tells routeDescription to skip its default form.
     */
    public static boolean appendHungarianRouteName(Context context, ITransitRoute transitRoute, StringBuilder accName) {
        if (!"hu".equals(App.getInstance().getLanguage2())) {
            return false;
        }

        String routeName = transitRoute.getShortName();
        accName.append(routeName);
        String suffix = hungarianCaseSuffix(routeName);
        if (suffix != null) {
            accName.append(suffix);
        }
        accName.append(" ");
        accName.append(context.getString(transitRoute.getTypeNameRes()));
        return true;
    }

    /**
     * Non-"hu" languages use a single format resource. For "hu" the result joins an article, the
     * platform with its suffix, and a fixed word picked by route type. SUBWAY, TRAM, RAIL and
     * SUBURBAN_RAILWAY share one word, FERRY has its own, and every other type uses the default.
     * Example: platform "5" gives article "az" and suffix "-ös".
     */
    public static String departsFromPlatformText(Context context, @NonNull String platform, RouteType type) {
        if (!App.getInstance().getLanguage2().equals("hu")) {
            return context.getString(R.string.cd_format_departs_from_platform, platform);
        }
        String suffix = hungarianCaseSuffix(platform);
        String article = articleFor(platform);
        String method;
        switch (type) {
            case SUBWAY:
            case TRAM:
            case RAIL:
            case SUBURBAN_RAILWAY:
                method = "vágányról";
                break;
            case FERRY:
                method = "dokkból";
                break;
            default:
                method = "kocsiállásról";
        }
        return String.format(", %s %s%s %s", article, platform, suffix, method);
    }

    /**
     * One-char platforms "1" and "5" take "az", and any other single char takes "a". Two-char
     * platforms that are not all digits, such as "1A", decide by their first char. Everything else
     * decides only by a leading '5': "12" gives "a" and "50" gives "az". An empty string throws at
     * charAt(0).
     */
    public static String articleFor(String platform) {
        if (platform.length() == 1)
            return platform.equals("1") || platform.equals("5")
                    ? "az"
                    : "a";
        if (platform.length() == 2 && !Pattern.matches("[0-9]+", platform)) {
            char firstChar = platform.charAt(0);
            return (firstChar == '1' || firstChar == '5') ? "az" : "a";
        }
        return platform.charAt(0) == '5' ? "az" : "a";
    }

    /**
     * timeLeft is in seconds. Within ±30 s the text says the vehicle departs now. A rounded minute
     * count from 0 to 59 gives "in N minutes". Anything else gives the clock time. Examples: 95 s
     * rounds 1.58 to 2; 3570 s rounds 59.5 to 60 and shows the clock time; -40 s rounds to -1 and
     * also shows the clock time.
     */
    public static String departureText(Context context, long timeLeft, String time, boolean wheelchairAccessible) {
        String departText;
        int minsLeft;

        minsLeft = Math.round(timeLeft / 60f);

        if (timeLeft <= 30 && timeLeft >= -30)
            departText = context.getResources().getString(R.string.cd_format_departs_now);
        else if (minsLeft < 60 && minsLeft >= 0)
            departText = context.getString(R.string.cd_format_departs_in, context.getResources().getQuantityString(R.plurals.cd_minutes_qty, minsLeft, minsLeft));
        else
            departText = context.getString(R.string.cd_format_departs_at, time);

        if (wheelchairAccessible)
            departText += ", " + context.getString(R.string.cd_wheelchair);

        return departText;
    }

    /**
     * Passes the transfer's own formatted time as the clock-time fallback.
     */
    public static String transferDepartureText(Context context, TransitTransferStopTime time, long seconds, boolean wheelchairAccessible) {
        return departureText(context, seconds, time.getFormattedTime(), wheelchairAccessible);
    }

    /**
     * Passes the stop time's display string as the clock-time fallback.
     */
    public static String departureTextFor(Context context, TransitArrivalDepartureStopTime time, long seconds, boolean wheelchairAccessible) {
        return departureText(context, seconds, ITransitStopTime.ITransitStopTimeUtils.INSTANCE.someTimeString(time), wheelchairAccessible);
    }

    /**
     * The stop time is converted from milliseconds to epoch seconds before subtraction, so
     * timestamp must be in seconds as well.
     */
    public static long timeUntilDeparture(TransitArrivalDepartureStopTime time, long timestamp) {
        return DateGeoUtils.subtractSeconds(ITransitStopTime.ITransitStopTimeUtils.INSTANCE.calendar(time).getTimeInMillis() / 1000, timestamp);
    }

    /**
     * Same conversion as timeUntilDeparture, but using the transfer time's calendar.
     */
    public static long transferTimeUntil(TransitTransferStopTime time, long timestamp) {
        return DateGeoUtils.subtractSeconds(time.getCalendar().getTimeInMillis() / 1000, timestamp);
    }

    /**
     * Within ±30 s the text is "now", with a shifted baseline. At 60 or more rounded minutes
     * outside sheet mode, it is the clock time without a shift. Sheet mode skips that check, so
     * 4500 s shows "75" plus the short minute unit. Past more than 30 s, it is the clock time with
     * a shift. Otherwise it shows rounded minutes: 200 s gives round(3.33) = 3.
     */
    public static SpannableStringBuilder countdownText(Context context, TransitArrivalDepartureStopTime time, long relativeTime,
                                                       boolean isStationaryTripMode, boolean isSheetMode) {
        String arrivalCountdown;

        long minutes = Math.round(relativeTime / 60f);
        boolean shiftBaseline = true;

        if (relativeTime <= 30 && relativeTime >= -30) {
            arrivalCountdown = context.getResources().getString(R.string.now);
        } else if (minutes >= 60 && !isSheetMode) {
            arrivalCountdown = ITransitStopTime.ITransitStopTimeUtils.INSTANCE.someTimeString(time);
            shiftBaseline = false;
        } else {
            if (relativeTime <= -30) {
                arrivalCountdown = ITransitStopTime.ITransitStopTimeUtils.INSTANCE.someTimeString(time);
            } else {
                arrivalCountdown = minutes + context.getResources().getString(R.string.minShort);
                shiftBaseline = false;
            }
        }

        // Colour and weight are chosen apart from the text. At -20 s the text still reads "now",
        // but departureColor already returns the departed colour.
        Typeface countdownFont = countdownTypeface(context, time, relativeTime, isStationaryTripMode);
        int color = departureColor(context, time, relativeTime);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        stringBuilder.append(arrivalCountdown);
        stringBuilder.setSpan(new ForegroundColorSpan(color),
                stringBuilder.length() - arrivalCountdown.length(),
                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // StyleSpan takes only the typeface's style flags, bold or italic, so the font family of
        // the spanned text itself is not changed.
        stringBuilder.setSpan(new StyleSpan(countdownFont.getStyle()),
                stringBuilder.length() - arrivalCountdown.length(),
                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (shiftBaseline) {
            stringBuilder.setSpan(new BaselineShiftSpan(0.05f),
                    stringBuilder.length() - arrivalCountdown.length(),
                    stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return stringBuilder;
    }

    /**
     * Bold is used only for realtime times in stationary trip mode. Everything else is regular.
     */
    public static Typeface countdownTypeface(Context context, TransitArrivalDepartureStopTime time, long relativeTime, boolean isStationaryTripMode) {
        FontWeight weight =
                (time.isRealtime() && isStationaryTripMode) ? FontWeight.BOLD : FontWeight.REGULAR;
        return typefaceFor(context, weight);
    }

    public static Typeface typefaceFor(Context context, FontWeight weight) {
        return typefaceWithStyle(context, weight, false);
    }

    /**
     * API 28 and up builds the weight from the single variable font family. Older versions load a
     * separate font file per weight.
     */
    public static Typeface typefaceWithStyle(Context context, FontWeight weight, boolean italics) {
        if (28 <= Build.VERSION.SDK_INT) {
            return typefaceApi28(context, weight, italics);
        } else {
            return legacyTypeface(context, weight, italics);
        }
    }

    /**
     * Maps each weight to its own font resource, with an italic variant of each. REGULAR and any
     * weight not listed use the regular file.
     */
    public static Typeface legacyTypeface(Context context, FontWeight weight, boolean italics) {
        int fontRes;
        switch (weight) {
            case BOLD:
                fontRes =
                        (italics) ? R.font.firasans_bold_italic : R.font.firasans_bold;
                break;
            case SEMIBOLD:
                fontRes =
                        (italics) ? R.font.firasans_semibold_italic : R.font.firasans_semibold;
                break;
            case MEDIUM:
                fontRes =
                        (italics) ? R.font.firasans_medium_italic : R.font.firasans_medium;
                break;
            case REGULAR:
            default:
                fontRes =
                        (italics) ? R.font.firasans_italic : R.font.firasans_regular;
                break;
        }
        return ResourcesCompat.getFont(context, fontRes);
    }

    /**
     * Uses the weight's numeric value with the firasans family, so any weight the font supports
     * can be used, not only the four listed in legacyTypeface.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static Typeface typefaceApi28(Context context, FontWeight weight, boolean italics) {
        return Typeface.create(
                ResourcesCompat.getFont(context, R.font.firasans), weight.weight, italics);
    }

    /**
     * Looks up the enum constant named "gmd_" plus the category. An unknown category throws
     * IllegalArgumentException inside valueOf, which is caught, so the place icon stays as the
     * fallback. A null category skips the lookup. The icon is drawn at 24dp with 3dp padding in a
     * fixed colour.
     */
    public static Drawable materialIcon(@NonNull Context context, @Nullable String category) {
        GoogleMaterial.Icon mainMaterialIcon = GoogleMaterial.Icon.gmd_place;

        if (category != null) {
            try {
                mainMaterialIcon = GoogleMaterial.Icon.valueOf("gmd_" + category);
            } catch (IllegalArgumentException ignored) {

            }
        }
        return new IconicsDrawable(context)
                .icon(mainMaterialIcon)
                .color(-5921371)
                .sizeDp(24)
                .paddingDp(3);
    }

    /**
     * IPlace values get title and subtitle text, with an expanded content description. The icon
     * depends on the subtype: selected OSM places get the here-i-am icon, and other OSM places get
     * their category icon. BKK places get the place icon, OTP localities get the city icon, and
     * other OTP places get the bus-station icon. Favourites use their formatted title. Anything
     * else uses toString with the empty icon.
     */
    public static void bindPlaceLabel(Context context, Object place, TextView textView) {
        if (place instanceof IPlace) {
            IPlace osmPlace = (IPlace) place;
            textView.setText(DateGeoUtils.buildSpannedText(osmPlace.getMainTitle(), osmPlace.getSubTitle()));
            textView.setContentDescription(DateGeoUtils.joinNonEmpty(
                    expandStationName(context, osmPlace.getMainTitle()),
                    expandStationName(context, osmPlace.getSubTitle())));

            if (place instanceof OSMPlace) {
                OSMPlace osm = (OSMPlace) place;

                if (osmPlace.isSelected()) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            textView.getContext().getResources().getDrawable(R.drawable.icon_here_i_am_22dp), null, null, null);
                } else {
                    Drawable categoryIcon = materialIcon(textView.getContext(), osm.getCategory());
                    textView.setCompoundDrawablesWithIntrinsicBounds(categoryIcon, null, null, null);
                }
            } else if (place instanceof BKKPlace) {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        materialIcon(textView.getContext(), "place"), null, null, null);
            } else if (place instanceof OTPPlace) {
                // Only the locality branch sets a typeface. Every other branch leaves the view's
                // current typeface as it was.
                if ("locality".equals(((OTPPlace) place).getLocationSubType())) {
                    textView.setTypeface(typefaceFor(context, FontWeight.MEDIUM));
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_city, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_place_bus_station, 0, 0, 0);
                }
            } else {
                Drawable categoryIcon = materialIcon(textView.getContext(), null);
                textView.setCompoundDrawablesWithIntrinsicBounds(categoryIcon, null, null, null);
            }
        } else if (place instanceof FavoriteItem) {
            textView.setText(((FavoriteItem) place).getFormattedTitle());
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_place_favorite, 0, 0, 0);
        } else {
            textView.setText(place.toString());
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_place_empty, 0, 0, 0);
        }
    }

    public static int getScale() {
        return scale;
    }

    public static void setDensity(int d) {
        density = d;
    }

    /**
     * Divides in float, so dp(90) with density 3 gives 30.0. A density of 0 gives Infinity, or NaN
     * for dp(0), rather than an exception.
     */
    public static float dp(int dimension) {
        return (float) dimension / density;
    }

    /**
     * Uses the same recycle rule as bindRouteRow, but the minimum width leaves out padding.
     * item.getRoute() must be non-null. The headsign fills the first row with an expanded content
     * description, and the second row is hidden.
     */
    public static View bindTripRow(Context context, TransitTrip item, View view, boolean large) {
        if (view == null) {
            view = View.inflate(context, R.layout.row_route, null);
        }

        RouteRowBinding row = RouteRowBinding.bind(view);

        if (row.routeNameContainer.getChildCount() == 0) {
            ViewBinding routeBinding = inflateRouteBinding(context, item.getRoute(), row.routeNameContainer, large);

            row.routeNameContainer.addView(routeBinding.getRoot());

            row.routeNameContainer.setMinimumWidth(context.getResources().getDimensionPixelSize(large ? R.dimen.route_width_large : R.dimen.route_width_normal));
        }

        TextView routeNameText = (TextView) row.routeNameContainer.getChildAt(0);

        styleRouteBadge(routeNameText, item.getRoute(), false);

        if (item.getRoute().getStyle().getVehicleIcon() != null) {
            row.icon.setVisibility(View.VISIBLE);
            row.icon.setImageBitmap(App.getInstance().getCacheManager().getImage(item.getRoute().getStyle().getVehicleIcon(), large, false));
        } else {
            row.icon.setVisibility(View.INVISIBLE);
        }

        row.routeRow1.setText(item.getTripHeadsign());
        row.routeRow1.setContentDescription(expandStationName(context, item.getTripHeadsign()));
        row.routeRow1.setVisibility(View.VISIBLE);
        row.routeRow2.setVisibility(View.GONE);

        return view;
    }

    /**
     * Inflates infowindow_vehicle when no view is given and fills every field on each bind, so a
     * reused view is fully refreshed.
     */
    public static View bindVehicleInfoWindow(Context context, TransitVehicle item, View vehicleAlerts) {
        if (vehicleAlerts == null) {
            vehicleAlerts = View.inflate(context, R.layout.infowindow_vehicle, null);
        }
        VehicleAlertsBinding vehicle = VehicleAlertsBinding.bind(vehicleAlerts);

        TextView atStop = vehicle.vehicleAtStop;
        TextView updated = vehicle.vehicleRefreshed;
        TextView license = vehicle.vehicleLicense;
        TextView statusLabel = vehicle.vehicleModel;
        TextView serviceNumber = vehicle.tripServiceNumber;
        LinearLayout alertContainer = vehicle.alertsBox;
        View alertSign = vehicle.alerts;

        TextView mId = vehicle.vehicleId;
        TextView mBlock = vehicle.vehicleBlock;
        TextView mDriver = vehicle.vehicleDriver;
        TextView mDelay = vehicle.vehicleDelay;

        RouteView routeContainer = vehicle.routeContainer;

        // Stale vehicles draw the update text and its icon tint in the stale colour. Fresh ones
        // use the theme's secondary text colour.
        @ColorInt int col = item.isStale() ?
                context.getResources().getColor(R.color.stale_text_color) : secondaryTextColor(context);

        atStop.setText(R.string.main_route_at_stop);
        atStop.setVisibility(item.isStoppedAt() ? View.VISIBLE : View.GONE);
        // Dispatcher users get MATCH_PARENT params on the update line. This replaces the view's
        // params entirely rather than editing them.
        if (App.getInstance().isDispatcher()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            updated.setLayoutParams(params);
        }
        updated.setText(context.getString(R.string.vehicle_updated, DateGeoUtils.secondsSince(item.getLastUpdateTime())));
        updated.setTextColor(col);
        TextViewCompat.setCompoundDrawableTintList(updated, ColorStateList.valueOf(col));
        vehicle.tripInnerInternal.setVisibility(item.getTrip() != null && item.getTrip().isInnerInternal() ? View.VISIBLE : View.GONE);
        license.setText(item.getLicensePlate());
        license.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getModel())) {
            statusLabel.setText(" · " + item.getModel());
            statusLabel.setVisibility(View.VISIBLE);
        } else {
            statusLabel.setVisibility(View.GONE);
        }
        if (item.getTrip() != null && !TextUtils.isEmpty(item.getTrip().getTripShortName())) {
            serviceNumber.setVisibility(View.VISIBLE);
            serviceNumber.setText(item.getTrip().getTripShortName());
        } else {
            serviceNumber.setVisibility(View.GONE);
        }

        boolean deviated = item.getDeviated();
        boolean congestion = item.isCongested();
        // The third flag is set when a vehicle has an external block id but no trip.
        boolean log = item.getTrip() == null && item.getExtBlockId() != null;

        // Each status label is added or removed according to its own flag. When none is active,
        // only the sign is hidden, and the container's labels are left as they are.
        if (deviated || congestion || log) {
            alertSign.setVisibility(View.VISIBLE);

            toggleStatusLabel(context, deviated, alertContainer, context.getString(R.string.main_route_deviated));
            toggleStatusLabel(context, congestion, alertContainer, context.getString(R.string.main_route_congestion));
            toggleStatusLabel(context, log, alertContainer, context.getString(R.string.vehicle_asp));
        } else {
            alertSign.setVisibility(View.GONE);
        }

        // The agency id is shown only when a block id is present as well.
        if (!TextUtils.isEmpty(item.getAgencyId()) && !TextUtils.isEmpty(item.getExtBlockId())) {
            mId.setVisibility(View.VISIBLE);
            mId.setText(item.getAgencyId());
        } else {
            mId.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getExtBlockId())) {
            mBlock.setVisibility(View.VISIBLE);
            mBlock.setText(item.getExtBlockId());
        } else {
            mBlock.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getDriverName())) {
            mDriver.setVisibility(View.VISIBLE);
            mDriver.setText(item.getDriverName());
        } else {
            mDriver.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getDelay())) {
            mDelay.setVisibility(View.VISIBLE);
            mDelay.setText(context.getString(R.string.vehicle_delay, item.getDelay()));

            // ON_TIME is green, EARLY is red and LATE is light blue. Any other status uses the
            // theme's secondary text colour.
            switch (item.getDelayStatus()) {
                case ON_TIME:
                    mDelay.setTextColor(ContextCompat.getColor(mDelay.getContext(), R.color.green_500));
                    break;
                case EARLY:
                    mDelay.setTextColor(ContextCompat.getColor(mDelay.getContext(), R.color.red_500));
                    break;
                case LATE:
                    mDelay.setTextColor(ContextCompat.getColor(mDelay.getContext(), R.color.light_blue_500));
                    break;
                default:
                    mDelay.setTextColor(secondaryTextColor(context));
            }
        } else {
            mDelay.setVisibility(View.GONE);
        }

        if (item.getRoute() != null) {
            routeContainer.setVisibility(View.VISIBLE);

            // The route badge gets an alert mark for deviation or congestion, but not for the
            // block-id-only case.
            boolean hasAlert =
                    item.getDeviated() || item.isCongested();

            routeContainer.bindRoute(item.getLabel(), Collections.singletonList(item.getRoute()), item.getWheelchairAccessible(), hasAlert, item.getTrip() != null, false);
        } else {
            routeContainer.setVisibility(View.INVISIBLE);
        }

        return vehicleAlerts;
    }

    /**
     * Resolves the theme's secondary text colour attribute, following references, and returns the
     * TypedValue's data field as the colour.
     */
    @ColorInt
    public static int secondaryTextColor(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, outValue, true);
        return outValue.data;
    }

    /**
     * Uses the label text as the key. The label is added when active and not yet present, and
     * removed when inactive and present. Repeated binds therefore never stack duplicates.
     */
    public static void toggleStatusLabel(Context context, boolean deviationActive, LinearLayout alertContainer, String deviatedLabel) {
        TextView label = findLabelView(alertContainer, deviatedLabel);

        if (deviationActive && label == null) {
            alertContainer.addView(createTitleView(context, deviatedLabel));
        } else if (!deviationActive && label != null) {
            alertContainer.removeView(findLabelView(alertContainer, deviatedLabel));
        }
    }

    /**
     * Returns the first child TextView whose text equals the label, or null when none matches.
     */
    public static TextView findLabelView(LinearLayout alertContainer, String label) {
        for (int i = 0; i < alertContainer.getChildCount(); i++) {
            View view = alertContainer.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().equals(label))
                return (TextView) view;
        }
        return null;
    }

    /**
     * Keeps the view's current typeface and only adds italics. The colour matches the other
     * secondary text in the window.
     */
    public static TextView createTitleView(Context context, String deviated) {
        TextView textView = new CustomTextView(context);
        textView.setText(deviated);
        textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
        textView.setTextColor(secondaryTextColor(context));
        return textView;
    }

    /**
     * Inflates row_stopslist_item when no view is given. Distance is shown only when a last known
     * location exists; otherwise the text is cleared and the view hidden. Name and distance both
     * use medium weight when route icons are shown, and regular otherwise.
     */
    public static View bindStopRow(Context context, TransitStop stop, View view, boolean showRouteIcons) {
        if (view == null) {
            view = View.inflate(context, R.layout.row_stopslist_item, null);
        }

        StopRowBinding row = StopRowBinding.bind(view);

        Location myLocation = LocationProvider.getInstance().getLastLocation();

        if (myLocation != null) {
            double stopDistanceMeters = DateGeoUtils.distanceToLocation(stop.toLatLng(), myLocation);
            row.stopDistance.setText(DateGeoUtils.formatDistance(stopDistanceMeters));
            row.stopDistance.setVisibility(View.VISIBLE);
        } else {
            row.stopDistance.setText("");
            row.stopDistance.setVisibility(View.GONE);
        }

        row.stopName.setText(stop.getName());
        row.stopName.setContentDescription(expandStationName(context, stop.getName()));
        row.stopIcon.setImageBitmap(MapMarkerFactory.createStopBitmap(context, stop, null, StopIconSize.CONTENT_NORMAL, stop.hasDirection(), false, true, true));

        Typeface fontForRow = typefaceFor(context, showRouteIcons ? FontWeight.MEDIUM : FontWeight.REGULAR);
        row.stopName.setTypeface(fontForRow);
        row.stopDistance.setTypeface(fontForRow);

        bindStopRoutes(context, stop, showRouteIcons, row.stopRoutes);

        return view;
    }

    /**
     * Groups the stop's routes, then binds one child view per non-empty group. Existing children
     * are reused by index, and new ones are inflated only when needed. Children past the last used
     * index are hidden. Example: 4 existing children and 2 non-empty groups leave children 2 and 3
     * GONE. With showRouteIcons false, routes stays 0, so every child is hidden along with the
     * container.
     */
    public static void bindStopRoutes(Context context, TransitStop stop, boolean showRouteIcons, LinearLayout routeIcons) {
        int routes = 0;

        routeIcons.setVisibility(showRouteIcons ? View.VISIBLE : View.GONE);

        if (showRouteIcons) {
            TransitRouteGroups routeGroups = new TransitRouteGroups();

            for (TransitRoute route : stop.getRoutes()) {
                routeGroups.addRoute(route);
            }

            Iterator<TransitRouteGroup> iterator = routeGroups.iterator();

            while (iterator.hasNext()) {
                TransitRouteGroup routeGroup = iterator.next();
                // Empty groups are skipped before routes is incremented, so they do not use up a
                // child slot.
                if (routeGroup.isEmpty()) continue;
                RouteListItemBinding routeGroupBinding;
                // A reused child is rebound through RouteListItemBinding.bind. A new one is
                // inflated without a parent and gets default layout params from addView.
                if (routeIcons.getChildAt(routes) != null) {
                    routeGroupBinding = RouteListItemBinding.bind(routeIcons.getChildAt(routes));
                } else {
                    routeGroupBinding = RouteListItemBinding.inflate(LayoutInflater.from(context));
                    routeIcons.addView(routeGroupBinding.getRoot());
                }

                routes++;

                bindRouteGroup(context, routeGroupBinding, routeGroup);

                routeGroupBinding.getRoot().setVisibility(View.VISIBLE);
            }
        }

        for (; routes < routeIcons.getChildCount(); routes++) {
            routeIcons.getChildAt(routes).setVisibility(View.GONE);
        }
    }

    /**
     * A null source gives "". The loop moves i back to the last non-whitespace char, or to -1 when
     * every char is whitespace. Example: "ab \n" leaves i at 1 and returns "ab", and "  " returns
     * "".
     */
    public static CharSequence trimTrailingWhitespace(CharSequence source) {
        if (source == null) {
            return "";
        }

        int i = source.length();

        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i + 1);
    }

    /**
     * Later checks override earlier ones. The base is the realtime or scheduled colour, uncertain
     * replaces it, and more than 15 s past departure replaces both. Example: an uncertain realtime
     * time at -20 s gets the departed colour.
     */
    @ColorInt
    public static int departureColor(Context context, TransitArrivalDepartureStopTime time, long relativeTime) {
        int departureColorLight;
        if (time.isRealtime()) {
            departureColorLight = ContextCompat.getColor(context, R.color.realtime_color);
        } else {
            departureColorLight = ContextCompat.getColor(context, R.color.scheduled_color);
        }
        if (time.isUncertain()) {
            departureColorLight = ContextCompat.getColor(context, R.color.uncertain_color);
        }
        if (relativeTime < -15) {
            departureColorLight =
                    ContextCompat.getColor(context, R.color.departed_color);
        }
        return departureColorLight;
    }

    /**
     * Inflates row_itinerary_fromto when no view is given. A null request date shows "now";
     * otherwise the arrive-by or depart label is followed by relativeDateTime. The icon row shows
     * tickets, then wheelchair, then one bike icon. Walk plus bicycle modes get the bubi icon, and
     * bicycle alone gets the bike icon.
     */
    public static View bindFromToRow(Context context, PlanTripApiRequest request, View view) {
        if (view == null) {
            view = View.inflate(context, R.layout.row_itinerary_fromto, null);
        }

        TripPlanItemBinding rowBinding = TripPlanItemBinding.bind(view);

        rowBinding.from.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_origin_22dp, 0, 0, 0);
        rowBinding.to.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b_destination_22dp, 0, 0, 0);
        rowBinding.from.setText(DateGeoUtils.buildSpannedText(request.getFromName(), request.getFromSubName()));
        rowBinding.to.setText(DateGeoUtils.buildSpannedText(request.getToName(), request.getToSubName()));

        if (request.getDate() == null) {
            rowBinding.date.setText(R.string.now);
        } else {
            String labelText = context.getString(request.getArriveBy() ? R.string.plan_trip_arrive_btn : R.string.plan_trip_depart_btn)
                    + " " + relativeDateTime(context, request.getDate());
            rowBinding.date.setText(labelText);
        }

        SpannableStringBuilder icon = new SpannableStringBuilder();
        StringBuilder cd = new StringBuilder();

        if (request.getShouldBuyTickets()) {
            appendIconText(context, icon, cd, R.drawable.jegy_automata_22dp, R.string.cd_shouldbuyticket);
        }

        if (request.getWheelchairAccessible()) {
            appendIconText(context, icon, cd, R.drawable.ic_baseline_accessible_forward_16, R.string.cd_wheelchair);
        }

        if (request.getModes().contains(RouteType.WALK) && request.getModes().contains(RouteType.BICYCLE)) {
            appendIconText(context, icon, cd, R.drawable.bubi_22dp, R.string.plan_trip_mode_bubi);
        } else if (request.getModes().contains(RouteType.BICYCLE)) {
            appendIconText(context, icon, cd, R.drawable.bike_22dp, R.string.plan_trip_mode_bicycle);
        }

        rowBinding.icon.setText(icon);
        rowBinding.icon.setContentDescription(cd);

        return view;
    }

    /**
     * s is the img src from the alert HTML. Only the text after the last comma is Base64-decoded,
     * so both a "header,payload" form and a bare payload decode. A null source, invalid Base64 or
     * undecodable bytes give a transparent drawable. The last two also log a warning with the
     * alert id.
     */
    public static Drawable decodeAlertImage(TransitAlert alert, Context context, String s) {
        if (s == null) return transparentDrawable();

        String[] parts = s.split(",");
        byte[] srcBytes;

        try {
            srcBytes = Base64.decode(parts[parts.length - 1], Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger2.warn("AlertDialog", "Failed to parse image from alert: " + alert.getId());
            return transparentDrawable();
        }

        Bitmap imageBitmap = BitmapFactory.decodeByteArray(srcBytes, 0, srcBytes.length);

        if (imageBitmap == null) {
            Logger2.warn("AlertDialog", "Failed to parse image from alert: " + alert.getId());
            return transparentDrawable();
        }

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), imageBitmap);

        // Width is capped at scale, and height keeps the aspect ratio with integer math. An
        // 800x600 image with scale 400 becomes 400x300. Narrower images keep their natural size.
        int desiredWidth = Math.min(imageBitmap.getWidth(), scale);

        drawable.setBounds(0, 0, desiredWidth, imageBitmap.getHeight() * desiredWidth / imageBitmap.getWidth());

        return drawable;
    }

    /**
     * Colour int 0 has zero alpha, so the placeholder draws nothing and gives the HTML parser a
     * non-null drawable.
     */
    public static Drawable transparentDrawable() {
        return new ColorDrawable(0);
    }

    /**
     * Formats two flags as a string, e.g. true and false give "true-false".
     */
    public static String formatFlags(boolean b1, boolean b2) {
        return String.format("%s-%s", b1, b2);
    }

    public static Typeface regularTypeface(Context context) {
        return typefaceFor(context, FontWeight.REGULAR);
    }

    /**
     * routes picks the card layout, which wraps the alert binding. Each bind creates a fresh
     * adapter and layout manager for the route list. Each flag controls one view:
     * isBoardingOrAlighting the dates, alertChecked the content, textIsHtml the heading, and
     * hasTimeRange the icon. A missing end text falls back to the unknown-end string.
     * LinkMovementMethod makes links in the parsed content tappable.
     */
    public static View bindAlertRow(Context context, TransitAlert item, View view, boolean isBoardingOrAlighting, boolean alertChecked, boolean expanded, boolean routes, boolean textIsHtml, boolean hasTimeRange) {
        if (view == null) {
            view = View.inflate(context, routes ? R.layout.row_alert_card : R.layout.row_alert, null);
        }

        AlertBinding alertBinding;

        if (routes) {
            alertBinding = AlertCardBinding.bind(view).alert;
        } else {
            alertBinding = AlertBinding.bind(view);
        }

        DisabledRecyclerView list = alertBinding.routes;
        TextView dateStart = alertBinding.alertDurationStart;
        TextView dateDivider = alertBinding.alertDurationEnd;
        TextView alertText = alertBinding.content;
        TextView heading = alertBinding.alertText;

        StopRouteAdapter stopRouteAdapter = new StopRouteAdapter(list.getContext(), false, false, null, null);

        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(stopRouteAdapter);

        dateStart.setVisibility(isBoardingOrAlighting ? View.VISIBLE : View.GONE);
        dateDivider.setVisibility(isBoardingOrAlighting ? View.VISIBLE : View.GONE);
        alertText.setVisibility(alertChecked ? View.VISIBLE : View.GONE);

        String locale = App.getInstance().getLanguage2();

        heading.setText(item.localizedHeader(locale));
        heading.setVisibility(textIsHtml ? View.VISIBLE : View.GONE);
        alertBinding.icon.setVisibility(hasTimeRange ? View.VISIBLE : View.GONE);

        dateStart.setText(item.localizedStartText(locale));

        if (!TextUtils.isEmpty(item.localizedEndText(locale))) {
            dateDivider.setText(item.localizedEndText(locale));
        } else {
            dateDivider.setText(context.getString(R.string.alert_end_unknown));
        }

        alertText.setText(alertHtml(context, item, locale));
        alertText.setMovementMethod(LinkMovementMethod.getInstance());

        // The route list is filled only when expanded and the alert has route ids. The adapter is
        // the one created in this bind.
        if (expanded && !item.getRouteIds().isEmpty()) {
            ((StopRouteAdapter) list.getAdapter()).setRoutes(item.getTransitRoutes());
            list.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The holder must match the flag: a selected row must be a TripSummaryViewHolder and any other
     * a TripItemViewHolder, or the cast fails.
     */
    public static void bindItineraryHolder(Context context, RecyclerView.ViewHolder holder, TransitItinerary itinerary, boolean selected, int focusedId, boolean showPatternSummary, boolean showPreviousDepartures) {
        if (selected) {
            bindItineraryDetail(context, (TripSummaryViewHolder) holder, itinerary, focusedId, showPatternSummary, showPreviousDepartures);
        } else {
            bindItineraryCard(context, (TripItemViewHolder) holder, itinerary);
        }
    }

    /**
     * Builds the full leg summary and its description from every displayed leg. A focusedId inside
     * the pattern list picks that pattern itinerary for the times, distance and duration. An
     * out-of-range id falls back to the itinerary itself.
     */
    public static void bindItineraryDetail(Context context, TripSummaryViewHolder viewHolder, TransitItinerary itinerary, int focusedId, boolean showPatternSummary, boolean showPreviousDepartures) {
        SpannableStringBuilder summaryText = new SpannableStringBuilder();
        StringBuilder cdBuilder = new StringBuilder();

        for (TransitDisplayedLeg leg : itinerary.getDisplayedLegs()) {
            appendLegRich(context, leg, summaryText, cdBuilder, false);
        }

        viewHolder.description.setText(summaryText);
        viewHolder.description.setContentDescription(cdBuilder);

        TransitItinerary focusedItinerary = itinerary;
        if (!itinerary.getPatternItineraries().isEmpty() && focusedId >= 0 && focusedId < itinerary.getPatternItineraries().size()) {
            focusedItinerary = itinerary.getPatternItineraries().get(focusedId);
        }

        viewHolder.nextDeparture.setVisibility(View.GONE);

        List<TransitItinerary> patternItineraries = itinerary.getPatternItineraries();

        // The gap between the first two pattern departures is shown only when both have start
        // times. Previous mode swaps the arguments. Starts of 12:00 and 12:10 give a quantity of
        // 10, and equal starts are clamped to 1.
        if (showPatternSummary
                && patternItineraries.size() > 1
                && patternItineraries.get(0).getStartTime() != null
                && patternItineraries.get(1).getStartTime() != null) {
            int nextDeparture;
            @PluralsRes
            int translation;

            if (showPreviousDepartures) {
                nextDeparture = DateGeoUtils.minutesBetween(
                        patternItineraries.get(1).getStartTime(),
                        patternItineraries.get(0).getStartTime());

                translation = R.plurals.pattern_previous_departure;
            } else {
                nextDeparture = DateGeoUtils.minutesBetween(
                        patternItineraries.get(0).getStartTime(),
                        patternItineraries.get(1).getStartTime());

                translation = R.plurals.pattern_next_departure;
            }

            nextDeparture = Math.max(1, nextDeparture);

            viewHolder.nextDeparture.setText(
                    context.getResources()
                            .getQuantityString(translation, nextDeparture, nextDeparture));
            viewHolder.nextDeparture.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder overview = new SpannableStringBuilder();
        // Start and end are converted from milliseconds to seconds before formatting.
        overview.append(DateGeoUtils.formatShortTime(focusedItinerary.getStartTime().getTime() / 1000))
                .append(" \u2794 ")
                .append(DateGeoUtils.formatShortTime(focusedItinerary.getEndTime().getTime() / 1000));

        viewHolder.overview.setText(overview);

        setWalkBikeDistance(context, focusedItinerary, viewHolder.walk);

        // A trip shorter than a minute still shows 1 minute.
        int durationMinutes = Math.max(1, DateGeoUtils.minutesBetween(focusedItinerary.getStartTime(), focusedItinerary.getEndTime()));
        viewHolder.duration.setText(formatDuration(context, durationMinutes));
    }

    /**
     * When both walk and bike distances are positive, it shows the bike icon with both distances.
     * A bike distance alone shows the bike icon and that distance. Every other case, including
     * both zero, shows the walk icon with the walk distance.
     */
    public static void setWalkBikeDistance(Context context, TransitItinerary focusedItinerary, TextView walkBike) {
        String text;
        int icon;

        if (focusedItinerary.getWalkDistance() > 0 && focusedItinerary.getBikeDistance() > 0) {
            icon = R.drawable.ic_baseline_directions_bike_16;
            text = context.getString(R.string.bike_walk_distance,
                    DateGeoUtils.formatDistance(focusedItinerary.getBikeDistance()),
                    DateGeoUtils.formatDistance(focusedItinerary.getWalkDistance()));
        } else if (focusedItinerary.getBikeDistance() > 0) {
            icon = R.drawable.ic_baseline_directions_bike_16;
            text = context.getString(R.string.bike_distance,
                    DateGeoUtils.formatDistance(focusedItinerary.getBikeDistance()));
        } else {
            icon = R.drawable.ic_baseline_directions_walk_16;
            text = context.getString(R.string.walk_distance,
                    DateGeoUtils.formatDistance(focusedItinerary.getWalkDistance()));
        }

        walkBike.setText(text);
        walkBike.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
    }

    /**
     * Resets the three layout flags so adjustCardOffsets runs again for this card's legs. If
     * several legs are flagged first or last, the later one wins. first and last must both exist,
     * since they are read without a null check. Three Route legs show 2 transfers, and one or none
     * hides the transfer count.
     */
    public static void bindItineraryCard(Context context, TripItemViewHolder viewHolder, TransitItinerary itinerary) {
        viewHolder.expanded = false;
        viewHolder.selected = false;
        viewHolder.collapsed = false;

        List<TransitDisplayedLeg> legs = itinerary.getDisplayedLegs();

        TransitDisplayedLeg first = null;
        TransitDisplayedLeg last = null;

        int departures = 0;

        for (TransitDisplayedLeg leg : legs) {
            if (leg.getFirst()) {
                first = leg;
            }
            if (leg.getLast()) {
                last = leg;
            }
            if (leg instanceof TransitDisplayedLeg.Route) {
                departures++;
            }
        }

        if (departures > 1) {
            viewHolder.transfers.setVisibility(View.VISIBLE);
            viewHolder.transferIcon.setVisibility(View.VISIBLE);
            viewHolder.transfers.setText(
                    context.getResources().getQuantityString(
                            R.plurals.plan_trip_transfers,
                            departures - 1,
                            departures - 1));
        } else {
            viewHolder.transfers.setVisibility(View.GONE);
            viewHolder.transferIcon.setVisibility(View.GONE);
        }

        viewHolder.lineLayout.setVisibility(View.VISIBLE);
        viewHolder.lineLayout.setVisibility(View.VISIBLE);

        viewHolder.startTime.setText(
                DateGeoUtils.formatTime(first.getTime().getTime() / 1000));
        viewHolder.startStop.setText(first.getName());

        viewHolder.endTime.setText(
                DateGeoUtils.formatTime(last.getTime().getTime() / 1000));
        viewHolder.endStop.setText(last.getName());

        setWalkBikeDistance(context, itinerary, viewHolder.walk);

        viewHolder.description.setText(iconSpan(context, R.drawable.itinerary_destination_22dp));

        // This field shows the arrival time of day, formatted from the itinerary end time.
        viewHolder.time.setText(
                DateUtils.formatDateTime(context,
                        itinerary.getEndTime().getTime(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_RELATIVE));

        int duration = Math.max(1, DateGeoUtils.minutesBetween(itinerary.getStartTime(), itinerary.getEndTime()));

        viewHolder.duration.setText(formatDuration(context, duration));

        // Each bind sets a new horizontal layout manager and adapter, so a recycled holder never
        // shows the previous itinerary's legs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        final DisabledRecyclerView legRecyclerView = viewHolder.summary;
        legRecyclerView.setLayoutManager(layoutManager);

        final TransitLegAdapter adapter = new TransitLegAdapter(context, legs);

        legRecyclerView.setContentDescription(adapter.buildSummary());
        legRecyclerView.setAdapter(adapter);

        final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                updateCardLayout(viewHolder, adapter);
            }
        };
        // Walks backwards so removals do not shift the indices still to be checked. Every
        // decoration created by this anonymous class shares one class, so those left by earlier
        // binds are removed and exactly one remains.
        for (int i = legRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (legRecyclerView.getItemDecorationAt(i).getClass() == decoration.getClass()) {
                legRecyclerView.removeItemDecorationAt(i);
            }
        }
        legRecyclerView.addItemDecoration(decoration);

        // Runs the layout update once after the first layout, then removes itself. Later frames
        // are handled by the draw decoration.
        legRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        updateCardLayout(viewHolder, adapter);
                        legRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * 125 minutes gives the hours string with 2 followed by the minutes string with 5. 120 gives
     * only the hours string. 45 gives only the minutes string. 0 gives the minutes string with 0.
     */
    public static String formatDuration(Context context, int durationMinutes) {
        String hours, minutes;

        int hour = durationMinutes / 60;
        int diffMinutes = durationMinutes % 60;

        minutes = context.getResources().getString(R.string.plan_trip_minutes, diffMinutes);
        hours = context.getResources().getString(R.string.plan_trip_hours, hour);

        if (hour > 0 && diffMinutes > 0)
            return String.format("%s %s", hours, minutes);
        else if (hour > 0 && diffMinutes == 0)
            return hours;
        else
            return minutes;
    }

    /**
     * A single entry point shared by the draw decoration and the layout listener.
     */
    public static void updateCardLayout(TripItemViewHolder viewHolder, TransitLegAdapter adapter) {
        adjustCardOffsets(viewHolder, adapter);
    }

    /**
     * When both times exist and format differently, it shows "first - second", with "first - " at
     * 80% size. When they are equal, or only the second exists, it shows just the second. Only the
     * first gives the first, and neither gives "--". Times that differ by seconds within the same
     * minute show once.
     */
    public static void appendTimeRange(SpannableStringBuilder text, Long scheduledTime, Long realtimeTime) {
        String scheduledText = null, realtimeText = null;

        if (scheduledTime != null) {
            scheduledText = DateGeoUtils.formatShortTime(scheduledTime);
        }

        if (realtimeTime != null) {
            realtimeText = DateGeoUtils.formatShortTime(realtimeTime);
        }

        if (scheduledText != null && realtimeText != null && !scheduledText.equals(realtimeText)) {
            int start = text.length();

            text.append(scheduledText);

            text.append(" - ");
            text.setSpan(new RelativeSizeSpan(0.80f),
                    start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            text.append(realtimeText);
        } else if (realtimeText != null) {
            text.append(realtimeText);
        } else if (scheduledText != null) {
            text.append(scheduledText);
        } else {
            text.append("--");
        }
    }

    /**
     * Adds an image placeholder and a space to the visual text, and the label plus "; " to the
     * description. Two calls give a description such as "A; B; ".
     */
    public static void appendIconText(Context context, SpannableStringBuilder spanBuilder, StringBuilder cdBuilder, int drawable, int text) {
        int icon = spanBuilder.length();
        spanBuilder.append("*");

        spanBuilder.setSpan(new DrawableImageSpan(context, drawable),
                icon, icon + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(" ");
        cdBuilder.append(context.getResources().getString(text));
        cdBuilder.append("; ");
    }

    /**
     * Always the small size. iconOnly becomes iconAsBadge in routeBadgeText.
     */
    public static SpannableStringBuilder routeBadgeSimple(Context context, ITransitRoute transitRoute, boolean accessible, boolean alert, boolean separator, boolean iconOnly) {
        return routeBadgeText(context, transitRoute, false, accessible, alert, separator, iconOnly);
    }

    /**
     * Always the small size. iconOnly true makes routesBadgeText add no text badge.
     */
    public static SpannableStringBuilder routesBadgeSimple(Context context, List<? extends ITransitRoute> transitRoute, boolean accessible, boolean alert, boolean separator, boolean iconOnly) {
        return routesBadgeText(context, transitRoute, false, accessible, alert, separator, iconOnly);
    }

}
