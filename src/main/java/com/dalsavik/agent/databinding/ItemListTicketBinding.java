/*
 * Holds the views of an R.layout.item_list_ticket row: a ConstraintLayout root, a sanction image
 * and three text views for area name, date and minute. inflate inflates detached and adds the root
 * to parent when attachToParent is true. bind resolves the children by id in a fixed order and
 * throws NullPointerException naming the first missing one.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ItemListTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSanction;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final TextView textAreaName;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMinute;

  private ItemListTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSanction, @NonNull ConstraintLayout linearLayout3,
      @NonNull TextView textAreaName, @NonNull TextView textDate, @NonNull TextView textMinute) {
    this.rootView = rootView;
    this.imgSanction = imgSanction;
    this.linearLayout3 = linearLayout3;
    this.textAreaName = textAreaName;
    this.textDate = textDate;
    this.textMinute = textMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_list_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTicketBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it naming the failed view; with
    // img_sanction found but text_date absent, the message names text_date.
    missingId: {
      id = R.id.img_sanction;
      ImageView imgSanction = ViewBindings.findChildViewById(rootView, id);
      if (imgSanction == null) {
        break missingId;
      }

      // No lookup and no change to id, so this step is never the one reported missing; a root that
      // is not a ConstraintLayout throws ClassCastException here, before the remaining lookups.
      ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

      id = R.id.text_area_name;
      TextView textAreaName = ViewBindings.findChildViewById(rootView, id);
      if (textAreaName == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_minute;
      TextView textMinute = ViewBindings.findChildViewById(rootView, id);
      if (textMinute == null) {
        break missingId;
      }

      return new ItemListTicketBinding((ConstraintLayout) rootView, imgSanction, linearLayout3,
          textAreaName, textDate, textMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
