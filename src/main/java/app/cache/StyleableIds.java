package app.cache;

import io.minovo.mobile.tbusz.R;

/**
 * Attribute sets read by index: attrIdSet180 (TripListView) 0 compact; preferencePosition 0 the
 * row's place in its group (0 top, 1 middle, 2 bottom).
 */
public final class StyleableIds {
    public static final int[] attrIdSet180 = R.styleable.TripListView;
    public static final int[] preferencePosition = R.styleable.PreferencePosition;
}
