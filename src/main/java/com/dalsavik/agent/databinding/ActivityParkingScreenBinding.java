/*
 * View binding for activity_parking_screen: inflate turns the layout into views and hands them to
 * bind, which looks up each required child by id and wraps them with the LinearLayout root. Both
 * FrameLayout fields are found once here, so callers reach them without further lookups. A layout
 * that lacks either id fails in bind rather than later, and so does a root that is not a
 * LinearLayout.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

/**
 * Binds activity_parking_screen: the two containers that ParkingScreen fills with fragments.
 */
public final class ActivityParkingScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerHeader;

  @NonNull
  public final FrameLayout containerModal;

  private ActivityParkingScreenBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerHeader, @NonNull FrameLayout containerModal) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.containerModal = containerModal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without attaching, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when given a parent. The parent only supplies layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_parking_screen, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id set to that view's resource id.
    int id;
    missingId: {
      id = R.id.container_header;
      FrameLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.container_modal;
      FrameLayout containerModal = ViewBindings.findChildViewById(rootView, id);
      if (containerModal == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind gets a view that is not a LinearLayout.
      return new ActivityParkingScreenBinding((LinearLayout) rootView, containerHeader,
          containerModal);
    }
    // getResourceName gives the full package:type/entry name, which identifies the missing view in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
