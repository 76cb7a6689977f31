/*
 * Binds the views of the item_bt_zone layout, a LinearLayout with an image and three text views.
 * inflate creates the tree and hands the root to bind, which finds each required child, casts the
 * root itself to LinearLayout as mainLayout, and builds the binding. If a required child is
 * missing, bind throws with that view's resource name.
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

/**
 * A view binding for the {@code item_bt_zone.xml} layout file.
 *
 * <p>Provides references to all views with IDs and functions to inflate the layout.
 */
public final class ItemBtZoneBinding implements ViewBinding {
  /**
   * Root returned by getRoot; mainLayout holds the same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIconZone;

  /**
   * Filled by casting the root in bind rather than by looking up an ID.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView textAreaAddress;

  @NonNull
  public final TextView textAreaName;

  @NonNull
  public final TextView textAreaType;

  private ItemBtZoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIconZone,
      @NonNull LinearLayout mainLayout, @NonNull TextView textAreaAddress,
      @NonNull TextView textAreaName, @NonNull TextView textAreaType) {
    this.rootView = rootView;
    this.imgIconZone = imgIconZone;
    this.mainLayout = mainLayout;
    this.textAreaAddress = textAreaAddress;
    this.textAreaName = textAreaName;
    this.textAreaType = textAreaType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving layout parameters and placement to the caller.
   */
  @NonNull
  public static ItemBtZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only layout parameters to the inflater. The root is added with addView only
   * when attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static ItemBtZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bt_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first required child that is not found, so only that one ID is reported.
   */
  @NonNull
  public static ItemBtZoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.img_icon_zone;
      ImageView imgIconZone = ViewBindings.findChildViewById(rootView, id);
      if (imgIconZone == null) {
        break missingId;
      }

      // Casting the root leaves id unchanged. A root that is not a LinearLayout throws a
      // ClassCastException here rather than the missing-view error.
      LinearLayout mainLayout = (LinearLayout) rootView;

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

      id = R.id.text_area_type;
      TextView textAreaType = ViewBindings.findChildViewById(rootView, id);
      if (textAreaType == null) {
        break missingId;
      }

      return new ItemBtZoneBinding((LinearLayout) rootView, imgIconZone, mainLayout, textAreaAddress,
          textAreaName, textAreaType);
    }
    // Converts id into a name such as package:id/text_area_name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
