/*
 * View binding for activity_remember_password_screen. inflate always inflates without attaching
 * and then defers to bind. bind finds btnClose, buttonSubmit, inputEmail and spinner below the
 * root, and fails fast on the first absent id. layoutMain and rootView are the same LinearLayout,
 * so changes made through one show through the other. The fields are final and hold the views
 * found at bind time, so a re-inflated layout needs a new binding.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dalsavik.agent.R;

/**
 * Binds activity_remember_password_screen. layoutMain is the root itself, and all other fields are
 * children that must exist.
 */
public final class ActivityRememberPasswordScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final ProgressBar spinner;

  private ActivityRememberPasswordScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull MaterialButton buttonSubmit,
      @NonNull TextInputEditText inputEmail, @NonNull LinearLayout layoutMain,
      @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.buttonSubmit = buttonSubmit;
    this.inputEmail = inputEmail;
    this.layoutMain = layoutMain;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRememberPasswordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRememberPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps the inflater's return value the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_remember_password_screen, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRememberPasswordScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id set to that view's resource id.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing, the message names only
      // the first of these ids.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      // layoutMain is the root view itself, so it has no lookup and cannot be missing.
      LinearLayout layoutMain = (LinearLayout) rootView;

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as layoutMain.
      return new ActivityRememberPasswordScreenBinding((LinearLayout) rootView, btnClose,
          buttonSubmit, inputEmail, layoutMain, spinner);
    }
    // Reached only through a break, where id holds the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
