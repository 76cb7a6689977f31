/*
 * Binds the zone-location layout, whose only bound view is its root LinearLayout. inflate builds
 * R.layout.view_zone_location, and bind wraps the root without any child lookups. getRoot and
 * locationBox return the same view object.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsavik.agent.R;

public final class ViewZoneLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout locationBox;

  private ViewZoneLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout locationBox) {
    this.rootView = rootView;
    this.locationBox = locationBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZoneLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZoneLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_zone_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZoneLocationBinding bind(@NonNull View rootView) {
    // This explicit null check gives a named NullPointerException instead of failing later at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout locationBox = (LinearLayout) rootView;

    return new ViewZoneLocationBinding((LinearLayout) rootView, locationBox);
  }
}
