/*
 * Checks StringLists.join and split as a pair used to store lists in one string. Empty entries
 * must survive the round trip. Null or empty text must split to an empty list. The separator must
 * be matched as plain text.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringListsTest {
    @Test
    public void joinedListSplitsBackWithEmptyEntries() {
        List<String> routes = Arrays.asList("3040", "", "M2");
        String stored = StringLists.join(routes, ";");
        // The empty middle entry shows as two adjacent separators, and split must return it rather
        // than drop it.
        assertEquals("3040;;M2", stored);
        assertEquals(routes, StringLists.split(stored, ";"));
    }

    @Test
    public void nullOrEmptyTextGivesAnEmptyList() {
        assertTrue(StringLists.split(null, ";").isEmpty());
        assertTrue(StringLists.split("", ";").isEmpty());
        assertEquals("", StringLists.join(Collections.emptyList(), ";"));
    }

    @Test
    public void separatorIsTakenLiterally() {
        // As a regular expression, "|" would match the empty string and split between every
        // character.
        assertEquals(Arrays.asList("a", "b"), StringLists.split("a|b", "|"));
    }
}
