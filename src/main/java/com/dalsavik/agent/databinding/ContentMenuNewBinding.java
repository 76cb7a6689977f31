/*
 * Binds the content_menu_new layout to typed references: a LinearLayout root holding a city-change
 * button, four option buttons, a city logo and four labels. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each child by resource id in a fixed order and throws a
 * NullPointerException that names the first one it cannot find. The root is stored both as the
 * value of getRoot and as layoutMain, so the two refer to one object, and every reference is set
 * once in the private constructor.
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

public final class ContentMenuNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnChangeCity;

  @NonNull
  public final AppCompatButton buttonOptionConfig;

  @NonNull
  public final AppCompatButton buttonOptionInfo;

  @NonNull
  public final AppCompatButton buttonOptionLogout;

  @NonNull
  public final AppCompatButton buttonOptionSupport;

  @NonNull
  public final ImageView imgCityLogo;

  @NonNull
  public final TextView labelAgent;

  @NonNull
  public final TextView labelCityName;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelName;

  /**
   * Not found by id: bind assigns the root view itself here, because the child lookups below
   * search only beneath the root.
   */
  @NonNull
  public final LinearLayout layoutMain;

  /**
   * Private so that instances come only from bind, which passes a view in every argument only
   * after each lookup has succeeded.
   */
  private ContentMenuNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnChangeCity, @NonNull AppCompatButton buttonOptionConfig,
      @NonNull AppCompatButton buttonOptionInfo, @NonNull AppCompatButton buttonOptionLogout,
      @NonNull AppCompatButton buttonOptionSupport, @NonNull ImageView imgCityLogo,
      @NonNull TextView labelAgent, @NonNull TextView labelCityName, @NonNull TextView labelEmail,
      @NonNull TextView labelName, @NonNull LinearLayout layoutMain) {
    this.rootView = rootView;
    this.btnChangeCity = btnChangeCity;
    this.buttonOptionConfig = buttonOptionConfig;
    this.buttonOptionInfo = buttonOptionInfo;
    this.buttonOptionLogout = buttonOptionLogout;
    this.buttonOptionSupport = buttonOptionSupport;
    this.imgCityLogo = imgCityLogo;
    this.labelAgent = labelAgent;
    this.labelCityName = labelCityName;
    this.labelEmail = labelEmail;
    this.labelName = labelName;
    this.layoutMain = layoutMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMenuNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMenuNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, while a non-null parent still supplies layout params; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.content_menu_new, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException on the next line, so
    // callers must pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMenuNewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id set to that view's resource id.
    int id;
    // Lookups run in this order, so when several views are absent the error names the earliest;
    // with label_email and label_name both gone, id holds R.id.label_email when the block is left.
    missingId: {
      id = R.id.btn_change_city;
      // findChildViewById searches only beneath rootView and returns null, not an exception, when
      // no child has the id.
      ImageButton btnChangeCity = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCity == null) {
        break missingId;
      }

      id = R.id.button_option_config;
      AppCompatButton buttonOptionConfig = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionConfig == null) {
        break missingId;
      }

      id = R.id.button_option_info;
      AppCompatButton buttonOptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionInfo == null) {
        break missingId;
      }

      id = R.id.button_option_logout;
      AppCompatButton buttonOptionLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionLogout == null) {
        break missingId;
      }

      id = R.id.button_option_support;
      AppCompatButton buttonOptionSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionSupport == null) {
        break missingId;
      }

      id = R.id.img_city_logo;
      ImageView imgCityLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgCityLogo == null) {
        break missingId;
      }

      id = R.id.label_agent;
      TextView labelAgent = ViewBindings.findChildViewById(rootView, id);
      if (labelAgent == null) {
        break missingId;
      }

      id = R.id.label_city_name;
      TextView labelCityName = ViewBindings.findChildViewById(rootView, id);
      if (labelCityName == null) {
        break missingId;
      }

      id = R.id.label_email;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, but only after all
      // ten lookups have succeeded.
      LinearLayout layoutMain = (LinearLayout) rootView;

      return new ContentMenuNewBinding((LinearLayout) rootView, btnChangeCity, buttonOptionConfig,
          buttonOptionInfo, buttonOptionLogout, buttonOptionSupport, imgCityLogo, labelAgent,
          labelCityName, labelEmail, labelName, layoutMain);
    }
    // Reached only through a break, and every break follows an assignment of id, so id is the
    // failing lookup's id; getResourceName turns it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
