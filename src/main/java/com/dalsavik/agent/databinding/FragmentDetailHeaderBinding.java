/*
 * Looks up the six child views of the fragment_detail_header layout once and keeps them in final
 * fields, so callers reach them without searching the view tree again. Both inflate overloads
 * build the layout and then pass its root to bind, and bind can also take a root the caller
 * already has. bind either returns a binding with every view found or throws. The root must be a
 * FrameLayout, and getRoot returns that same view.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class FragmentDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView demoBadge;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView optionInfo;

  @NonNull
  public final TextView textAdressArea;

  @NonNull
  public final TextView textAreaName;

  private FragmentDetailHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnClose,
      @NonNull TextView demoBadge, @NonNull ImageView imageHeader, @NonNull TextView optionInfo,
      @NonNull TextView textAdressArea, @NonNull TextView textAreaName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.demoBadge = demoBadge;
    this.imageHeader = imageHeader;
    this.optionInfo = optionInfo;
    this.textAdressArea = textAdressArea;
    this.textAreaName = textAreaName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root's layout_ attributes are not turned into
    // layout params and the view is added nowhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true: the parent is used only to
    // build layout params, and addView below does the attaching. attachToParent true with a null
    // parent makes parent.addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break leaves it naming the missing
    // view. For example, a layout without demo_badge ends with id = R.id.demo_badge, and the
    // message reads "Missing required view with ID: " followed by that resource's
    // package:id/demo_badge name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.demo_badge;
      TextView demoBadge = ViewBindings.findChildViewById(rootView, id);
      if (demoBadge == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.option_info;
      TextView optionInfo = ViewBindings.findChildViewById(rootView, id);
      if (optionInfo == null) {
        break missingId;
      }

      id = R.id.text_adress_area;
      TextView textAdressArea = ViewBindings.findChildViewById(rootView, id);
      if (textAdressArea == null) {
        break missingId;
      }

      id = R.id.text_area_name;
      TextView textAreaName = ViewBindings.findChildViewById(rootView, id);
      if (textAreaName == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentDetailHeaderBinding((FrameLayout) rootView, btnClose, demoBadge,
          imageHeader, optionInfo, textAdressArea, textAreaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
