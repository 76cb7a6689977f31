/*
 * Binds the dialog_search_plate layout to typed fields: a search button, a plain EditText plate
 * input and a spinner, all under a LinearLayout root. The two inflate overloads build the views
 * from the layout and pass the root to bind. bind finds the three children in order and throws on
 * the first missing one.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
public final class DialogSearchPlateBinding implements ViewBinding {

  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonSearchPlate;

  /**
   * Same id as the input in DialogInformFineBinding, but typed as EditText here. The type each
   * binding expects follows its own layout.
   */
  @NonNull
  public final EditText inputPlate;

  @NonNull
  public final ProgressBar spinner;

  private DialogSearchPlateBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonSearchPlate,
      @NonNull EditText inputPlate,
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
  public static DialogSearchPlateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and therefore no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchPlateBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching the view; attaching happens via addView only when
    // requested, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_search_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchPlateBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the missing view.
    int id;
    missingId: {
      id = R.id.button_search_plate;
      AppCompatButton buttonSearchPlate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchPlate == null) {
        break missingId;
      }

      id = R.id.input_plate;
      EditText inputPlate = ViewBindings.findChildViewById(rootView, id);
      if (inputPlate == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new DialogSearchPlateBinding((LinearLayout) rootView, buttonSearchPlate, inputPlate,
          spinner);
    }
    // Example: a root lacking input_plate stops at the second lookup with id equal to
    // R.id.input_plate. The spinner lookup is skipped and the message names input_plate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
