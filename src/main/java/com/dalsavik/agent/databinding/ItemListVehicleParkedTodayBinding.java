/*
 * Holds the views of an R.layout.item_list_vehicle_parked_today row: a ConstraintLayout root, a
 * sanction image and two text views. inflate inflates detached and adds the root to parent itself
 * when attachToParent is true. bind finds the three children by id and throws NullPointerException
 * naming the first one it cannot find.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ItemListVehicleParkedTodayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSanction;

  @NonNull
  public final TextView textAdressArea;

  @NonNull
  public final TextView textTimeStarted;

  private ItemListVehicleParkedTodayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSanction, @NonNull TextView textAdressArea,
      @NonNull TextView textTimeStarted) {
    this.rootView = rootView;
    this.imgSanction = imgSanction;
    this.textAdressArea = textAdressArea;
    this.textTimeStarted = textTimeStarted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListVehicleParkedTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListVehicleParkedTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is dereferenced by addView below whenever attachToParent is true, so it must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.item_list_vehicle_parked_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListVehicleParkedTodayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the three lookups, so a break leaves it naming the missing view;
    // with img_sanction present and text_adress_area absent, the message names text_adress_area.
    missingId: {
      id = R.id.img_sanction;
      ImageView imgSanction = ViewBindings.findChildViewById(rootView, id);
      if (imgSanction == null) {
        break missingId;
      }

      id = R.id.text_adress_area;
      TextView textAdressArea = ViewBindings.findChildViewById(rootView, id);
      if (textAdressArea == null) {
        break missingId;
      }

      id = R.id.text_time_started;
      TextView textTimeStarted = ViewBindings.findChildViewById(rootView, id);
      if (textTimeStarted == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last and throws ClassCastException for any other root type.
      return new ItemListVehicleParkedTodayBinding((ConstraintLayout) rootView, imgSanction,
          textAdressArea, textTimeStarted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
