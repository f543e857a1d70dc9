// Stand-in for the bug-report SDK (com.syvinor.shake): the attachments field of the report form.
package com.syvinor.shake.form;

public class ShakeAttachments extends ShakeFormComponent {
}
