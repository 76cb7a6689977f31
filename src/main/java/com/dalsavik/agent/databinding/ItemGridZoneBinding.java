/*
 * Holds direct references to the views of an R.layout.item_grid_zone row: the LinearLayout root,
 * an icon and two text views. inflate always inflates without attaching and then adds the root to
 * parent itself when attachToParent is true. bind looks up each child by id and fails on the first
 * one it cannot find.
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

public final class ItemGridZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIconZone;

  @NonNull
  public final TextView textAreaAddress;

  @NonNull
  public final TextView textAreaName;

  private ItemGridZoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIconZone,
      @NonNull TextView textAreaAddress, @NonNull TextView textAreaName) {
    this.rootView = rootView;
    this.imgIconZone = imgIconZone;
    this.textAreaAddress = textAreaAddress;
    this.textAreaName = textAreaName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching in one place; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_grid_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridZoneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // naming the first view not found; for example, text_area_address when the icon exists but
    // that text view does not.
    missingId: {
      id = R.id.img_icon_zone;
      ImageView imgIconZone = ViewBindings.findChildViewById(rootView, id);
      if (imgIconZone == null) {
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

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemGridZoneBinding((LinearLayout) rootView, imgIconZone, textAreaAddress,
          textAreaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
