/*
 * Binds the dialog_forgot_password layout: a LinearLayout root holding a send button, an email
 * input field and a progress bar. Both inflate overloads build the views and pass the root to
 * bind. bind looks up the three children by id in that order and throws a NullPointerException
 * naming the first one missing.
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

public final class DialogForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonSend;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final ProgressBar spinner;

  private DialogForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonSend, @NonNull EditText inputEmail,
      @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.inputEmail = inputEmail;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the dialog's root rather than parent; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException on addView, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id set to that view's resource id.
    int id;
    // The send button is checked first; if button_send and spinner are both missing, id stays at
    // R.id.button_send and the error names it.
    missingId: {
      id = R.id.button_send;
      AppCompatButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.input_email;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Returns only after all three lookups succeed; a root that is not a LinearLayout fails this
      // cast with a ClassCastException.
      return new DialogForgotPasswordBinding((LinearLayout) rootView, buttonSend, inputEmail,
          spinner);
    }
    // id holds the resource id of the failed lookup, and getResourceName turns it into a name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
