/*
 * Binds the fragment_map layout to typed fields. inflate builds the tree and passes its root to
 * bind, which requires eighteen children under a RelativeLayout root. The message_container child
 * is delegated to MessageCardBinding.bind, which checks its own three children. Any missing id
 * aborts with a NullPointerException naming it, so a returned binding has every field set. Only
 * the three-argument inflate exists, so callers without a parent pass null and false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;

public final class MapFragmentBinding implements ViewBinding {
  /**
   * Root of the tree, obtained by casting the view given to bind and returned unchanged by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLeftMapButtonContainer;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnClearFavorites;

  @NonNull
  public final Button btnContextZoom;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnLayers;

  @NonNull
  public final Button btnMenu;

  @NonNull
  public final Button btnMyLocation;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MaterialCardView mainZoomForStopContainer;

  @NonNull
  public final TextView mainZoomToSeeText;

  @NonNull
  public final FrameLayout mapCenterIndicatorLayout;

  @NonNull
  public final ImageView mapCenterIndicatorView;

  @NonNull
  public final ImageView mapToolbarShadow;

  /**
   * Holds a MessageCardBinding, so the card's error, info and warning containers are reached
   * through it rather than as fields here.
   */
  @NonNull
  public final MessageCardBinding messageContainer;

  @NonNull
  public final RelativeLayout overlayContainer;

  @NonNull
  public final LinearLayout topButtonContainer;

  @NonNull
  public final Space topButtonSpacer;

  /**
   * Assigns the references with no checks. Only bind ensures that none of them is null.
   */
  public MapFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLeftMapButtonContainer, @NonNull Button btnBack,
      @NonNull Button btnClearFavorites, @NonNull Button btnContextZoom, @NonNull Button btnHelp,
      @NonNull Button btnLayers, @NonNull Button btnMenu, @NonNull Button btnMyLocation,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull MaterialCardView mainZoomForStopContainer, @NonNull TextView mainZoomToSeeText,
      @NonNull FrameLayout mapCenterIndicatorLayout, @NonNull ImageView mapCenterIndicatorView,
      @NonNull ImageView mapToolbarShadow, @NonNull MessageCardBinding messageContainer,
      @NonNull RelativeLayout overlayContainer, @NonNull LinearLayout topButtonContainer,
      @NonNull Space topButtonSpacer) {
    this.rootView = rootView;
    this.bottomLeftMapButtonContainer = bottomLeftMapButtonContainer;
    this.btnBack = btnBack;
    this.btnClearFavorites = btnClearFavorites;
    this.btnContextZoom = btnContextZoom;
    this.btnHelp = btnHelp;
    this.btnLayers = btnLayers;
    this.btnMenu = btnMenu;
    this.btnMyLocation = btnMyLocation;
    this.fragmentContainer = fragmentContainer;
    this.mainZoomForStopContainer = mainZoomForStopContainer;
    this.mainZoomToSeeText = mainZoomToSeeText;
    this.mapCenterIndicatorLayout = mapCenterIndicatorLayout;
    this.mapCenterIndicatorView = mapCenterIndicatorView;
    this.mapToolbarShadow = mapToolbarShadow;
    this.messageContainer = messageContainer;
    this.overlayContainer = overlayContainer;
    this.topButtonContainer = topButtonContainer;
    this.topButtonSpacer = topButtonSpacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent just provides layout params. The explicit
    // addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Any null lookup breaks out past the return with id still holding that lookup's id. Lookups
    // run in the order written. Example: if the first five views exist but btn_layers does not, id
    // is R.id.btn_layers and only btn_layers is reported, even if later views are missing too.
    missingId: {
      id = R.id.bottom_left_map_button_container;
      // findChildViewById yields null when no child of the root carries the id. Assignment to the
      // typed local casts, so a view of a different class raises ClassCastException instead.
      LinearLayout bottomLeftMapButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftMapButtonContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear_favorites;
      Button btnClearFavorites = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFavorites == null) {
        break missingId;
      }

      id = R.id.btn_context_zoom;
      Button btnContextZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnContextZoom == null) {
        break missingId;
      }

      id = R.id.btn_help;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_layers;
      Button btnLayers = ViewBindings.findChildViewById(rootView, id);
      if (btnLayers == null) {
        break missingId;
      }

      // The same btn_menu id is looked up by MainActivityBinding, but each bind searches only
      // beneath its own root.
      id = R.id.btn_menu;
      Button btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_my_location;
      Button btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.main_zoom_for_stop_container;
      MaterialCardView mainZoomForStopContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainZoomForStopContainer == null) {
        break missingId;
      }

      id = R.id.main_zoom_to_see_text;
      TextView mainZoomToSeeText = ViewBindings.findChildViewById(rootView, id);
      if (mainZoomToSeeText == null) {
        break missingId;
      }

      id = R.id.map_center_indicator_layout;
      FrameLayout mapCenterIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapCenterIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.map_center_indicator_view;
      ImageView mapCenterIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (mapCenterIndicatorView == null) {
        break missingId;
      }

      id = R.id.map_toolbar_shadow;
      ImageView mapToolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (mapToolbarShadow == null) {
        break missingId;
      }

      id = R.id.message_container;
      // Kept as a plain View because MessageCardBinding.bind receives it, and that method requires
      // error_container, info_container and warning_container beneath it.
      View messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }
      // If the card lacks one of its containers, MessageCardBinding.bind throws its own
      // NullPointerException. That exception escapes here before overlay_container and the later
      // ids are checked.
      MessageCardBinding binding_messageContainer = MessageCardBinding.bind(messageContainer);

      id = R.id.overlay_container;
      RelativeLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.top_button_container;
      LinearLayout topButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (topButtonContainer == null) {
        break missingId;
      }

      id = R.id.top_button_spacer;
      Space topButtonSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topButtonSpacer == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. Casting the root throws
      // ClassCastException unless it is a RelativeLayout.
      return new MapFragmentBinding((RelativeLayout) rootView, bottomLeftMapButtonContainer,
          btnBack, btnClearFavorites, btnContextZoom, btnHelp, btnLayers, btnMenu, btnMyLocation,
          fragmentContainer, mainZoomForStopContainer, mainZoomToSeeText, mapCenterIndicatorLayout,
          mapCenterIndicatorView, mapToolbarShadow, binding_messageContainer, overlayContainer,
          topButtonContainer, topButtonSpacer);
    }
    // Converts the last attempted id into its package:id/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
