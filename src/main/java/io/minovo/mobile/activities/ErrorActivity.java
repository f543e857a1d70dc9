/*
 * Shows an error screen whose restart button relaunches the intent stored in the "original_intent"
 * extra, or MainActivity when that extra is absent, and then ends the process.
 */
package io.minovo.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.BaseActivity;
import app.ui.binding.ErrorActivityBinding;

public class ErrorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ErrorActivityBinding binding = ErrorActivityBinding.inflate(getLayoutInflater());
        binding.errorRestartButton.setOnClickListener(this::onRetryClicked);
        setContentView(binding.getRoot());
    }

    private void onRetryClicked(View v) {
        restartApp();
    }

    public final void restartApp() {
        // The extra is optional, so a plain launch of this screen still has a restart target.
        Intent originalIntent = getIntent().getParcelableExtra("original_intent");
        if (originalIntent == null) {
            originalIntent = new Intent(this, MainActivity.class);
        }
        startActivity(originalIntent);

        // Exiting right after startActivity discards every in-memory object of this process.
        System.exit(0);
    }
}
