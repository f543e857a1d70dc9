/*
 * Base activity that keys itself by its runtime class name, applies the app's locale to its base
 * context once the application object exists, and sets resumed true only between onResume and
 * onPause.
 */
package app.core;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AnalyticsNameMaps;
import app.util.LocaleHelper;
import app.util.LocaleWrapper;

import io.minovo.mobile.App;

public class BaseActivity extends AppCompatActivity {
    public String screenName = AnalyticsNameMaps.fragmentNames.get(getClass().getSimpleName());
    public String simpleName = getClass().getSimpleName();

    public boolean resumed;

    public BaseActivity() {
        LocaleHelper.applyToWrapper(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Before App is initialized the plain context is used, so no locale is applied then.
        super.attachBaseContext(App.isInitialized() ? LocaleWrapper.wrap(newBase, App.getInstance().getLocale().getLanguage()) : newBase);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}
