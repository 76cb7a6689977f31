/*
 * Turns the screen_detail_zone layout into a holder with one final field per view. inflate builds
 * the hierarchy and hands it to bind, which looks up nine ids in turn and throws on the first one
 * that is absent. The CoordinatorLayout root is kept both as the getRoot value and as
 * mainContainer.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ScreenDetailZoneBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView body;

  @NonNull
  public final ImageView imageZone;

  @NonNull
  public final ImageView imgIconZone;

  @NonNull
  public final CoordinatorLayout mainContainer;

  @NonNull
  public final TextView textAreaAddress;

  @NonNull
  public final TextView textAreaName;

  @NonNull
  public final TextView textBeaconAddress;

  @NonNull
  public final TextView textBeaconName;

  @NonNull
  public final TextView textBeaconUuid;

  @NonNull
  public final TextView textTimetable;

  /**
   * Called only from bind after all nine lookups succeeded; the parameter order must match the
   * argument order in bind's return statement.
   */
  private ScreenDetailZoneBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView body, @NonNull ImageView imageZone, @NonNull ImageView imgIconZone,
      @NonNull CoordinatorLayout mainContainer, @NonNull TextView textAreaAddress,
      @NonNull TextView textAreaName, @NonNull TextView textBeaconAddress,
      @NonNull TextView textBeaconName, @NonNull TextView textBeaconUuid,
      @NonNull TextView textTimetable) {
    this.rootView = rootView;
    this.body = body;
    this.imageZone = imageZone;
    this.imgIconZone = imgIconZone;
    this.mainContainer = mainContainer;
    this.textAreaAddress = textAreaAddress;
    this.textAreaName = textAreaName;
    this.textBeaconAddress = textBeaconAddress;
    this.textBeaconName = textBeaconName;
    this.textBeaconUuid = textBeaconUuid;
    this.textTimetable = textTimetable;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDetailZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only supplies layout parameters, then attaches by
   * addView when asked. attachToParent true with a null parent fails at that call.
   */
  @NonNull
  public static ScreenDetailZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_detail_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView, which must be a CoordinatorLayout for the casts to succeed.
   */
  @NonNull
  public static ScreenDetailZoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the error message: with body present and image_zone missing, id still
      // holds R.id.image_zone when the block is left, and that name is reported.
      id = R.id.body;
      NestedScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.image_zone;
      ImageView imageZone = ViewBindings.findChildViewById(rootView, id);
      if (imageZone == null) {
        break missingId;
      }

      id = R.id.img_icon_zone;
      ImageView imgIconZone = ViewBindings.findChildViewById(rootView, id);
      if (imgIconZone == null) {
        break missingId;
      }

      // The root is used directly rather than searched for. This cast throws ClassCastException if
      // bind receives a different root type, but only after body and the two image views were
      // found.
      CoordinatorLayout mainContainer = (CoordinatorLayout) rootView;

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

      id = R.id.text_beacon_address;
      TextView textBeaconAddress = ViewBindings.findChildViewById(rootView, id);
      if (textBeaconAddress == null) {
        break missingId;
      }

      id = R.id.text_beacon_name;
      TextView textBeaconName = ViewBindings.findChildViewById(rootView, id);
      if (textBeaconName == null) {
        break missingId;
      }

      id = R.id.text_beacon_uuid;
      TextView textBeaconUuid = ViewBindings.findChildViewById(rootView, id);
      if (textBeaconUuid == null) {
        break missingId;
      }

      id = R.id.text_timetable;
      TextView textTimetable = ViewBindings.findChildViewById(rootView, id);
      if (textTimetable == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so every field of the new holder is non-null.
      return new ScreenDetailZoneBinding((CoordinatorLayout) rootView, body, imageZone, imgIconZone,
          mainContainer, textAreaAddress, textAreaName, textBeaconAddress, textBeaconName,
          textBeaconUuid, textTimetable);
    }
    // Converts the last id tried into its resource name for the message; the exception replaces
    // any return value, so bind never yields a partial holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
