// Stand-in for the bug-report SDK (com.syvinor.shake): a field of the report form.
package com.syvinor.shake.form;

public abstract class ShakeFormComponent {
}
