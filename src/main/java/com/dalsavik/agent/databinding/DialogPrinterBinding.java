/*
 * Binds the dialog_printer layout to typed fields: a close image button, two AppCompat buttons,
 * two text views and two image views, all under a LinearLayout root. inflate creates the views
 * from the layout resource and forwards the root to bind; callers holding an existing root can
 * call bind directly. bind checks the seven children one after another in declaration order. It
 * returns a binding only if every one is found, and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

/**
 * Connects your code with your layout resource files via ids.
 */
public final class DialogPrinterBinding implements ViewBinding {

  /**
   * Exposed through getRoot. bind casts the root to LinearLayout, so a layout whose top element is
   * another type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final AppCompatButton btnReprint;

  @NonNull
  public final AppCompatButton btnResearch;

  @NonNull
  public final TextView description;

  /**
   * imgPrinter and imgPrinterRed are separate required views; bind needs both to be present, and
   * the binding does not decide which one is shown.
   */
  @NonNull
  public final ImageView imgPrinter;

  @NonNull
  public final ImageView imgPrinterRed;

  @NonNull
  public final TextView title;

  private DialogPrinterBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose,
      @NonNull AppCompatButton btnReprint,
      @NonNull AppCompatButton btnResearch,
      @NonNull TextView description,
      @NonNull ImageView imgPrinter,
      @NonNull ImageView imgPrinterRed,
      @NonNull TextView title
  ) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReprint = btnReprint;
    this.btnResearch = btnResearch;
    this.description = description;
    this.imgPrinter = imgPrinter;
    this.imgPrinterRed = imgPrinterRed;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: a null parent and no attachment, leaving the caller to place getRoot
    // into a container or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrinterBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, but attachment is
    // deferred to addView. Setting attachToParent without a parent therefore fails at addView.
    View root = inflater.inflate(R.layout.dialog_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is the only value carried out of the labelled
    // block when a lookup fails.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_reprint;
      AppCompatButton btnReprint = ViewBindings.findChildViewById(rootView, id);
      if (btnReprint == null) {
        break missingId;
      }

      id = R.id.btn_research;
      AppCompatButton btnResearch = ViewBindings.findChildViewById(rootView, id);
      if (btnResearch == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.img_printer;
      ImageView imgPrinter = ViewBindings.findChildViewById(rootView, id);
      if (imgPrinter == null) {
        break missingId;
      }

      id = R.id.img_printer_red;
      ImageView imgPrinterRed = ViewBindings.findChildViewById(rootView, id);
      if (imgPrinterRed == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reachable after all seven lookups succeed, so every field of the new instance is
      // non-null.
      return new DialogPrinterBinding((LinearLayout) rootView, btnClose, btnReprint, btnResearch,
          description, imgPrinter, imgPrinterRed, title);
    }
    // Example: if btn_close, btn_reprint and btn_research are present but description is missing,
    // id equals R.id.description. The exception message ends with that id's resource name, and
    // img_printer, img_printer_red and title are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
