/*
 * Binds the dialog_areas_bt layout: a ConstraintLayout root holding an image, a LinearLayout, a
 * RecyclerView list and title and subtitle text views. Both inflate overloads build the views and
 * hand the root to bind. bind resolves the five children in order and returns a binding only when
 * all are present; otherwise it throws a NullPointerException naming the first missing id. No
 * field points at the root, so getRoot is the only way to reach it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class DialogAreasBtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textAreaDialogSubtitle;

  @NonNull
  public final TextView textAreaDialogTitle;

  private DialogAreasBtBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout4, @NonNull RecyclerView list,
      @NonNull TextView textAreaDialogSubtitle, @NonNull TextView textAreaDialogTitle) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.linearLayout4 = linearLayout4;
    this.list = list;
    this.textAreaDialogSubtitle = textAreaDialogSubtitle;
    this.textAreaDialogTitle = textAreaDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAreasBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreasBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the dialog's root rather than parent;
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_areas_bt, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreasBtBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id set to that view's resource id.
    int id;
    // Checked in field order; with both list and text_area_dialog_title missing, the loop stops at
    // list and the error names list.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_area_dialog_subtitle;
      TextView textAreaDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textAreaDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.text_area_dialog_title;
      TextView textAreaDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAreaDialogTitle == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups pass, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException instead of the missing-view error.
      return new DialogAreasBtBinding((ConstraintLayout) rootView, imageView2, linearLayout4, list,
          textAreaDialogSubtitle, textAreaDialogTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName gives its
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
