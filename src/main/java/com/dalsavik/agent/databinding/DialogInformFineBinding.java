/*
 * Binds the dialog_inform_fine layout to typed fields: a search button, an auto-completing plate
 * input and a spinner, all under a LinearLayout root. Callers get an instance either from one of
 * the two inflate overloads, which build the views from the layout resource, or by passing an
 * already inflated root to bind. Both paths end in bind, which looks up the three children in a
 * fixed order and throws on the first one it cannot find.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

/**
 * Connects your code with your layout resource files via ids.
 */
public final class DialogInformFineBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind casts the passed root to LinearLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonSearchPlate;

  @NonNull
  public final AutoCompleteTextView inputPlate;

  @NonNull
  public final ProgressBar spinner;

  private DialogInformFineBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonSearchPlate,
      @NonNull AutoCompleteTextView inputPlate,
      @NonNull ProgressBar spinner
  ) {
    this.rootView = rootView;
    this.buttonSearchPlate = buttonSearchPlate;
    this.inputPlate = inputPlate;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInformFineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInformFineBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent, while
    // attaching happens only through the explicit addView below. attachToParent set to true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_inform_fine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInformFineBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.button_search_plate;
      AppCompatButton buttonSearchPlate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchPlate == null) {
        break missingId;
      }

      id = R.id.input_plate;
      AutoCompleteTextView inputPlate = ViewBindings.findChildViewById(rootView, id);
      if (inputPlate == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new DialogInformFineBinding((LinearLayout) rootView, buttonSearchPlate, inputPlate,
          spinner);
    }
    // Example: if button_search_plate and input_plate are found but spinner is not, id is still
    // R.id.spinner. The message then ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
