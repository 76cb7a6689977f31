/*
 * Binds the dialog_vehicles_in_parking layout to a logo image, a RecyclerView and two text views
 * under a LinearLayout root. The inflate overloads build the views from the layout resource and
 * pass the root to bind. bind looks up the four children in order and throws on the first missing
 * one.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

/**
 * Connects your code with your layout resource files via ids.
 */
public final class DialogVehiclesInParkingBinding implements ViewBinding {

  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cityLogo;

  /**
   * The binding only holds the reference; nothing here sets an adapter or layout manager, so the
   * caller must configure it before items can appear.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textAreaAddress;

  @NonNull
  public final TextView textAreaName;

  private DialogVehiclesInParkingBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView cityLogo,
      @NonNull RecyclerView list,
      @NonNull TextView textAreaAddress,
      @NonNull TextView textAreaName
  ) {
    this.rootView = rootView;
    this.cityLogo = cityLogo;
    this.list = list;
    this.textAreaAddress = textAreaAddress;
    this.textAreaName = textAreaName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVehiclesInParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing a detached view without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVehiclesInParkingBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater derive layout params while false leaves attaching to
    // addView. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vehicles_in_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVehiclesInParkingBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.city_logo;
      ImageView cityLogo = ViewBindings.findChildViewById(rootView, id);
      if (cityLogo == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_area_address;
      TextView textAreaAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAreaAddress == null) {
        break missingId;
      }

      id = R.id.text_area_name;
      TextView textAreaName = ViewBindings.findChildViewById(rootView, id);
      if (textAreaName == null) {
        break missingId;
      }

      // Only reached when all four children were found, so every field is non-null.
      return new DialogVehiclesInParkingBinding((LinearLayout) rootView, cityLogo, list,
          textAreaAddress, textAreaName);
    }
    // Example: a root with city_logo but no list stops at the second lookup. The message ends with
    // the resource name of R.id.list, and the two text lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
