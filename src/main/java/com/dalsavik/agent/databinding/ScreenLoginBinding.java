/*
 * View binding for screen_login: a LinearLayout root holding three MaterialButtons, two
 * TextInputEditTexts and a ProgressBar. inflate inflates without attaching and hands the root to
 * bind. bind looks up the six children by id in field order, stops at the first one missing and
 * throws with its resource name. Once built, the binding holds only final references, so callers
 * read the views without findViewById.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds screen_login. layoutMain is the root itself, and all other fields are children that must
 * exist.
 */
public final class ScreenLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonForgotPass;

  @NonNull
  public final MaterialButton buttonHelp;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final ProgressBar spinner;

  private ScreenLoginBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonForgotPass, @NonNull MaterialButton buttonHelp,
      @NonNull MaterialButton buttonSubmit, @NonNull TextInputEditText inputEmail,
      @NonNull TextInputEditText inputPassword, @NonNull LinearLayout layoutMain,
      @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.buttonForgotPass = buttonForgotPass;
    this.buttonHelp = buttonHelp;
    this.buttonSubmit = buttonSubmit;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.layoutMain = layoutMain;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; add it to a window or container before use.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the login root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.screen_login, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id set to that view's resource id.
    int id;
    missingId: {
      // Buttons are checked first, then the fields, layoutMain and spinner. This fixed order
      // decides which id the exception names.
      id = R.id.button_forgot_pass;
      MaterialButton buttonForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPass == null) {
        break missingId;
      }

      id = R.id.button_help;
      MaterialButton buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // inputEmail and inputPassword are checked separately, so a layout missing only the password
      // field reports input_password.
      id = R.id.input_email;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      // layoutMain is the root view itself, so it has no lookup and cannot be missing.
      LinearLayout layoutMain = (LinearLayout) rootView;

      // Checked after layoutMain, which cannot fail, so spinner is the last id that can be
      // reported missing.
      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after all
      // lookups have passed.
      return new ScreenLoginBinding((LinearLayout) rootView, buttonForgotPass, buttonHelp,
          buttonSubmit, inputEmail, inputPassword, layoutMain, spinner);
    }
    // For example, if the layout has no spinner, every earlier lookup succeeds, id ends as
    // R.id.spinner, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
