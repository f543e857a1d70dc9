/*
 * Binds the profile screen layout under a LinearLayout root: four LinearLayout containers with
 * matching TextViews (change password, connected accounts, logout, personal details) plus a
 * MaterialCardView message container. inflate creates the view tree and hands its root to bind.
 * bind looks up nine ids in a fixed order and stops at the first missing one with a
 * NullPointerException carrying its resource name, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout changePasswordContainer;

  @NonNull
  public final TextView changePasswordText;

  @NonNull
  public final LinearLayout connectedAccountsContainer;

  @NonNull
  public final TextView connectedAccountsText;

  @NonNull
  public final LinearLayout logoutContainer;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final MaterialCardView messageContainer;

  @NonNull
  public final LinearLayout personalDetailsContainer;

  @NonNull
  public final TextView personalDetailsText;

  /**
   * Stores the views as given without checks; only bind verifies that each view exists.
   */
  public FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changePasswordContainer, @NonNull TextView changePasswordText,
      @NonNull LinearLayout connectedAccountsContainer, @NonNull TextView connectedAccountsText,
      @NonNull LinearLayout logoutContainer, @NonNull TextView logoutText,
      @NonNull MaterialCardView messageContainer,
      @NonNull LinearLayout personalDetailsContainer, @NonNull TextView personalDetailsText) {
    this.rootView = rootView;
    this.changePasswordContainer = changePasswordContainer;
    this.changePasswordText = changePasswordText;
    this.connectedAccountsContainer = connectedAccountsContainer;
    this.connectedAccountsText = connectedAccountsText;
    this.logoutContainer = logoutContainer;
    this.logoutText = logoutText;
    this.messageContainer = messageContainer;
    this.personalDetailsContainer = personalDetailsContainer;
    this.personalDetailsText = personalDetailsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of parent, which is what bind
    // expects; a non-null parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent has to be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the failing view.
    int id;
    missingId: {
      // Order matters only for the error: if both logout_text and message_container are absent,
      // the message names logout_text, the earlier lookup.
      id = R.id.change_password_container;
      LinearLayout changePasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordContainer == null) {
        break missingId;
      }

      id = R.id.change_password_text;
      TextView changePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordText == null) {
        break missingId;
      }

      id = R.id.connected_accounts_container;
      LinearLayout connectedAccountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectedAccountsContainer == null) {
        break missingId;
      }

      id = R.id.connected_accounts_text;
      TextView connectedAccountsText = ViewBindings.findChildViewById(rootView, id);
      if (connectedAccountsText == null) {
        break missingId;
      }

      id = R.id.logout_container;
      LinearLayout logoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoutContainer == null) {
        break missingId;
      }

      id = R.id.logout_text;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      // findChildViewById returns an unchecked generic type, so a view with this id that is not a
      // MaterialCardView fails at this assignment with ClassCastException.
      id = R.id.message_container;
      MaterialCardView messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.personal_details_container;
      LinearLayout personalDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalDetailsContainer == null) {
        break missingId;
      }

      id = R.id.personal_details_text;
      TextView personalDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (personalDetailsText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a LinearLayout.
      return new FragmentProfileBinding((LinearLayout) rootView, changePasswordContainer,
          changePasswordText, connectedAccountsContainer, connectedAccountsText, logoutContainer,
          logoutText, messageContainer, personalDetailsContainer, personalDetailsText);
    }
    // getResourceName gives the package:type/entry form of the id; for example, the name ends in
    // id/personal_details_text when that is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
