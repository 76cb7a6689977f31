/*
 * Gives typed access to the views of the fragment_tab_map layout, including a FloatingActionButton
 * and a ProgressBar. inflate creates the tree from that layout and calls bind on the root. bind
 * resolves each required child ID in field order, takes the root itself as layoutZones, and
 * constructs the immutable binding. If any required child is absent, bind throws an exception
 * naming the first one it could not find.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsavik.agent.R;

/**
 * A view binding for the {@code fragment_tab_map.xml} layout file.
 *
 * <p>Provides references to all views with IDs and functions to inflate the layout.
 */
public final class FragmentTabMapBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; layoutZones holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final Button chipByAvailability;

  @NonNull
  public final MaterialButton chipByZones;

  @NonNull
  public final FloatingActionButton fabUpdateMap;

  /**
   * Not found by ID: bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout layoutZones;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, after every lookup has succeeded, so all fields are non-null.
   */
  private FragmentTabMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDrawer, @NonNull Button chipByAvailability,
      @NonNull MaterialButton chipByZones, @NonNull FloatingActionButton fabUpdateMap,
      @NonNull ConstraintLayout layoutZones, @NonNull LinearLayout linearlayout,
      @NonNull ProgressBar pgbLoading, @NonNull View view) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.chipByAvailability = chipByAvailability;
    this.chipByZones = chipByZones;
    this.fabUpdateMap = fabUpdateMap;
    this.layoutZones = layoutZones;
    this.linearlayout = linearlayout;
    this.pgbLoading = pgbLoading;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent or attachment, leaving placement of getRoot() to the caller.
   */
  @NonNull
  public static FragmentTabMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView rather than by the inflater, so parent must be non-null whenever
   * attachToParent is true, or a NullPointerException is thrown.
   */
  @NonNull
  public static FragmentTabMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in field order and breaks at the first null, so a layout missing both
   * linearlayout and view reports only linearlayout.
   */
  @NonNull
  public static FragmentTabMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_drawer;
      ImageButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.chip_by_availability;
      Button chipByAvailability = ViewBindings.findChildViewById(rootView, id);
      if (chipByAvailability == null) {
        break missingId;
      }

      id = R.id.chip_by_zones;
      MaterialButton chipByZones = ViewBindings.findChildViewById(rootView, id);
      if (chipByZones == null) {
        break missingId;
      }

      id = R.id.fab_update_map;
      FloatingActionButton fabUpdateMap = ViewBindings.findChildViewById(rootView, id);
      if (fabUpdateMap == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id keeps the previous value. A root that is not
      // a ConstraintLayout throws a ClassCastException here instead of the missing-view error.
      ConstraintLayout layoutZones = (ConstraintLayout) rootView;

      id = R.id.linearlayout;
      LinearLayout linearlayout = ViewBindings.findChildViewById(rootView, id);
      if (linearlayout == null) {
        break missingId;
      }

      id = R.id.pgbLoading;
      ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoading == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentTabMapBinding((ConstraintLayout) rootView, btnDrawer, chipByAvailability,
          chipByZones, fabUpdateMap, layoutZones, linearlayout, pgbLoading, view);
    }
    // Resolves id to a name such as package:id/pgbLoading for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
