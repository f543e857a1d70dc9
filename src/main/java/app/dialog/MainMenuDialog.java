/*
 * Main menu dialog whose visible items depend on flags given to newInstance. setupViews hides the
 * optional rows and gives each wired item the same listener, which passes the tapped view's id to
 * MainActivity.onMenuItemSelected. The close button only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.binding.MainMenuDialogBinding;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.tbusz.R;

public class MainMenuDialog extends FullWidthDialogFragment {
    public boolean showFeedbackItem;
    public boolean loggedIn;

    public MainMenuDialogBinding binding;
    public boolean nameAvailable;
    public boolean showHelpItem;
    public String userName;

    public static MainMenuDialog newInstance(boolean showFeedbackItem, boolean showHelpItem, boolean loggedIn, boolean nameAvailable, String userName) {
        MainMenuDialog dialog = new MainMenuDialog();

        dialog.setShowFeedbackItem(showFeedbackItem);
        dialog.setShowHelpItem(showHelpItem);
        dialog.setLoggedIn(loggedIn);
        dialog.setNameAvailable(nameAvailable);
        dialog.setUserName(userName);

        return dialog;
    }

    @Override
    public Dialog createDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());

        binding = MainMenuDialogBinding.inflate(getLayoutInflater());

        View view = binding.getRoot();

        dialog.setContentView(view);

        // Runs after inflation because it reads binding.
        setupViews();

        return dialog;
    }

    private void onMenuItemClick(View item, View v) {
        // fromFragment resolves the hosting MainActivity on each tap, and the view id tells the
        // activity which item was chosen.
        MainActivity.fromFragment(this).onMenuItemSelected(item.getId());
    }

    public final void setupViews() {
        binding.closeButton.setOnClickListener(this::onCloseClick);

        setMenuClickListener(binding.tripPlanItem);
        setMenuClickListener(binding.historyItem);
        setMenuClickListener(binding.favoritesItem);
        setMenuClickListener(binding.bugReportItem);
        setMenuClickListener(binding.preferencesItem);

        // dispatcherMapsItem is wired only when showFeedbackItem is set; otherwise its container
        // is hidden.
        if (showFeedbackItem) {
            setMenuClickListener(binding.dispatcherMapsItem);
        } else {
            binding.dispatcherMapsContainer.setVisibility(View.GONE);
        }

        // Likewise, mapsItem depends on showHelpItem.
        if (showHelpItem) {
            setMenuClickListener(binding.mapsItem);
        } else {
            binding.mapsContainer.setVisibility(View.GONE);
        }

        setMenuClickListener(binding.trafficChangesItem);

        // Three login states. Logged in with a name shows the logged-in row with the name filled
        // in. Logged in without a name shows the login row and wires both rows. Logged out hides
        // the whole auth container.
        if (loggedIn) {
            if (nameAvailable) {
                binding.loginItem.setVisibility(View.GONE);
                binding.loggedInItem.setVisibility(View.VISIBLE);
                // userName is formatted into the main_menu_logged_in string.
                binding.loggedInText.setText(getContext().getString(R.string.main_menu_logged_in, userName));
                setMenuClickListener(binding.loggedInItem);
            } else {
                binding.loginItem.setVisibility(View.VISIBLE);
                binding.loggedInItem.setVisibility(View.GONE);
                setMenuClickListener(binding.loggedInItem);
                setMenuClickListener(binding.loginItem);
            }
        } else {
            binding.authContainer.setVisibility(View.GONE);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setShowFeedbackItem(boolean show) {
        showFeedbackItem = show;
    }

    public void setNameAvailable(boolean nameAvailable) {
        this.nameAvailable = nameAvailable;
    }

    public void setShowHelpItem(boolean showHelpItem) {
        this.showHelpItem = showHelpItem;
    }

    public final void setMenuClickListener(View item) {
        // Captures item so the handler reports that item's id; v is the same view.
        item.setOnClickListener(v -> onMenuItemClick(item, v));
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
