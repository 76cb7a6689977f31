/*
 * Binds the views of the fragment_support layout to typed final fields, so callers reach each view
 * without repeated lookups. Either inflate overload builds the view tree from that layout and
 * passes its root to bind. Callers that already hold an inflated tree call bind directly. bind
 * searches below the root for each required ID, casts the root itself to RelativeLayout, and only
 * then constructs the binding. If any required ID is absent, bind throws rather than returning a
 * partly filled object.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalsavik.agent.R;

/**
 * A view binding for the {@code fragment_support.xml} layout file.
 *
 * <p>Provides references to all views with IDs and functions to inflate the layout.
 */
public final class FragmentSupportBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; it is the same object that is stored
   * in container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final Button buttonMailSubjects;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final CardView cardBox;

  /**
   * Refers to the root view itself, not a child, because bind fills it by casting the root instead
   * of searching for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final EditText inputMessage;

  @NonNull
  public final ProgressBar spinnerAction;

  @NonNull
  public final TextView textMinorMajor;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewStub viewStub;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private FragmentSupportBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnDrawer, @NonNull Button buttonMailSubjects,
      @NonNull MaterialButton buttonSubmit, @NonNull CardView cardBox,
      @NonNull RelativeLayout container, @NonNull LinearLayout header,
      @NonNull EditText inputMessage, @NonNull ProgressBar spinnerAction,
      @NonNull TextView textMinorMajor, @NonNull TextView title, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.buttonMailSubjects = buttonMailSubjects;
    this.buttonSubmit = buttonSubmit;
    this.cardBox = cardBox;
    this.container = container;
    this.header = header;
    this.inputMessage = inputMessage;
    this.spinnerAction = spinnerAction;
    this.textMinorMajor = textMinorMajor;
    this.title = title;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout_ attributes
   * against, so those attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only supplies layout parameters, then adds the root by
   * hand when attachToParent is true. In that case parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_drawer;
      ImageButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.button_mail_subjects;
      Button buttonMailSubjects = ViewBindings.findChildViewById(rootView, id);
      if (buttonMailSubjects == null) {
        break missingId;
      }

      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.cardBox;
      CardView cardBox = ViewBindings.findChildViewById(rootView, id);
      if (cardBox == null) {
        break missingId;
      }

      // The root is this view rather than a descendant, so it is cast instead of looked up and id
      // is not changed. A root that is not a RelativeLayout fails here with a ClassCastException,
      // not with the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.input_message;
      EditText inputMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.spinner_action;
      ProgressBar spinnerAction = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAction == null) {
        break missingId;
      }

      id = R.id.text_minor_major;
      TextView textMinorMajor = ViewBindings.findChildViewById(rootView, id);
      if (textMinorMajor == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_stub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new FragmentSupportBinding((RelativeLayout) rootView, btnDrawer, buttonMailSubjects,
          buttonSubmit, cardBox, container, header, inputMessage, spinnerAction, textMinorMajor,
          title, viewStub);
    }
    // Converts the numeric ID into its full resource name, of the form package:id/title when title
    // is missing, so the message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
