/*
 * Binds the fragment_park_result screen: a search view, two vehicle lists, a swipe container, a
 * spinner, a no-result text and several buttons, all under a RelativeLayout root. inflate creates
 * the layout and passes its root to bind. bind looks up fourteen child views by id and takes the
 * fifteenth, lyMain, straight from the root. Any missing child stops bind with a
 * NullPointerException naming that view's id, so bind never returns a partly filled binding.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalsavik.agent.R;

public final class FragmentParkResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSearchOtherZones;

  @NonNull
  public final ImageView iconCopy;

  @NonNull
  public final ImageButton iconOCR;

  @NonNull
  public final LinearLayout layoutInScroll;

  @NonNull
  public final RecyclerView listVehiclesParkedNow;

  @NonNull
  public final RecyclerView listVehiclesParkedToday;

  @NonNull
  public final ConstraintLayout llPlate;

  /**
   * Same object as rootView and getRoot(); it is not looked up among the children.
   */
  @NonNull
  public final RelativeLayout lyMain;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final MaterialButton openReport;

  @NonNull
  public final MaterialButton refreshButton;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View separator;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentParkResultBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSearchOtherZones, @NonNull ImageView iconCopy,
      @NonNull ImageButton iconOCR, @NonNull LinearLayout layoutInScroll,
      @NonNull RecyclerView listVehiclesParkedNow,
      @NonNull RecyclerView listVehiclesParkedToday, @NonNull ConstraintLayout llPlate,
      @NonNull RelativeLayout lyMain, @NonNull TextView noResult,
      @NonNull MaterialButton openReport, @NonNull MaterialButton refreshButton,
      @NonNull SearchView searchView, @NonNull View separator, @NonNull ProgressBar spinner,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.btnSearchOtherZones = btnSearchOtherZones;
    this.iconCopy = iconCopy;
    this.iconOCR = iconOCR;
    this.layoutInScroll = layoutInScroll;
    this.listVehiclesParkedNow = listVehiclesParkedNow;
    this.listVehiclesParkedToday = listVehiclesParkedToday;
    this.llPlate = llPlate;
    this.lyMain = lyMain;
    this.noResult = noResult;
    this.openReport = openReport;
    this.refreshButton = refreshButton;
    this.searchView = searchView;
    this.separator = separator;
    this.spinner = spinner;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the view is attached nowhere;
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the layout params fit the parent, then attaches
    // with addView when asked. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_park_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkResultBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break carries it to the message below. For example,
    // if swipeContainer alone is missing, thirteen lookups succeed, id ends as
    // R.id.swipeContainer, and that name is reported.
    missingId: {
      id = R.id.btn_search_other_zones;
      MaterialButton btnSearchOtherZones = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchOtherZones == null) {
        break missingId;
      }

      id = R.id.icon_copy;
      ImageView iconCopy = ViewBindings.findChildViewById(rootView, id);
      if (iconCopy == null) {
        break missingId;
      }

      id = R.id.iconOCR;
      ImageButton iconOCR = ViewBindings.findChildViewById(rootView, id);
      if (iconOCR == null) {
        break missingId;
      }

      id = R.id.layout_in_scroll;
      LinearLayout layoutInScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutInScroll == null) {
        break missingId;
      }

      id = R.id.listVehiclesParkedNow;
      RecyclerView listVehiclesParkedNow = ViewBindings.findChildViewById(rootView, id);
      if (listVehiclesParkedNow == null) {
        break missingId;
      }

      id = R.id.listVehiclesParkedToday;
      RecyclerView listVehiclesParkedToday = ViewBindings.findChildViewById(rootView, id);
      if (listVehiclesParkedToday == null) {
        break missingId;
      }

      id = R.id.llPlate;
      ConstraintLayout llPlate = ViewBindings.findChildViewById(rootView, id);
      if (llPlate == null) {
        break missingId;
      }

      // lyMain is the root itself, cast without a lookup, so no missing-view check applies here. A
      // root that is not a RelativeLayout throws ClassCastException at this line, before the
      // remaining lookups run.
      RelativeLayout lyMain = (RelativeLayout) rootView;

      id = R.id.noResult;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.openReport;
      MaterialButton openReport = ViewBindings.findChildViewById(rootView, id);
      if (openReport == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      MaterialButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.separator;
      // Declared as plain View, so the lookup only needs some view with this id; its widget type
      // is not checked.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as lyMain, so both fields hold the same
      // RelativeLayout.
      return new FragmentParkResultBinding((RelativeLayout) rootView, btnSearchOtherZones, iconCopy,
          iconOCR, layoutInScroll, listVehiclesParkedNow, listVehiclesParkedToday, llPlate, lyMain,
          noResult, openReport, refreshButton, searchView, separator, spinner, swipeContainer);
    }
    // getResourceName turns the int id into its package:id/name form for the message; it runs only
    // after a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
