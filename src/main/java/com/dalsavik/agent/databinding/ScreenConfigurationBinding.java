/*
 * View binding for the screen_configuration layout, whose LinearLayout root holds a header with a
 * drawer button and title, three buttons, a minutes label and a spinner. inflate creates the tree
 * and calls bind, which checks seven child ids in order and takes the root itself as container.
 * The first id not found ends the labeled block and is reported through a NullPointerException
 * with its resource name. The fields are final and set only in the private constructor.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ScreenConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final AppCompatButton buttonChangeMinutes;

  @NonNull
  public final AppCompatButton buttonChangePassword;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatButton selectPrinter;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView textMinuteToWarn;

  @NonNull
  public final TextView title;

  private ScreenConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDrawer, @NonNull AppCompatButton buttonChangeMinutes,
      @NonNull AppCompatButton buttonChangePassword, @NonNull LinearLayout container,
      @NonNull LinearLayout header, @NonNull AppCompatButton selectPrinter,
      @NonNull ProgressBar spinner, @NonNull TextView textMinuteToWarn, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.buttonChangeMinutes = buttonChangeMinutes;
    this.buttonChangePassword = buttonChangePassword;
    this.container = container;
    this.header = header;
    this.selectPrinter = selectPrinter;
    this.spinner = spinner;
    this.textMinuteToWarn = textMinuteToWarn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent supplies only layout parameters, and addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenConfigurationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the missing view, which the
    // code after the block reports.
    missingId: {
      id = R.id.btn_drawer;
      ImageButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.button_change_minutes;
      AppCompatButton buttonChangeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeMinutes == null) {
        break missingId;
      }

      id = R.id.button_change_password;
      AppCompatButton buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      // container is the root itself, taken by cast; a root of another type throws
      // ClassCastException here, before header and the later ids are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.selectPrinter;
      AppCompatButton selectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (selectPrinter == null) {
        break missingId;
      }

      // The lookup searches only beneath this root, so views with the same id in other layouts do
      // not interfere.
      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text_minute_to_warn;
      TextView textMinuteToWarn = ViewBindings.findChildViewById(rootView, id);
      if (textMinuteToWarn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and container receive the same object, so getRoot() and container return one
      // view.
      return new ScreenConfigurationBinding((LinearLayout) rootView, btnDrawer,
          buttonChangeMinutes, buttonChangePassword, container, header, selectPrinter, spinner,
          textMinuteToWarn, title);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
