/*
 * Keeps a process-wide chosen locale and pushes it into resources. setLocale stores it and sets
 * the JVM default; applyLocale or applyConfiguration then update the application's base resources,
 * and applyToWrapper overrides a ContextThemeWrapper. While no locale is set, every apply method
 * does nothing.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import java.util.Locale;

public class LocaleHelper {
    public static Locale locale;

    public static void applyLocale(Application application) {
        Configuration configuration = application.getResources().getConfiguration();
        applyConfiguration(application, configuration);
    }

    public static void setLocale(Locale locale) {
        LocaleHelper.locale = locale;
        if (locale != null) {
            Locale.setDefault(locale);
        }
    }

    public static void applyConfiguration(Application application, Configuration configuration) {
        if (locale != null) {
            // Copies the incoming configuration so that only the locale differs and the caller's
            // object is left unchanged.
            Configuration locConfig = new Configuration(configuration);
            locConfig.locale = locale;

            Context c = application.getBaseContext();
            Resources res = c.getResources();
            res.updateConfiguration(locConfig, res.getDisplayMetrics());
        }
    }

    public static void applyToWrapper(ContextThemeWrapper wrapper) {
        if (locale != null) {
            Configuration overrideConfiguration = new Configuration();
            overrideConfiguration.setLocale(locale);
            // ContextThemeWrapper accepts an override only before its resources are first used; a
            // later call throws IllegalStateException.
            wrapper.applyOverrideConfiguration(overrideConfiguration);
        }
    }
}
