// Stand-in for the bug-report SDK (com.syvinor.shake): the report configuration the app sets up.
// It only keeps the values; nothing is invoked automatically by the stand-in.
package com.syvinor.shake;

import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.theme.ShakeTheme;

/**
 * Stores report settings: the six switches start true, and the form and theme start null. Only the
 * form and theme have getters, so a switch that is set cannot be read back.
 */
public class ShakeReportConfiguration {
    private boolean invokeShakeOnShakeDeviceEvent = true;
    private boolean showFloatingReportButton = true;
    private boolean invokeShakeOnScreenshot = true;
    private boolean invokeShakeOnRightEdgePan = true;
    private boolean consoleLogsEnabled = true;
    private boolean sensitiveDataRedactionEnabled = true;
    private ShakeForm shakeForm;
    private ShakeTheme theme;

    public void setInvokeShakeOnShakeDeviceEvent(boolean value) {
        invokeShakeOnShakeDeviceEvent = value;
    }

    public void setShowFloatingReportButton(boolean value) {
        showFloatingReportButton = value;
    }

    public void setInvokeShakeOnScreenshot(boolean value) {
        invokeShakeOnScreenshot = value;
    }

    public void setInvokeShakeOnRightEdgePan(boolean value) {
        invokeShakeOnRightEdgePan = value;
    }

    public void setConsoleLogsEnabled(boolean value) {
        consoleLogsEnabled = value;
    }

    public void setSensitiveDataRedactionEnabled(boolean value) {
        sensitiveDataRedactionEnabled = value;
    }

    public ShakeForm getShakeForm() {
        return shakeForm;
    }

    public void setShakeForm(ShakeForm shakeForm) {
        this.shakeForm = shakeForm;
    }

    public ShakeTheme getTheme() {
        return theme;
    }

    public void setTheme(ShakeTheme theme) {
        this.theme = theme;
    }
}
