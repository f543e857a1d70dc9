/*
 * Fixed set of icon size presets, each bundling dimension resources for the icon and its widget,
 * arrow and alert drawables, and a dp size. Content and map presets share drawables and dp values,
 * differing only in dimension resources.
 */
package app.help;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import io.minovo.mobile.tbusz.R;

public enum StopIconSize {
    CONTENT_NORMAL (R.dimen.stop_icon_content_normal, R.dimen.ui_widget_content_normal, R.drawable.stop_arrow_16dp, 16, R.drawable.alert_warning_16dp), //0
    CONTENT_LARGE  (R.dimen.stop_icon_content_large,  R.dimen.ui_widget_content_large,  R.drawable.stop_arrow_22dp, 22, R.drawable.alert_warning_22dp), //1

    MAP_NORMAL     (R.dimen.stop_icon_map_normal,     R.dimen.ui_widget_map_normal,     R.drawable.stop_arrow_16dp, 16, R.drawable.alert_warning_16dp), //2
    MAP_LARGE      (R.dimen.stop_icon_map_large,      R.dimen.ui_widget_map_large,      R.drawable.stop_arrow_22dp, 22, R.drawable.alert_warning_22dp); //3

    @DimenRes public final int iconSizeRes;
    @DimenRes public final int widgetSizeRes;

    /**
     * 16 for the normal presets, 22 for the large ones.
     */
    public final int sizeDp;
    @DrawableRes public final int arrowRes;
    @DrawableRes public final int alertRes;

    /**
     * Parameter order differs from field order: entries list the arrow drawable, then the dp size,
     * then the alert drawable.
     */
    StopIconSize(@DimenRes int iconSizeRes, @DimenRes int widgetSizeRes, @DrawableRes int arrowRes, int sizeDp, @DrawableRes int alertRes) {
        this.iconSizeRes = iconSizeRes;
        this.widgetSizeRes = widgetSizeRes;
        this.arrowRes = arrowRes;
        this.sizeDp = sizeDp;
        this.alertRes = alertRes;
    }

}
