/*
 * Wraps the views of the ticketing info-window layout, whose root is a FrameLayout holding an icon
 * and five text views. inflate delegates to inflateAttached with no parent; inflateAttached
 * inflates the layout, optionally adds it to a parent, and hands the result to bind. bind finds
 * each child by id in a fixed order and throws a NullPointerException naming the first one absent.
 * The constructor only stores references, so instances built through bind hold views that all sit
 * under one root.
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

public final class InfoWindowTicketingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textOpening;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  public InfoWindowTicketingBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView textDesc, @NonNull TextView textDistance, @NonNull TextView textOpening,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.textDesc = textDesc;
    this.textDistance = textDistance;
    this.textOpening = textOpening;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root receives no layout params from a container, and it is
   * never attached.
   */
  @NonNull
  public static InfoWindowTicketingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static InfoWindowTicketingBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching with addView below lets a non-null parent supply layout
    // params to the root while the caller still decides whether to attach.
    View root = inflater.inflate(io.minovo.mobile.tbusz.R.layout.infowindow_ticketing, parent,
        false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWindowTicketingBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups stop at the first failure; with icon and text_desc present but text_distance absent,
    // the message names text_distance and text_opening is never checked.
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

      id = io.minovo.mobile.tbusz.R.id.text_opening;
      TextView textOpening = ViewBindings.findChildViewById(rootView, id);
      if (textOpening == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException here.
      return new InfoWindowTicketingBinding((FrameLayout) rootView, icon, textDesc, textDistance,
          textOpening, textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
