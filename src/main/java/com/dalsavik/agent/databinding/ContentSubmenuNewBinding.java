/*
 * Binds the content_submenu_new layout: a ConstraintLayout root holding a drawer button, an inner
 * LinearLayout, a RecyclerView list, a progress bar and a title. Both inflate overloads create the
 * views and pass the root to bind. bind resolves each child by id and throws a
 * NullPointerException naming the first one missing. layoutMain is the root itself, so getRoot and
 * layoutMain return the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ContentSubmenuNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView title;

  private ContentSubmenuNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDrawer, @NonNull ConstraintLayout layoutMain,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView list, @NonNull ProgressBar spinner,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.layoutMain = layoutMain;
    this.linearLayout = linearLayout;
    this.list = list;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSubmenuNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSubmenuNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than parent; a
    // non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.content_submenu_new, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSubmenuNewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id set to that view's resource id.
    int id;
    // Order of checks: btn_drawer, then linearLayout, list, spinner and title; a break leaves id
    // set to the id that was not found.
    missingId: {
      id = R.id.btn_drawer;
      ImageButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      // The root is cast instead of searched for, and it must be a ConstraintLayout or a
      // ClassCastException follows; since this comes after the btn_drawer check, a missing
      // btn_drawer is reported before a wrong root type.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContentSubmenuNewBinding((ConstraintLayout) rootView, btnDrawer, layoutMain,
          linearLayout, list, spinner, title);
    }
    // Turns the int id of the missing view into its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
