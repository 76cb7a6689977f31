/*
 * Binds the zone-info layout to typed view fields. inflate builds the view tree from
 * R.layout.view_zone_info and hands its root to bind. bind looks up each required child by ID and
 * fails fast if any is absent. The root itself doubles as boxZone, so it must be a
 * ConstraintLayout, and getRoot returns that same bound root.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ViewZoneInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxZone;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton imageClose;

  @NonNull
  public final ImageView imageZone;

  @NonNull
  public final TextView textZoneAddress;

  @NonNull
  public final TextView textZoneName;

  private ViewZoneInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxZone, @NonNull CardView cardView,
      @NonNull ImageButton imageClose, @NonNull ImageView imageZone,
      @NonNull TextView textZoneAddress, @NonNull TextView textZoneName) {
    this.rootView = rootView;
    this.boxZone = boxZone;
    this.cardView = cardView;
    this.imageClose = imageClose;
    this.imageZone = imageZone;
    this.textZoneAddress = textZoneAddress;
    this.textZoneName = textZoneName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZoneInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use the parent's layout params
    // without adding the view. The add happens separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_zone_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZoneInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. On the first null result the break jumps
    // to the error path, which turns that ID into a resource name. For example, if cardView and
    // image_close are found but image_zone is not, the exception names image_zone.
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout boxZone = (ConstraintLayout) rootView;

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageButton imageClose = ViewBindings.findChildViewById(rootView, R.id.image_close);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_zone;
      ImageView imageZone = ViewBindings.findChildViewById(rootView, R.id.image_zone);
      if (imageZone == null) {
        break missingId;
      }

      id = R.id.text_zone_address;
      TextView textZoneAddress = ViewBindings.findChildViewById(rootView, R.id.text_zone_address);
      if (textZoneAddress == null) {
        break missingId;
      }

      id = R.id.text_zone_name;
      TextView textZoneName = ViewBindings.findChildViewById(rootView, R.id.text_zone_name);
      if (textZoneName == null) {
        break missingId;
      }

      return new ViewZoneInfoBinding((ConstraintLayout) rootView, boxZone, cardView, imageClose,
          imageZone, textZoneAddress, textZoneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
