// Stand-in for the bug-report SDK (com.syvinor.shake): a picker field of the report form.
package com.syvinor.shake.form;

import java.util.List;

public class ShakePicker extends ShakeFormComponent {
    public final String key;
    public final int labelRes;
    public final List<ShakePickerItem> items;

    public ShakePicker(String key, int labelRes, List<ShakePickerItem> items) {
        this.key = key;
        this.labelRes = labelRes;
        this.items = items;
    }
}
