// Stand-in for the bug-report SDK (com.syvinor.shake): one choice of a picker field.
package com.syvinor.shake.form;

public class ShakePickerItem {
    public final String key;
    public final int textRes;
    public final int iconRes;
    public final String tag;

    public ShakePickerItem(String key, int textRes, int iconRes, String tag) {
        this.key = key;
        this.textRes = textRes;
        this.iconRes = iconRes;
        this.tag = tag;
    }
}
