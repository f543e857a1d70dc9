// Stand-in for the bug-report SDK (com.syvinor.shake): the report form, its fields in order.
package com.syvinor.shake.form;

import java.util.List;

public class ShakeForm {
    public final List<ShakeFormComponent> components;

    public ShakeForm(List<ShakeFormComponent> components) {
        this.components = components;
    }
}
