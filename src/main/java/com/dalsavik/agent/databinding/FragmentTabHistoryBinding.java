/*
 * Holds typed references to the views of the fragment_tab_history layout, including a
 * RecyclerView, a SearchView and a SwipeRefreshLayout. The inflate overloads create the tree from
 * that layout and delegate to bind. bind resolves every required ID below the root and treats the
 * root itself as layoutZones, then passes everything to the private constructor. Every field is
 * final and non-null once construction succeeds. A layout lacking any of the looked-up IDs makes
 * bind throw, naming the first absent view.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

/**
 * A view binding for the {@code fragment_tab_history.xml} layout file.
 *
 * <p>Provides references to all views with IDs and functions to inflate the layout.
 */
public final class FragmentTabHistoryBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; layoutZones refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final MaterialButton chipSanction;

  @NonNull
  public final Button chipTicket;

  @NonNull
  public final ImageButton iconOCR;

  @NonNull
  public final LinearLayout layoutSearch;

  /**
   * Filled by casting the root in bind, not by an ID search, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutZones;

  @NonNull
  public final ConstraintLayout llPlate;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerTickets;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView txtNoResults;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view2;

  /**
   * Reached only from bind, which has already verified every argument, so the binding cannot hold
   * a null view.
   */
  private FragmentTabHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDrawer, @NonNull MaterialButton chipSanction,
      @NonNull Button chipTicket, @NonNull ImageButton iconOCR,
      @NonNull LinearLayout layoutSearch, @NonNull ConstraintLayout layoutZones,
      @NonNull ConstraintLayout llPlate, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerTickets, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView txtNoResults,
      @NonNull View view2) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.chipSanction = chipSanction;
    this.chipTicket = chipTicket;
    this.iconOCR = iconOCR;
    this.layoutSearch = layoutSearch;
    this.layoutZones = layoutZones;
    this.llPlate = llPlate;
    this.progressBar = progressBar;
    this.recyclerTickets = recyclerTickets;
    this.searchView = searchView;
    this.swipeContainer = swipeContainer;
    this.txtNoResults = txtNoResults;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller is responsible for placing getRoot() in
   * a container.
   */
  @NonNull
  public static FragmentTabHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater, so parent is used only for layout parameters, and attaches
   * afterwards with addView when asked. attachToParent set to true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentTabHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before it is tried, so after a break id holds exactly the ID of the
   * view that was not found.
   */
  @NonNull
  public static FragmentTabHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_drawer;
      ImageButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.chip_sanction;
      MaterialButton chipSanction = ViewBindings.findChildViewById(rootView, id);
      if (chipSanction == null) {
        break missingId;
      }

      id = R.id.chip_ticket;
      Button chipTicket = ViewBindings.findChildViewById(rootView, id);
      if (chipTicket == null) {
        break missingId;
      }

      id = R.id.iconOCR;
      ImageButton iconOCR = ViewBindings.findChildViewById(rootView, id);
      if (iconOCR == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // The root is the layoutZones view, so it is taken by cast without searching or updating id.
      // A root of another type fails here with a ClassCastException.
      ConstraintLayout layoutZones = (ConstraintLayout) rootView;

      id = R.id.llPlate;
      ConstraintLayout llPlate = ViewBindings.findChildViewById(rootView, id);
      if (llPlate == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_tickets;
      RecyclerView recyclerTickets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTickets == null) {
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

      id = R.id.txt_no_results;
      TextView txtNoResults = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResults == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as layoutZones.
      return new FragmentTabHistoryBinding((ConstraintLayout) rootView, btnDrawer, chipSanction,
          chipTicket, iconOCR, layoutSearch, layoutZones, llPlate, progressBar, recyclerTickets,
          searchView, swipeContainer, txtNoResults, view2);
    }
    // getResourceName gives the package-qualified name, such as package:id/searchView, so the
    // exception identifies the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
