/*
 * Gives typed access to the favorite info-window layout: an icon, a title, a description and a
 * distance text. The one-argument inflate passes a null parent and false. The three-argument form
 * inflates the layout without attaching it and hands the root to bind. bind resolves the four
 * children in order and throws on the first one missing, so every field of a returned binding is
 * set.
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

public final class InfoWindowFavoriteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textTitle;

  public InfoWindowFavoriteBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView textDesc, @NonNull TextView textDistance, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.textDesc = textDesc;
    this.textDistance = textDistance;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout attributes produce no LayoutParams; the caller must set
   * them if the view is added to a container later.
   */
  @NonNull
  public static InfoWindowFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWindowFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; attaching is done separately
    // below and needs a non-null parent.
    View root = inflater.inflate(io.minovo.mobile.tbusz.R.layout.infowindow_favorite, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWindowFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is icon, description, distance, title; the first null breaks with id naming
    // that view.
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

      id = io.minovo.mobile.tbusz.R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Building the binding casts the root to FrameLayout, which throws ClassCastException for
      // any other root type.
      return new InfoWindowFavoriteBinding((FrameLayout) rootView, icon, textDesc, textDistance,
          textTitle);
    }
    // The resource name of the failed ID makes the exception message name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
