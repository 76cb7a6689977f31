/*
 * Binds the dialog_update_optional layout to two buttons and a message text view under a
 * LinearLayout root. Either inflate overload builds the views from the layout and passes the root
 * to bind. bind checks optionNegative, optionPositive and updateMessage in that order and throws
 * on the first missing one. A binding is returned only when all three are present.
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
public final class DialogUpdateOptionalBinding implements ViewBinding {

  /**
   * Returned by getRoot; it must be a LinearLayout, because bind casts the root before
   * constructing the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button optionNegative;

  @NonNull
  public final Button optionPositive;

  @NonNull
  public final TextView updateMessage;

  private DialogUpdateOptionalBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button optionNegative,
      @NonNull Button optionPositive,
      @NonNull TextView updateMessage
  ) {
    this.rootView = rootView;
    this.optionNegative = optionNegative;
    this.optionPositive = optionPositive;
    this.updateMessage = updateMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller decides where getRoot is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateOptionalBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false defers attaching to the addView call, so layout params can come from parent without
    // the inflater adding the view. attachToParent set to true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_update_optional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateOptionalBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that it names the failed view after a break.
    int id;
    missingId: {
      id = R.id.optionNegative;
      Button optionNegative = ViewBindings.findChildViewById(rootView, id);
      if (optionNegative == null) {
        break missingId;
      }

      id = R.id.optionPositive;
      Button optionPositive = ViewBindings.findChildViewById(rootView, id);
      if (optionPositive == null) {
        break missingId;
      }

      id = R.id.updateMessage;
      TextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null, so none of the fields is null.
      return new DialogUpdateOptionalBinding((LinearLayout) rootView, optionNegative, optionPositive,
          updateMessage);
    }
    // Example: if optionNegative is missing, id is R.id.optionNegative and the other two lookups
    // never run, even when those views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
