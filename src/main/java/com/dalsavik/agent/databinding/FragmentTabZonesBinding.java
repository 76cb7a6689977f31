/*
 * Binds the views of the fragment_tab_zones layout, including a GridView, a SearchView and a
 * SwipeRefreshLayout, to typed final fields. The inflate overloads create the tree from that
 * layout and pass the root to bind. bind searches for each required ID under the root, treats the
 * root itself as layoutZones, and calls the private constructor only when every search has
 * succeeded. Each binding is fixed once built. A missing view makes bind throw an exception that
 * names the first absent ID.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalsavik.agent.R;

/**
 * A view binding for the {@code fragment_tab_zones.xml} layout file.
 *
 * <p>Provides references to all views with IDs and functions to inflate the layout.
 */
public final class FragmentTabZonesBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and layoutZones is the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final MaterialButton buttonDetect;

  @NonNull
  public final Button chipByCode;

  @NonNull
  public final MaterialButton chipByProx;

  @NonNull
  public final GridView gridZones;

  @NonNull
  public final LinearLayout layoutSearch;

  /**
   * Assigned in bind by casting the root, so it is always identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutZones;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final View view2;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FragmentTabZonesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDrawer, @NonNull MaterialButton buttonDetect,
      @NonNull Button chipByCode, @NonNull MaterialButton chipByProx, @NonNull GridView gridZones,
      @NonNull LinearLayout layoutSearch, @NonNull ConstraintLayout layoutZones,
      @NonNull ProgressBar progressBar, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull View view2) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.buttonDetect = buttonDetect;
    this.chipByCode = chipByCode;
    this.chipByProx = chipByProx;
    this.gridZones = gridZones;
    this.layoutSearch = layoutSearch;
    this.layoutZones = layoutZones;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.swipeContainer = swipeContainer;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller must add getRoot() to a container.
   */
  @NonNull
  public static FragmentTabZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so parent serves only to compute layout parameters. When
   * attachToParent is true, the root is added with addView, which throws a NullPointerException if
   * parent is null.
   */
  @NonNull
  public static FragmentTabZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_zones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in field order. The first lookup that returns null breaks out, and id
   * still holds that ID for the error message.
   */
  @NonNull
  public static FragmentTabZonesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_drawer;
      ImageButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.button_detect;
      MaterialButton buttonDetect = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetect == null) {
        break missingId;
      }

      id = R.id.chip_by_code;
      Button chipByCode = ViewBindings.findChildViewById(rootView, id);
      if (chipByCode == null) {
        break missingId;
      }

      id = R.id.chip_by_prox;
      MaterialButton chipByProx = ViewBindings.findChildViewById(rootView, id);
      if (chipByProx == null) {
        break missingId;
      }

      id = R.id.grid_zones;
      GridView gridZones = ViewBindings.findChildViewById(rootView, id);
      if (gridZones == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // The root is this view itself, so it is cast instead of searched for and id does not
      // change. A root of another type fails here with a ClassCastException rather than the
      // missing-view error.
      ConstraintLayout layoutZones = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // rootView and layoutZones receive the same root reference.
      return new FragmentTabZonesBinding((ConstraintLayout) rootView, btnDrawer, buttonDetect,
          chipByCode, chipByProx, gridZones, layoutSearch, layoutZones, progressBar, searchView,
          swipeContainer, view2);
    }
    // Maps id to its package-qualified resource name, for example package:id/grid_zones, so the
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
