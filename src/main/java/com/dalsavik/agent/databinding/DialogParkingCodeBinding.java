/*
 * Binds the dialog_parking_code layout to typed fields: a close image, two EditText inputs, a
 * progress bar and a start button, all under a LinearLayout root. The two inflate overloads create
 * the views from the layout resource and hand the root to bind. bind can also be called directly
 * on a root that was inflated elsewhere. It resolves the five children in a fixed order and stops
 * at the first one it cannot find, so a binding object exists only when all five are present.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

/**
 * Connects your code with your layout resource files via ids.
 */
public final class DialogParkingCodeBinding implements ViewBinding {

  /**
   * The view passed to bind and returned by getRoot; all five bound children are found by
   * searching under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText inputCodeNumber;

  @NonNull
  public final EditText inputCodeText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button startParking;

  private DialogParkingCodeBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull EditText inputCodeNumber,
      @NonNull EditText inputCodeText,
      @NonNull ProgressBar progress,
      @NonNull Button startParking
  ) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.inputCodeNumber = inputCodeNumber;
    this.inputCodeText = inputCodeText;
    this.progress = progress;
    this.startParking = startParking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParkingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the layout is inflated detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParkingCodeBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view. Attachment happens only through
    // addView when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_parking_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParkingCodeBinding bind(@NonNull View rootView) {
    // Lookups run closeButton, inputCodeNumber, inputCodeText, progress, startParking. id is set
    // before each one, so a break leaves it on the lookup that failed.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.inputCodeNumber;
      EditText inputCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeNumber == null) {
        break missingId;
      }

      id = R.id.inputCodeText;
      EditText inputCodeText = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.startParking;
      Button startParking = ViewBindings.findChildViewById(rootView, id);
      if (startParking == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast requires the root to be a
      // LinearLayout.
      return new DialogParkingCodeBinding((LinearLayout) rootView, closeButton, inputCodeNumber,
          inputCodeText, progress, startParking);
    }
    // For example, a layout lacking progress yields a NullPointerException whose message ends in
    // the resource name of R.id.progress, and the later startParking lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
