/*
 * Finds the logo image and the title text inside the fragment_header layout and keeps them with
 * the FrameLayout root. inflate builds the layout and delegates to bind, which throws with the id
 * of the first view it could not find.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class FragmentHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView titleHeader;

  private FragmentHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageLogo,
      @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView rather than through the inflater, so bind always receives the
    // layout's own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so if only title_header is absent the message names
    // title_header, not image_logo.
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new FragmentHeaderBinding((FrameLayout) rootView, imageLogo, titleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
