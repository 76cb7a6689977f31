/*
 * Turns the screen_fines_list layout into a holder with one final field per view, rooted in a
 * RelativeLayout rather than a CoordinatorLayout. inflate produces the hierarchy, and bind
 * resolves nine ids in a fixed order, throwing on the first one missing. layoutMain is the root
 * itself, so it and getRoot point to the same view.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ScreenFinesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout body;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView labelDay;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noItems;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, and called only from bind once every lookup has succeeded. Arguments are matched by
   * position, so a reordered parameter list would silently swap two views of the same type, such
   * as the TextViews labelDay and noItems.
   */
  private ScreenFinesListBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout body,
      @NonNull ImageButton btnDrawer, @NonNull LinearLayout header, @NonNull TextView labelDay,
      @NonNull RelativeLayout layoutMain, @NonNull RecyclerView list, @NonNull TextView noItems,
      @NonNull ProgressBar progressBar, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.body = body;
    this.btnDrawer = btnDrawer;
    this.header = header;
    this.labelDay = labelDay;
    this.layoutMain = layoutMain;
    this.list = list;
    this.noItems = noItems;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the inflated root gets no layout parameters from a container until someone adds it
   * to one.
   */
  @NonNull
  public static ScreenFinesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenFinesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested, so the parent is used only
    // for layout parameters. addView below performs the actual attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_fines_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; only the views below it are searched.
   */
  @NonNull
  public static ScreenFinesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.body;
      FrameLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_drawer;
      ImageButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.labelDay;
      TextView labelDay = ViewBindings.findChildViewById(rootView, id);
      if (labelDay == null) {
        break missingId;
      }

      // The cast comes after four successful lookups, so a wrong root type throws
      // ClassCastException only if body, btn_drawer, header and labelDay were all found first.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_items;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Last lookup: if only swipeContainer is absent, id holds R.id.swipeContainer at the break
      // and the message names it.
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new ScreenFinesListBinding((RelativeLayout) rootView, body, btnDrawer, header,
          labelDay, layoutMain, list, noItems, progressBar, searchView, swipeContainer);
    }
    // Resolves the id kept from the labeled block into its resource name, so the
    // NullPointerException names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
