/*
 * Checks TransitModeSet and the RouteType lookups. A mode set must come back equal after
 * toIntArray and fromIntArray, and it behaves as a collection that EnumSet.copyOf accepts. The
 * copy constructor gives an independent set, and toString lists the mode names. Every type maps
 * back from its code and its name; an unknown code yields UNKNOWN, while an unknown name yields
 * null.
 */
package app.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Test;

public class RouteTypeTest {
    @Test
    public void modeSetSurvivesTheIntArrayRoundTrip() {
        RouteType.TransitModeSet modes = new RouteType.TransitModeSet(RouteType.BUS, RouteType.SUBURBAN_RAILWAY, RouteType.WALK);
        // The set is turned into an int array and rebuilt from it, and the result must equal the
        // original.
        RouteType.TransitModeSet back = RouteType.TransitModeSet.fromIntArray(modes.toIntArray());
        assertEquals(modes, back);
        assertEquals(EnumSet.of(RouteType.BUS, RouteType.SUBURBAN_RAILWAY, RouteType.WALK), EnumSet.copyOf(back));
    }

    @Test
    public void containsAndHasModeAgree() {
        RouteType.TransitModeSet modes = new RouteType.TransitModeSet(RouteType.BICYCLE);
        assertTrue(modes.contains(RouteType.BICYCLE) && modes.hasMode(RouteType.BICYCLE));
        // contains and hasMode must both say false for a mode never added.
        assertFalse(modes.contains(RouteType.WALK) || modes.hasMode(RouteType.WALK));
        // a copy is its own set
        RouteType.TransitModeSet copy = new RouteType.TransitModeSet(modes);
        copy.add(RouteType.WALK);
        // Adding WALK to the copy leaves the original without it, so the two sets share no
        // storage.
        assertFalse(modes.contains(RouteType.WALK));
        // the request sends the modes by their names
        assertEquals("[WALK, BICYCLE]", copy.toString());
    }

    @Test
    public void codesAndServerNamesMapBack() {
        for (RouteType t : RouteType.values()) {
            assertEquals(t, RouteType.fromCode(t.getCode()));
            assertEquals(t, RouteType.fromValue(t.name()));
        }
        // The two lookups differ on unknown input: an unknown code falls back to UNKNOWN, while an
        // unknown name gives null.
        assertEquals(RouteType.UNKNOWN, RouteType.fromCode(12345));
        assertNull(RouteType.fromValue("HOVERCRAFT"));
        // walking, cycling and unknown are not offered as transit modes
        assertEquals(9, Arrays.stream(RouteType.values()).filter(RouteType::isAvailable).count());
    }
}
