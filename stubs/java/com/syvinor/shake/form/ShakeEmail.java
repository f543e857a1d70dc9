// Stand-in for the bug-report SDK (com.syvinor.shake): a text field of the report form.
package com.syvinor.shake.form;

public class ShakeEmail extends ShakeFormComponent {
    public final String key;
    public final int labelRes;
    public final String initialValue;
    public final boolean required;

    public ShakeEmail(String key, int labelRes, String initialValue, boolean required) {
        this.key = key;
        this.labelRes = labelRes;
        this.initialValue = initialValue;
        this.required = required;
    }
}
