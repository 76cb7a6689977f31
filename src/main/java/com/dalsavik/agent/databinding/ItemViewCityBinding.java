/*
 * View binding for the item_view_city layout: the inflate methods build the view tree and pass it
 * to bind, which looks up four child views by id and keeps them, with the root, in final fields.
 * bind stops at the first id it cannot find and throws a NullPointerException naming that id. As a
 * result, a layout that drops or renames one of these views fails when bound rather than later,
 * when the view is used.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ItemViewCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnChangeCity;

  @NonNull
  public final ImageView imgCityLogo;

  @NonNull
  public final TextView labelCityAreas;

  @NonNull
  public final TextView labelCityName;

  @NonNull
  public final ConstraintLayout layoutCell;

  private ItemViewCityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnChangeCity,
      @NonNull ImageView imgCityLogo, @NonNull TextView labelCityAreas,
      @NonNull TextView labelCityName, @NonNull ConstraintLayout layoutCell) {
    this.rootView = rootView;
    this.btnChangeCity = btnChangeCity;
    this.imgCityLogo = imgCityLogo;
    this.labelCityAreas = labelCityAreas;
    this.labelCityName = labelCityName;
    this.layoutCell = layoutCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; attaching happens
    // separately below, and with attachToParent true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_view_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was not found, and
    // the code after the block reports exactly that one.
    missingId: {
      id = R.id.btn_change_city;
      ImageButton btnChangeCity = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCity == null) {
        break missingId;
      }

      id = R.id.img_city_logo;
      ImageView imgCityLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgCityLogo == null) {
        break missingId;
      }

      id = R.id.label_city_areas;
      TextView labelCityAreas = ViewBindings.findChildViewById(rootView, id);
      if (labelCityAreas == null) {
        break missingId;
      }

      id = R.id.label_city_name;
      TextView labelCityName = ViewBindings.findChildViewById(rootView, id);
      if (labelCityName == null) {
        break missingId;
      }

      // layoutCell is the root itself, taken by cast rather than by lookup; a root of any other
      // type throws ClassCastException here.
      ConstraintLayout layoutCell = (ConstraintLayout) rootView;

      // The root is passed twice, so getRoot() and layoutCell return the same object.
      return new ItemViewCityBinding((ConstraintLayout) rootView, btnChangeCity, imgCityLogo,
          labelCityAreas, labelCityName, layoutCell);
    }
    // getResourceName gives the full name, for example "com.dalsavik.agent:id/btn_change_city".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
