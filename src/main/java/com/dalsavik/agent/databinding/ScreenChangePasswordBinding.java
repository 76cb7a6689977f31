/*
 * View binding for the screen_change_password layout: three password inputs, a hidden password
 * field, a username field of the app's InvisibleField type, an action button, a spinner and two
 * containers. bind searches for nine child ids in a fixed order and takes the CoordinatorLayout
 * root as mainContainer. At the first missing id, it leaves the labeled block and throws a
 * NullPointerException carrying that id's resource name. The inflate overloads only create the
 * view tree and delegate to bind, so the same checks apply to new and existing views.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalsavik.agent.R;
import com.dalsavik.agent.ui.feature_change_password.InvisibleField;

public final class ScreenChangePasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton actionChangePassword;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextInputEditText hiddenPassword;

  @NonNull
  public final TextInputEditText inputPasswordNew;

  @NonNull
  public final TextInputEditText inputPasswordOld;

  @NonNull
  public final TextInputEditText inputPasswordRepeat;

  @NonNull
  public final TextInputLayout inputlayoutPasswordOld;

  @NonNull
  public final CoordinatorLayout mainContainer;

  @NonNull
  public final ProgressBar spinner;

  /**
   * Typed as the app's InvisibleField; bind assigns it from the generic lookup, so a view of
   * another class with this id fails there with ClassCastException.
   */
  @NonNull
  public final InvisibleField username;

  private ScreenChangePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton actionChangePassword, @NonNull LinearLayout body,
      @NonNull TextInputEditText hiddenPassword, @NonNull TextInputEditText inputPasswordNew,
      @NonNull TextInputEditText inputPasswordOld, @NonNull TextInputEditText inputPasswordRepeat,
      @NonNull TextInputLayout inputlayoutPasswordOld, @NonNull CoordinatorLayout mainContainer,
      @NonNull ProgressBar spinner, @NonNull InvisibleField username) {
    this.rootView = rootView;
    this.actionChangePassword = actionChangePassword;
    this.body = body;
    this.hiddenPassword = hiddenPassword;
    this.inputPasswordNew = inputPasswordNew;
    this.inputPasswordOld = inputPasswordOld;
    this.inputPasswordRepeat = inputPasswordRepeat;
    this.inputlayoutPasswordOld = inputlayoutPasswordOld;
    this.mainContainer = mainContainer;
    this.spinner = spinner;
    this.username = username;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, letting the parent supply layout parameters only; attachment
    // happens in the next step, and with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.screen_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break from the labeled block leaves it on the first
    // view that was not found.
    missingId: {
      id = R.id.action_change_password;
      MaterialButton actionChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (actionChangePassword == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.hidden_password;
      TextInputEditText hiddenPassword = ViewBindings.findChildViewById(rootView, id);
      if (hiddenPassword == null) {
        break missingId;
      }

      id = R.id.input_password_new;
      TextInputEditText inputPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordNew == null) {
        break missingId;
      }

      id = R.id.input_password_old;
      TextInputEditText inputPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordOld == null) {
        break missingId;
      }

      id = R.id.input_password_repeat;
      TextInputEditText inputPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordRepeat == null) {
        break missingId;
      }

      // The TextInputLayout around the old password is checked separately from inputPasswordOld
      // inside it, so both ids must exist.
      id = R.id.inputlayout_password_old;
      TextInputLayout inputlayoutPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutPasswordOld == null) {
        break missingId;
      }

      // The root is used directly as mainContainer, taken by cast; a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout mainContainer = (CoordinatorLayout) rootView;

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.username;
      // findChildViewById is generic, so the result is cast to InvisibleField at this assignment.
      InvisibleField username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root goes in twice, so getRoot() and mainContainer are the same object.
      return new ScreenChangePasswordBinding((CoordinatorLayout) rootView, actionChangePassword,
          body, hiddenPassword, inputPasswordNew, inputPasswordOld, inputPasswordRepeat,
          inputlayoutPasswordOld, mainContainer, spinner, username);
    }
    // The message uses the full resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
