/*
 * Gives typed access to the bike info-window layout: an icon and four text views. The one-argument
 * inflate delegates to the three-argument form with no parent and no attaching. That form inflates
 * the layout and passes the root to bind. bind resolves each child by ID in a fixed order, throws
 * on the first one missing, and casts the root to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoWindowBikeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textId;

  @NonNull
  public final TextView textTitle;

  public InfoWindowBikeBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView textDesc, @NonNull TextView textDistance, @NonNull TextView textId,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.textDesc = textDesc;
    this.textDistance = textDistance;
    this.textId = textId;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent type to build layout parameters from, so the
   * root's layout attributes are not turned into LayoutParams; use the three-argument form when
   * the view goes into a known container.
   */
  @NonNull
  public static InfoWindowBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWindowBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root that bind casts;
    // attaching happens below, and only when a non-null parent is given with attachToParent true.
    View root = inflater.inflate(io.minovo.mobile.tbusz.R.layout.infowindow_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWindowBikeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run icon, description, distance, id text, then title; the first null breaks out with
    // id naming that view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_id;
      TextView textId = ViewBindings.findChildViewById(rootView, id);
      if (textId == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException if the bound root has another type.
      return new InfoWindowBikeBinding((FrameLayout) rootView, icon, textDesc, textDistance, textId,
          textTitle);
    }
    // Reached only from a break, so id always refers to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
