package app.sort;

import androidx.annotation.NonNull;

import io.minovo.mobile.api.model.bkk.ITransitRoute;

import java.text.Collator;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Natural comparator for routes. */
public final class RouteComparator implements Comparator<ITransitRoute> {

    /**
     * Group 1 is the leading non-digits and group 2 the first digit run: "M2" gives "M" and "2",
     * "2A" gives "" and "2". "M" alone does not match.
     */
    public final Pattern numberPattern = Pattern.compile("^(\\D*)(\\d+)");

    @Override
    public int compare(@NonNull ITransitRoute lhs, @NonNull ITransitRoute rhs) {
        // sort by vehicle type ID
        int vehicleComp = lhs.getType().getCode() - rhs.getType().getCode();
        if (vehicleComp != 0) {
            return vehicleComp;
        }

        // without any short names compare long names, otherwise compare short names naturally
        if (lhs.getShortName() == null && rhs.getShortName() == null) {
            // The default-locale Collator orders long names, so accents follow the locale's rules.
            return Collator.getInstance().compare(lhs.getLongName(), rhs.getLongName());
        }
        // If only one short name is null, compareNatural puts that route last.
        return compareNatural(lhs.getShortName(), rhs.getShortName());
    }

    /**
     * Compares two short names of routes in a natural sort manner.
     * Recognized numbers are sorted numerically.
     *
     * @param route1 Route short name.
     * @param route2 Another route short name.
     * @return Comparison result.
     */
    public final int compareNatural(String route1, String route2) {
        if (route1 == null && route2 == null) {
            return 0;
        }
        if (route1 == null) {
            return 1;
        }
        if (route2 == null) {
            return -1;
        }
        Matcher matcher1 = numberPattern.matcher(route1);
        Matcher matcher2 = numberPattern.matcher(route2);

        // Numeric ordering applies only when both names start with optional non-digits and then
        // digits. Otherwise plain string order decides.
        if (matcher1.find() && matcher2.find()) {
            int prefixComp;
            if (matcher1.group(1).length() > 0 && matcher1.group(1).length() > 0) {
                prefixComp = matcher1.group(1).compareTo(matcher2.group(1));
                if (prefixComp != 0) {
                    return prefixComp;
                }
            } else if (matcher1.group(1).length() > 0) {
                return 1;
            } else if (matcher2.group(1).length() > 0) {
                return -1;
            }
            // Numbers compare by value, so "9" sorts before "10". Equal numbers, as in "7" and
            // "7A", fall through to string order.
            int firstNumber = Integer.parseInt(matcher1.group(2));
            int secondNumber = Integer.parseInt(matcher2.group(2));
            int diff = firstNumber - secondNumber;
            if (diff != 0) {
                return diff;
            }
        }
        return route1.compareTo(route2);
    }
}
