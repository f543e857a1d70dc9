// Stand-in for the bug-report SDK (com.syvinor.shake): the look of its screens, as resource ids.
package com.syvinor.shake.theme;

public class ShakeTheme {
    public final int fontFamilyMedium;
    public final int fontFamilyBold;
    public final int background;
    public final int secondaryBackground;
    public final int textColor;
    public final int secondaryTextColor;
    public final int accentColor;
    public final int accentTextColor;
    public final int outlineColor;
    public final int borderRadius;
    public final int elevation;

    public ShakeTheme(int fontFamilyMedium, int fontFamilyBold, int background, int secondaryBackground,
            int textColor, int secondaryTextColor, int accentColor, int accentTextColor, int outlineColor,
            int borderRadius, int elevation) {
        this.fontFamilyMedium = fontFamilyMedium;
        this.fontFamilyBold = fontFamilyBold;
        this.background = background;
        this.secondaryBackground = secondaryBackground;
        this.textColor = textColor;
        this.secondaryTextColor = secondaryTextColor;
        this.accentColor = accentColor;
        this.accentTextColor = accentTextColor;
        this.outlineColor = outlineColor;
        this.borderRadius = borderRadius;
        this.elevation = elevation;
    }
}
