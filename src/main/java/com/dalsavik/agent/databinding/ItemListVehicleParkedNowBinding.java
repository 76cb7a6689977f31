/*
 * Holds the views of an R.layout.item_list_vehicle_parked_now row: a LinearLayout root, two image
 * views and three text views. inflate inflates detached and adds the root to parent when
 * attachToParent is true. bind resolves the five children by id and throws NullPointerException
 * with the resource name of the first missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ItemListVehicleParkedNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconEmissions;

  @NonNull
  public final ImageView imageVehicle;

  @NonNull
  public final TextView textAdressArea;

  @NonNull
  public final TextView textMinute;

  @NonNull
  public final TextView textTimeStarted;

  private ItemListVehicleParkedNowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconEmissions, @NonNull ImageView imageVehicle,
      @NonNull TextView textAdressArea, @NonNull TextView textMinute,
      @NonNull TextView textTimeStarted) {
    this.rootView = rootView;
    this.iconEmissions = iconEmissions;
    this.imageVehicle = imageVehicle;
    this.textAdressArea = textAdressArea;
    this.textMinute = textMinute;
    this.textTimeStarted = textTimeStarted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListVehicleParkedNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListVehicleParkedNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; the explicit addView below does it
    // instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_vehicle_parked_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListVehicleParkedNowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order icon_emissions, image_vehicle, text_adress_area, text_minute,
    // text_time_started, and id holds the one being searched, so breaking out leaves it on the
    // first failure; if only text_minute is absent, the message names text_minute.
    missingId: {
      id = R.id.icon_emissions;
      ImageView iconEmissions = ViewBindings.findChildViewById(rootView, id);
      if (iconEmissions == null) {
        break missingId;
      }

      id = R.id.image_vehicle;
      ImageView imageVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imageVehicle == null) {
        break missingId;
      }

      id = R.id.text_adress_area;
      TextView textAdressArea = ViewBindings.findChildViewById(rootView, id);
      if (textAdressArea == null) {
        break missingId;
      }

      id = R.id.text_minute;
      TextView textMinute = ViewBindings.findChildViewById(rootView, id);
      if (textMinute == null) {
        break missingId;
      }

      id = R.id.text_time_started;
      TextView textTimeStarted = ViewBindings.findChildViewById(rootView, id);
      if (textTimeStarted == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all five children are found; any other root type
      // throws ClassCastException here.
      return new ItemListVehicleParkedNowBinding((LinearLayout) rootView, iconEmissions, imageVehicle,
          textAdressArea, textMinute, textTimeStarted);
    }
    // getResourceName expands the numeric id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
