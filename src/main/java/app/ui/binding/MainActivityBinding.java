/*
 * Binds the activity_main layout to typed fields. inflate builds the tree and passes its root to
 * bind, which looks up sixteen required children by id, wraps the header include in
 * HeaderLayoutBinding and hands everything to the constructor. The root must be a FrameLayout and
 * each child must match its local's type, or a cast fails. A missing id ends binding with a
 * NullPointerException naming that id, so bind never returns an instance with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.ColorizableFrameLayout;
import io.minovo.mobile.widgets.RefreshOverlay;
import io.minovo.mobile.widgets.ScrimInsetsFrameLayout;
import io.minovo.mobile.widgets.SlidingTabLayout;
import io.minovo.mobile.widgets.ViewPager;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, filled by casting the view given to bind, and the value returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomInfoGroup;

  @NonNull
  public final Button btnMenu;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Space headerBottomSpacer;

  /**
   * Holds the result of HeaderLayoutBinding.bind for the header_layout view, not the view itself.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final ScrimInsetsFrameLayout insets;

  @NonNull
  public final ColorizableFrameLayout listContainer;

  @NonNull
  public final FragmentContainerView mapContainer;

  /**
   * Typed as plain View, so any view class carrying map_overlay is accepted.
   */
  @NonNull
  public final View mapOverlay;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RefreshOverlay refreshOverlay;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  @NonNull
  public final FrameLayout tabTitleContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the arguments as given, with no checks. Only the bind path guarantees that every
   * argument is non-null.
   */
  public MainActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomInfoGroup,
      @NonNull Button btnMenu, @NonNull RelativeLayout content,
      @NonNull LinearLayout contentContainer, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Space headerBottomSpacer, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull ScrimInsetsFrameLayout insets, @NonNull ColorizableFrameLayout listContainer,
      @NonNull FragmentContainerView mapContainer, @NonNull View mapOverlay, @NonNull ViewPager pager,
      @NonNull RefreshOverlay refreshOverlay, @NonNull SlidingTabLayout slidingTabs,
      @NonNull FrameLayout tabTitleContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomInfoGroup = bottomInfoGroup;
    this.btnMenu = btnMenu;
    this.content = content;
    this.contentContainer = contentContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.headerBottomSpacer = headerBottomSpacer;
    this.headerLayout = headerLayout;
    this.insets = insets;
    this.listContainer = listContainer;
    this.mapContainer = mapContainer;
    this.mapOverlay = mapOverlay;
    this.pager = pager;
    this.refreshOverlay = refreshOverlay;
    this.slidingTabs = slidingTabs;
    this.tabTitleContainer = tabTitleContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the parent only contributes layout params. Attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // A failed lookup breaks out of this block, skipping the return and leaving id set to the
    // failing lookup. Lookups run in this fixed order and stop at the first gap, so only one
    // missing id is reported. Example: if bottom_info_group is found but btn_menu is not, id ends
    // as R.id.btn_menu and the message names btn_menu.
    missingId: {
      id = R.id.bottom_info_group;
      // findChildViewById searches the root's children, not the root itself, and yields null if
      // nothing has the id. Assigning to the typed local casts the result, so a view of another
      // class throws ClassCastException.
      FrameLayout bottomInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoGroup == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      Button btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      // This constant comes from androidx.transition's R class rather than the app's R. The lookup
      // matches whatever value that constant holds.
      id = androidx.transition.R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header_bottom_spacer;
      Space headerBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomSpacer == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Kept as a plain View because it is handed to HeaderLayoutBinding.bind rather than stored
      // directly.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception it raises propagates ahead of a report
      // for views checked later.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.insets;
      ScrimInsetsFrameLayout insets = ViewBindings.findChildViewById(rootView, id);
      if (insets == null) {
        break missingId;
      }

      id = R.id.list_container;
      ColorizableFrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.map_container;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_overlay;
      View mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.refreshOverlay;
      RefreshOverlay refreshOverlay = ViewBindings.findChildViewById(rootView, id);
      if (refreshOverlay == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.tab_title_container;
      FrameLayout tabTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root cast throws ClassCastException
      // unless the view is a FrameLayout.
      return new MainActivityBinding((FrameLayout) rootView, bottomInfoGroup, btnMenu, content,
          contentContainer, coordinatorLayout, headerBottomSpacer, binding_headerLayout, insets,
          listContainer, mapContainer, mapOverlay, pager, refreshOverlay, slidingTabs,
          tabTitleContainer, toolbar);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
