/*
 * Binds the dialog_update_mandatory layout to a download button and a message text view under a
 * LinearLayout root. inflate builds the views and passes the root to bind, which requires both
 * children and throws a NullPointerException naming whichever it finds missing first.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

/**
 * Connects your code with your layout resource files via ids.
 */
public final class DialogUpdateMandatoryBinding implements ViewBinding {

  /**
   * Returned by getRoot; bind casts the passed root to LinearLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button download;

  @NonNull
  public final TextView updateMessage;

  private DialogUpdateMandatoryBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button download,
      @NonNull TextView updateMessage
  ) {
    this.rootView = rootView;
    this.download = download;
    this.updateMessage = updateMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateMandatoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the view is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateMandatoryBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only shapes layout params here; adding to it happens in addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update_mandatory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateMandatoryBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it on the view that is absent.
    int id;
    missingId: {
      id = R.id.download;
      Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.updateMessage;
      TextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      return new DialogUpdateMandatoryBinding((LinearLayout) rootView, download, updateMessage);
    }
    // Example: with download present and updateMessage absent, the message ends with the resource
    // name of R.id.updateMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
