/*
 * Static helpers for formatting and parsing dates, times, distances and coordinates, plus a few
 * small enum, text and equality helpers. Five shared SimpleDateFormat fields use the default
 * locale, and setTimeZone moves all of them to one zone together. The clockOffset field is
 * subtracted from the device clock by currentTimeAdjusted, which secondsSince and
 * currentDateString rely on. Epoch arguments to the format and interval methods are in seconds and
 * are multiplied by 1000 before formatting. Distance work goes to GeoUtils, and parsePath decodes
 * a polyline and then shifts some points slightly.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("WeakerAccess")
public class DateGeoUtils {

    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat longDateFormat = new SimpleDateFormat("yyyy MMMM dd", Locale.getDefault());
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    /**
     * Set through setClockOffset; a positive offset makes currentTimeAdjusted report an earlier
     * time than the device clock.
     */
    public static long clockOffset = 0; // Offset in milliseconds subtracted from the device time

    public static int roundToInt(double d) {
        return (int) Math.round(d);
    }

    public static int minutesBetween(Date start, Date end) {
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        startTime.setTimeInMillis(start.getTime());
        endTime.setTimeInMillis(end.getTime());
        // Only the seconds are cleared and milliseconds stay, so ceil rounds any leftover fraction
        // up; for example, 10:00:45.000 to 10:02:10.000 becomes 10:00 to 10:02, which gives 2.
        startTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.SECOND, 0);
        return roundToInt(Math.ceil((endTime.getTimeInMillis() - startTime.getTimeInMillis()) / 60000.0));
    }

    public static void setClockOffset(long offset) {
        clockOffset = offset;
    }

    /**
     * Every shared formatter gets the same zone, so all of them format in one zone afterwards.
     */
    public static void setTimeZone(TimeZone timeZone) {
        compactDateFormat.setTimeZone(timeZone);
        hourMinuteFormat.setTimeZone(timeZone);
        timeFormat.setTimeZone(timeZone);
        longDateFormat.setTimeZone(timeZone);
        dateTimeFormat.setTimeZone(timeZone);
        Log.w("TimeZone", "Set time zone: " + timeZone.getDisplayName());
    }

    public static float roundToTens(float toRound) {
        // The float division is rounded to the nearest int; for example, 34.9 gives 3.49, then 3,
        // then 30, and 35 gives 3.5, then 4, then 40.
        return 10.0f * Math.round(toRound / 10);
    }

    public static String formatTime(long epoch) {
        Date d = new Date(epoch*1000);
        return timeFormat.format(d);
    }

    public static String formatShortTime(long epoch) {
        Date d = new Date(epoch*1000);
        return hourMinuteFormat.format(d);
    }

    public static String formatDateTime(long epoch) {
        Date d = new Date(epoch*1000);
        return dateTimeFormat.format(d);
    }

    public static long secondsSince(long epoch) {
        return currentTimeAdjusted() / 1000 - epoch;
    }

    public static long minutesBetweenEpochs(long epoch1, long epoch2) {
        // toMinutes truncates toward zero, so 119 seconds gives 1, and a reversed pair (-119
        // seconds) gives -1.
        return Duration.between(Instant.ofEpochSecond(epoch1), Instant.ofEpochSecond(epoch2)).toMinutes();
    }

    public static double distanceToLocation(LatLng loc1, Location loc2) {
        return distanceBetween(loc1, new LatLng(loc2.getLatitude(), loc2.getLongitude()));
    }

    @SuppressWarnings("WeakerAccess")
    public static double distanceBetween(LatLng loc1, LatLng loc2) {
        return GeoUtils.distanceMeters(loc1, loc2);
    }

    public static <T extends Enum<T>> int[] enumToOrdinals(EnumSet<T> enumSet) {
        // Iteration follows ordinal order, so the array is ascending; ordinalsToEnumSet turns it
        // back into a set.
        int[] result = new int[enumSet.size()];
        int i = 0;
        for (T value : enumSet) {
            result[i] = value.ordinal();
            i++;
        }
        return result;
    }

    /**
     * Creates spanned text with small second line
     *
     * @param mainText main text
     * @param smallText small text
     * @return span with small text
     */
    public static CharSequence buildSpannedText(String mainText, String smallText) {
        if (TextUtils.isEmpty(smallText)) return mainText;
        if (TextUtils.isEmpty(mainText)) return smallText;

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(mainText).append("\n").append(smallText);
        // The span starts just past the newline and covers only smallText; for example, "Bus" and
        // "3 min" give a span from 4 to 9 at 70% size.
        sb.setSpan(new RelativeSizeSpan(0.7f), mainText.length() + 1, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }

    public static String joinNonEmpty(String s1, String s2) {
        // Only s2 is tested, so an empty s1 with a non-empty s2 still gives ", " plus s2.
        if (TextUtils.isEmpty(s2)) return s1;
        return s1 + ", " + s2;
    }

    @SuppressWarnings("unchecked cast")
    public static <T extends Enum<T>> EnumSet<T> ordinalsToEnumSet(@NonNull int[] ordinals, Class<T> enumClass, T[] values) {
        EnumSet<T> output = EnumSet.noneOf(enumClass);
        for (int ordinal : ordinals) {
            output.add(values[ordinal]);
        }
        return output;
    }

    public static String currentDateString() {
        return compactDateFormat.format(new Date(currentTimeAdjusted()));
    }

    public static long currentTimeAdjusted() {
        return System.currentTimeMillis() - clockOffset;
    }

    public static double roundToDecimals(double value, int decimals) {
        if (decimals < 0) throw new IllegalArgumentException();
        // Scales, rounds and scales back; for example, 3.14159 with 2 decimals gives 314.159, then
        // 314, then 3.14.
        long factor = (long) Math.pow(10, decimals);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @NonNull
    public static List<LatLng> parsePath(String encodedPath) {
        List<LatLng> path = GeoUtils.decodePolyline(encodedPath);
        // Holds the last two points as emitted, after any shift, so a shifted point is compared
        // against later points.
        LinkedList<LatLng> prevPoints = new LinkedList<>();
        ArrayList<LatLng> changedPoints = new ArrayList<>();
        for (LatLng pt : path) {
            // The first two points are never changed; after that, a point whose latitude (or
            // longitude) is within 0.00001 of both previous points is moved by 0.00001 on that
            // axis. For example, (1,2), (1,3), (1,4) turns the third point into (1.00001,4).
            if (prevPoints.size() >= 2) {
                boolean sameLat = true;
                boolean sameLng = true;
                for (LatLng pp : prevPoints) {
                    if (Math.abs(pp.latitude - pt.latitude) > 0.00001) sameLat = false;
                    if (Math.abs(pp.longitude - pt.longitude) > 0.00001) sameLng = false;
                }
                if (sameLat) pt = new LatLng(pt.latitude + 0.00001, pt.longitude);
                if (sameLng) pt = new LatLng(pt.latitude, pt.longitude + 0.00001);
                prevPoints.removeFirst();
            }
            prevPoints.addLast(pt);
            changedPoints.add(pt);
        }
        return changedPoints;
    }

    @NonNull
    public static String formatLatLng(LatLng loc) {
        // Locale.US keeps a dot as the decimal separator, so the comma between the values stays
        // unambiguous for parseLatLng.
        return String.format(Locale.US, "%.5f,%.5f", loc.latitude, loc.longitude);
    }

    public static String formatDistance(double meters) {
        boolean km = meters > 1500;
        // Both branches of the ternary are promoted to double, so %.0f and %.1f always get a
        // double; for example, 2345 gives round(23.45)/10, which is "2.3 km", and 1500 gives "1500
        // m".
        return String.format(km ? "%.1f km" : "%.0f m", km ? Math.round(meters / 100) / 10.0 : Math.round(meters));
    }

    public static String formatCoordinate(double coord) {
        return String.format(Locale.US, "%.5f", coord);
    }

    public static String formatDate(Date date) {
        return compactDateFormat.format(date);
    }

    public static long subtractSeconds(long src, long millis) {
        // millis is converted to whole seconds by integer division, so 1999 ms subtracts 1.
        return src - millis / 1000;
    }

    public static String getAppVersion(Context context, boolean withCode) {
        String versionName = "unknown";
        // If the package lookup fails, the exception is ignored and "unknown" is returned;
        // withCode then appends " (code)".
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            if (withCode) versionName += " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return versionName;
    }

    public static boolean isSameDay(Date d1, Date d2) {
        // Compares yyyyMMdd strings, so "same day" is judged in the zone most recently passed to
        // setTimeZone.
        return compactDateFormat.format(d1).compareTo(compactDateFormat.format(d2)) == 0;
    }

    public static boolean equalsNullSafe(@Nullable Object o1, @Nullable Object o2) {
        if (o1 == null) return o2 == null;
        return o1.equals(o2);
    }

    public static LatLng parseLatLng(String latlng) {
        if (TextUtils.isEmpty(latlng)) return null;
        if (!latlng.contains(",")) return null;
        // split drops trailing empty strings, so "1," gives one part and returns null; parts after
        // the second are ignored, and non-numeric parts also return null.
        String[] parts = latlng.split(",");
        if (parts.length < 2) return null;
        try {
            return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    public static Date parseDate(String dateString) throws ParseException {
        return compactDateFormat.parse(dateString);
    }

    public static String parseDateToDisplay(String dateString) throws ParseException {
        Date d = compactDateFormat.parse(dateString);
        // Reformats a yyyyMMdd string into year, full month name in the default locale, and day.
        if (d != null) return longDateFormat.format(d);
        return null;
    }
}
