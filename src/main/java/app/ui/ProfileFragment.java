/*
 * Shows the account profile screen with four rows: personal details, password change, linked
 * accounts and logout. Each row hands a different AccountPage to MainActivity.onAuthAction. The
 * click handlers are attached in onCreateView, so they belong to the current inflated view.
 */
package app.ui;

import app.auth.AccountPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.FragmentProfileBinding;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.ProfileContext;

import app.fragment.ContextFragment;

public class ProfileFragment extends ContextFragment<ProfileContext> {
    public FragmentProfileBinding binding;

    /**
     * Builds the fragment and binds it to the given context id through
     * ContextFragment.withContextId.
     */
    public static ProfileFragment newInstance(String contextId) {
        ProfileFragment fragment = new ProfileFragment();
        withContextId(fragment, contextId);
        return fragment;
    }

    /**
     * Each row handler looks up the hosting MainActivity and leaves the account flow to it; the
     * clicked view is not used.
     */
    private void onPersonalDetailsClicked(View view) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        mainActivity.onAuthAction(AccountPage.PERSONAL_DETAILS);
    }

    private void onPasswordClicked(View view) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        mainActivity.onAuthAction(AccountPage.PASSWORD_CHANGE);
    }

    private void onLinkedAccountsClicked(View view) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        mainActivity.onAuthAction(AccountPage.LINKED_ACCOUNTS);
    }

    private void onLogoutClicked(View view) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        mainActivity.onAuthAction(AccountPage.LOGOUT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each container row is wired to its handler right after inflation.
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        binding.personalDetailsContainer.setOnClickListener(this::onPersonalDetailsClicked);
        binding.changePasswordContainer.setOnClickListener(this::onPasswordClicked);
        binding.connectedAccountsContainer.setOnClickListener(this::onLinkedAccountsClicked);
        binding.logoutContainer.setOnClickListener(this::onLogoutClicked);
        return binding.getRoot();
    }
}
