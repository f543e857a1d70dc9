package io.minovo.mobile.activities;

import android.os.Bundle;

import app.core.BaseActivity;

import io.minovo.mobile.fragments.preference.GeneralPreferencesFragment;

/**
 * The settings screen: GeneralPreferencesFragment under the activity's action bar, which the
 * fragment titles.
 */
public class PreferencesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new GeneralPreferencesFragment())
                    .commit();
        }
    }
}
