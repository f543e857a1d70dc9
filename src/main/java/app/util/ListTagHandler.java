/*
 * Html.TagHandler that renders ul, ol and li as indented bullet or numbered paragraphs. Opening li
 * places a zero-length marker span at the item start, and numbered items also get their counter
 * text. Closing li finds that marker and swaps it for margin and bullet spans covering the item.
 * tagStack tracks list nesting and orderCounters keeps one counter per open ol, so an instance
 * holds state for a single parse.
 */
package app.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {
    /**
     * Shared instance that is read only for its leading-margin width when nesting bullets.
     */
    public static final BulletSpan bulletSpan = new BulletSpan(15);
    public Stack<String> tagStack = new Stack<String>();
    public Stack<Integer> orderCounters = new Stack<Integer>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul")) {
            if (opening) {
                tagStack.push(tag);
            } else {
                tagStack.pop();
            }
        } else if (tag.equalsIgnoreCase("ol")) {
            if (opening) {
                tagStack.push(tag);
                // Each ol starts numbering at 1, and its counter is popped together with the list.
                orderCounters.push(1);
            } else {
                tagStack.pop();
                orderCounters.pop();
            }
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                // Starts each item on a fresh line unless the output is empty or already ends in a
                // newline.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }

                // Expects every li to sit inside a ul or ol; with an empty stack, peek throws
                // EmptyStackException.
                String parentTag = tagStack.peek();
                if (parentTag.equalsIgnoreCase("ol")) {
                    insertSpanAtEnd(output, new OrderedItemMarker());
                    output.append(orderCounters.peek().toString()).append(". ");

                    // Integer is immutable, so the counter is replaced: after "1. " is written,
                    // the top becomes 2.
                    Integer newCounterVal = orderCounters.pop();
                    newCounterVal++;
                    orderCounters.push(newCounterVal);
                } else if (parentTag.equalsIgnoreCase("ul")) {
                    insertSpanAtEnd(output, new BulletItemMarker());
                }
            } else {
                if (tagStack.peek().equalsIgnoreCase("ul")) {
                    if (output.charAt(output.length() - 1) != '\n') output.append("\n");
                    // Nested lists get a smaller bullet gap to compensate for their extra leading margin
                    int dif = 15;
                    // Top-level bullets keep a gap of 15; deeper ones subtract the shared span's
                    // margin and, past two levels, another 30 for each extra level.
                    if (tagStack.size() > 1) {
                        int nonRootListSize = 15;
                        int nonRootListMargin = nonRootListSize - bulletSpan.getLeadingMargin(true);
                        if (tagStack.size() > 2)
                            nonRootListMargin -= (tagStack.size() - 2) * 30;
                        dif = nonRootListMargin;
                    }
                    reapplySpans(output,
                            BulletItemMarker.class,
                            new LeadingMarginSpan.Standard(30 * (tagStack.size() - 1)),
                            new BulletSpan(dif));
                } else if (tagStack.peek().equalsIgnoreCase("ol")) {
                    if (output.charAt(output.length() - 1) != '\n') output.append("\n");
                    // Example: depth 1 gives 0, depth 2 gives 30, and depth 3 gives 60 − 30 = 30,
                    // so all nested numbered items indent 30.
                    int olmargin = 30 * (tagStack.size() - 1);
                    if (tagStack.size() > 2) olmargin -= 30 * (tagStack.size() - 2);

                    reapplySpans(output,
                            OrderedItemMarker.class,
                            new LeadingMarginSpan.Standard(olmargin));
                }
            }
        } else if (!tag.equalsIgnoreCase("html")
                && !tag.equalsIgnoreCase("body")
                && !tag.equalsIgnoreCase("span")) {
            if (opening) {
                new StringBuilder().append("Found an unsupported tag ").append(tag);
            }
        }
    }

    public static class BulletItemMarker {
    }

    public static class OrderedItemMarker {
    }

    /**
     * Removes the latest marker of markerClass and attaches each given span from the marker's
     * start to the current end; an empty item, whose start equals the length, gets no spans.
     */
    public static void reapplySpans(Editable editable, Class<?> markerClass, Object... spans) {
        int length = editable.length();
        Object lastSpan = findLastSpan(editable, markerClass);
        int startOfTag = editable.getSpanStart(lastSpan);
        editable.removeSpan(lastSpan);
        if (startOfTag != length) {
            for (Object span : spans) {
                editable.setSpan(span, startOfTag, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static Object findLastSpan(Spanned text, Class<?> spanType) {
        // Returns the last span that getSpans reports, or null when there is none.
        Object[] spans = text.getSpans(0, text.length(), spanType);
        if (spans.length == 0) {
            return null;
        } else {
            return spans[spans.length - 1];
        }
    }

    public static void insertSpanAtEnd(Editable editable, Object span) {
        int len = editable.length();
        // Add a marker of that we custom write the li
        editable.setSpan(span, len, len, Spannable.SPAN_MARK_MARK);
    }
}
