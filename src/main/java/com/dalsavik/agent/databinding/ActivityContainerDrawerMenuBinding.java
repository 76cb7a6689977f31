/*
 * Inflates or binds the drawer-menu container layout, exposing its root LinearLayout and its
 * fragment_container FrameLayout. Both inflate overloads end in bind, which looks the frame up by
 * id and throws at once when it is absent.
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

public final class ActivityContainerDrawerMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final FrameLayout fragmentContainer;

  private ActivityContainerDrawerMenuBinding(@NonNull LinearLayout rootView,
      @Nullable FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root to parent only when asked, so parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityContainerDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_container_drawer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block gives the single lookup one shared error path. A missing view throws
   * NullPointerException naming its resource. rootView must be a LinearLayout, or the cast throws.
   */
  @NonNull
  public static ActivityContainerDrawerMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityContainerDrawerMenuBinding((LinearLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
