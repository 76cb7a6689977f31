/*
 * Holds the views of the fragment_information screen: a header layout, a drawer button, a title,
 * four AppCompat buttons and an app version text, all under a RelativeLayout root. Callers either
 * use inflate, which passes the new root to bind, or call bind on a root they already have. bind
 * looks up the eight views in a fixed order and returns only when every one exists. The fields are
 * final and set once, so the binding keeps the views found at bind time.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class FragmentInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final AppCompatButton buttonFaqs;

  @NonNull
  public final AppCompatButton buttonHowItWorks;

  @NonNull
  public final AppCompatButton buttonPrivacity;

  @NonNull
  public final AppCompatButton buttonTerms;

  /**
   * Found by id like the other views; it is a child of the root, which getRoot returns separately.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView title;

  private FragmentInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appVersion, @NonNull ImageButton btnDrawer,
      @NonNull AppCompatButton buttonFaqs, @NonNull AppCompatButton buttonHowItWorks,
      @NonNull AppCompatButton buttonPrivacity, @NonNull AppCompatButton buttonTerms,
      @NonNull LinearLayout header, @NonNull TextView title) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.btnDrawer = btnDrawer;
    this.buttonFaqs = buttonFaqs;
    this.buttonHowItWorks = buttonHowItWorks;
    this.buttonPrivacity = buttonPrivacity;
    this.buttonTerms = buttonTerms;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the caller
    // must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent, and addView then
    // attaches the view. attachToParent true with a null parent throws a NullPointerException from
    // addView.
    View root = inflater.inflate(R.layout.fragment_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, with id holding that view's id. So if
    // button_faqs and button_terms are both missing, the message names only button_faqs.
    missingId: {
      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btn_drawer;
      ImageButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.button_faqs;
      AppCompatButton buttonFaqs = ViewBindings.findChildViewById(rootView, id);
      if (buttonFaqs == null) {
        break missingId;
      }

      id = R.id.button_how_it_works;
      AppCompatButton buttonHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (buttonHowItWorks == null) {
        break missingId;
      }

      id = R.id.button_privacity;
      AppCompatButton buttonPrivacity = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacity == null) {
        break missingId;
      }

      id = R.id.button_terms;
      AppCompatButton buttonTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonTerms == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight views were found; throws ClassCastException if the root is not
      // a RelativeLayout.
      return new FragmentInformationBinding((RelativeLayout) rootView, appVersion, btnDrawer,
          buttonFaqs, buttonHowItWorks, buttonPrivacity, buttonTerms, header, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
