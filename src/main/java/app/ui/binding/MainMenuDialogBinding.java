/*
 * Holds the views of the main menu dialog, whose root is a ScrollView, as twenty-one final fields:
 * an auth container, a close button, a logged-in text, and ten LinearLayout menu items, eight of
 * which have a matching FrameLayout container. Either inflate overload creates the tree and passes
 * its root to bind. bind looks up every child by id in a fixed order and builds the binding only
 * when all are present. The first missing child stops the lookups and produces a
 * NullPointerException whose message gives that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class MainMenuDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * This is the first child bind searches for. A layout without auth_container therefore fails
   * before any other child is checked.
   */
  @NonNull
  public final LinearLayout authContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout bugReportItem;

  @NonNull
  public final FrameLayout bugReportContainer;

  @NonNull
  public final LinearLayout dispatcherMapsItem;

  @NonNull
  public final FrameLayout dispatcherMapsContainer;

  @NonNull
  public final LinearLayout favoritesItem;

  @NonNull
  public final FrameLayout favoritesContainer;

  @NonNull
  public final LinearLayout historyItem;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final LinearLayout loggedInItem;

  @NonNull
  public final TextView loggedInText;

  @NonNull
  public final LinearLayout loginItem;

  @NonNull
  public final LinearLayout mapsItem;

  @NonNull
  public final FrameLayout mapsContainer;

  @NonNull
  public final LinearLayout preferencesItem;

  @NonNull
  public final FrameLayout preferencesContainer;

  @NonNull
  public final LinearLayout trafficChangesItem;

  @NonNull
  public final FrameLayout trafficChangesContainer;

  @NonNull
  public final LinearLayout tripPlanItem;

  @NonNull
  public final FrameLayout tripPlanContainer;

  public MainMenuDialogBinding(@NonNull ScrollView rootView, @NonNull LinearLayout authContainer,
      @NonNull ImageButton closeButton, @NonNull LinearLayout bugReportItem,
      @NonNull FrameLayout bugReportContainer, @NonNull LinearLayout dispatcherMapsItem,
      @NonNull FrameLayout dispatcherMapsContainer, @NonNull LinearLayout favoritesItem,
      @NonNull FrameLayout favoritesContainer, @NonNull LinearLayout historyItem,
      @NonNull FrameLayout historyContainer, @NonNull LinearLayout loggedInItem,
      @NonNull TextView loggedInText, @NonNull LinearLayout loginItem,
      @NonNull LinearLayout mapsItem, @NonNull FrameLayout mapsContainer,
      @NonNull LinearLayout preferencesItem, @NonNull FrameLayout preferencesContainer,
      @NonNull LinearLayout trafficChangesItem, @NonNull FrameLayout trafficChangesContainer,
      @NonNull LinearLayout tripPlanItem, @NonNull FrameLayout tripPlanContainer) {
    this.rootView = rootView;
    this.authContainer = authContainer;
    this.closeButton = closeButton;
    this.bugReportItem = bugReportItem;
    this.bugReportContainer = bugReportContainer;
    this.dispatcherMapsItem = dispatcherMapsItem;
    this.dispatcherMapsContainer = dispatcherMapsContainer;
    this.favoritesItem = favoritesItem;
    this.favoritesContainer = favoritesContainer;
    this.historyItem = historyItem;
    this.historyContainer = historyContainer;
    this.loggedInItem = loggedInItem;
    this.loggedInText = loggedInText;
    this.loginItem = loginItem;
    this.mapsItem = mapsItem;
    this.mapsContainer = mapsContainer;
    this.preferencesItem = preferencesItem;
    this.preferencesContainer = preferencesContainer;
    this.trafficChangesItem = trafficChangesItem;
    this.trafficChangesContainer = trafficChangesContainer;
    this.tripPlanItem = tripPlanItem;
    this.tripPlanContainer = tripPlanContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * For a dialog's content view there is no parent. Passing null and false means the inflated root
   * gets no layout params from a parent and is attached nowhere.
   */
  @NonNull
  public static MainMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the ScrollView itself. With true it
    // would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_main_menu, parent, false);
    // The one-argument inflate passes false, so this branch runs only for callers of the
    // three-argument form. Those callers must give a non-null parent when they pass true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block at once, leaving id on the id that
    // failed. If btn_close is missing, the block ends after the second of the twenty-one lookups,
    // the other nineteen are never searched, and the message names btn_close.
    missingId: {
      // The lookups run in the same order as the constructor's parameters. That order only decides
      // which id is reported when several are missing. A new view needs both a lookup here and a
      // constructor argument in the matching position.
      id = R.id.auth_container;
      LinearLayout authContainer = ViewBindings.findChildViewById(rootView, id);
      if (authContainer == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.main_menu_bug_report;
      LinearLayout bugReportItem = ViewBindings.findChildViewById(rootView, id);
      if (bugReportItem == null) {
        break missingId;
      }

      id = R.id.main_menu_bug_report_container;
      FrameLayout bugReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (bugReportContainer == null) {
        break missingId;
      }

      id = R.id.main_menu_dispatcher_maps;
      LinearLayout dispatcherMapsItem = ViewBindings.findChildViewById(rootView, id);
      if (dispatcherMapsItem == null) {
        break missingId;
      }

      id = R.id.main_menu_dispatcher_maps_container;
      FrameLayout dispatcherMapsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dispatcherMapsContainer == null) {
        break missingId;
      }

      id = R.id.main_menu_favorites;
      LinearLayout favoritesItem = ViewBindings.findChildViewById(rootView, id);
      if (favoritesItem == null) {
        break missingId;
      }

      id = R.id.main_menu_favorites_container;
      FrameLayout favoritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoritesContainer == null) {
        break missingId;
      }

      id = R.id.main_menu_history;
      LinearLayout historyItem = ViewBindings.findChildViewById(rootView, id);
      if (historyItem == null) {
        break missingId;
      }

      id = R.id.main_menu_history_container;
      FrameLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      // main_menu_logged_in and main_menu_login are two separate children, each required. Neither
      // one replaces the other during binding.
      id = R.id.main_menu_logged_in;
      LinearLayout loggedInItem = ViewBindings.findChildViewById(rootView, id);
      if (loggedInItem == null) {
        break missingId;
      }

      id = R.id.main_menu_logged_in_text;
      TextView loggedInText = ViewBindings.findChildViewById(rootView, id);
      if (loggedInText == null) {
        break missingId;
      }

      id = R.id.main_menu_login;
      LinearLayout loginItem = ViewBindings.findChildViewById(rootView, id);
      if (loginItem == null) {
        break missingId;
      }

      id = R.id.main_menu_maps;
      LinearLayout mapsItem = ViewBindings.findChildViewById(rootView, id);
      if (mapsItem == null) {
        break missingId;
      }

      id = R.id.main_menu_maps_container;
      FrameLayout mapsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapsContainer == null) {
        break missingId;
      }

      id = R.id.main_menu_preferences;
      LinearLayout preferencesItem = ViewBindings.findChildViewById(rootView, id);
      if (preferencesItem == null) {
        break missingId;
      }

      id = R.id.main_menu_preferences_container;
      FrameLayout preferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (preferencesContainer == null) {
        break missingId;
      }

      id = R.id.main_menu_traffic_changes;
      LinearLayout trafficChangesItem = ViewBindings.findChildViewById(rootView, id);
      if (trafficChangesItem == null) {
        break missingId;
      }

      id = R.id.main_menu_traffic_changes_container;
      FrameLayout trafficChangesContainer = ViewBindings.findChildViewById(rootView, id);
      if (trafficChangesContainer == null) {
        break missingId;
      }

      id = R.id.main_menu_trip_plan;
      LinearLayout tripPlanItem = ViewBindings.findChildViewById(rootView, id);
      if (tripPlanItem == null) {
        break missingId;
      }

      id = R.id.main_menu_trip_plan_container;
      FrameLayout tripPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripPlanContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView. Many arguments share a
      // type, LinearLayout or FrameLayout, so swapping two of them would still compile but would
      // put the wrong views in the fields.
      return new MainMenuDialogBinding((ScrollView) rootView, authContainer, closeButton,
          bugReportItem, bugReportContainer, dispatcherMapsItem, dispatcherMapsContainer,
          favoritesItem, favoritesContainer, historyItem, historyContainer, loggedInItem,
          loggedInText, loginItem, mapsItem, mapsContainer, preferencesItem, preferencesContainer,
          trafficChangesItem, trafficChangesContainer, tripPlanItem, tripPlanContainer);
    }
    // The integer id that failed is turned into its full resource name, in package:type/entry
    // form. The message then names the layout child instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never hand back a binding with some fields left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
