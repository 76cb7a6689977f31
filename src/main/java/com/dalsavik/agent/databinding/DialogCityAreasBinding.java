/*
 * Binds the dialog_city_areas layout: a LinearLayout root holding a code input field, a
 * RecyclerView list and a progress bar. Both inflate overloads create the views and pass the root
 * to bind. bind resolves the three children in that order and returns a binding only when all
 * exist; otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class DialogCityAreasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputCode;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  private DialogCityAreasBinding(@NonNull LinearLayout rootView, @NonNull EditText inputCode,
      @NonNull RecyclerView list, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.inputCode = inputCode;
    this.list = list;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCityAreasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCityAreasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return this layout's root rather than parent; a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_city_areas, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCityAreasBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id set to that view's resource id.
    int id;
    // If input_code is present but list and progress_bar are both missing, the block is left at
    // list and the error names list.
    missingId: {
      id = R.id.input_code;
      EditText inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws a ClassCastException here, after
      // all three lookups pass.
      return new DialogCityAreasBinding((LinearLayout) rootView, inputCode, list, progressBar);
    }
    // getResourceName turns the int id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
