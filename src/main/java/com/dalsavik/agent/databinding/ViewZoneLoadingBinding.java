/*
 * Binds the loading layout to typed fields. inflate builds R.layout.view_zone_loading and passes
 * its root to bind, which finds the close button, spinner and text by ID among the root's
 * descendants. The root is exposed both through getRoot and as the loading field, so the layout's
 * top element must be a LinearLayout.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ViewZoneLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeScanning;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView txtLoading;

  private ViewZoneLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeScanning, @NonNull LinearLayout loading,
      @NonNull ProgressBar spinner, @NonNull TextView txtLoading) {
    this.rootView = rootView;
    this.closeScanning = closeScanning;
    this.loading = loading;
    this.spinner = spinner;
    this.txtLoading = txtLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZoneLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZoneLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only supplies layout params. When
    // attachToParent is true the view is added explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_zone_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZoneLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a lookup returns null the labeled break reaches the
    // error path with that ID and reports its resource name.
    missingId: {
      id = R.id.close_scanning;
      ImageButton closeScanning = ViewBindings.findChildViewById(rootView, R.id.close_scanning);
      if (closeScanning == null) {
        break missingId;
      }

      // The cast falls after the close_scanning lookup, so a missing close button is reported
      // before a wrong root type would fail here.
      LinearLayout loading = (LinearLayout) rootView;

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, R.id.spinner);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.txt_loading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, R.id.txt_loading);
      if (txtLoading == null) {
        break missingId;
      }

      return new ViewZoneLoadingBinding((LinearLayout) rootView, closeScanning, loading, spinner,
          txtLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
