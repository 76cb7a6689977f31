/*
 * Binds the dialog_vehicle_info layout to typed fields under a LinearLayout root: a nested
 * LinearLayout, an image view, an AppCompat button and six text views. The two inflate overloads
 * create the views from the layout resource and pass the root to bind, which may also be called
 * with a root inflated elsewhere. bind resolves the nine children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Only a fully resolved binding is ever
 * returned.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class DialogVehicleInfoBinding implements ViewBinding {

  /**
   * Top-level view returned by getRoot; bind casts it to LinearLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found inside the root by id, distinct from rootView itself; bind treats it as
   * required like every other child.
   */
  @NonNull
  public final LinearLayout boxParking;

  @NonNull
  public final ImageView imageVehicle;

  @NonNull
  public final AppCompatButton openTicketDetail;

  @NonNull
  public final TextView textAddress;

  /**
   * Field and id keep the spelling adress; renaming the field requires matching the id in the
   * layout, since bind looks it up by R.id.text_adress_area.
   */
  @NonNull
  public final TextView textAdressArea;

  @NonNull
  public final TextView textArea;

  @NonNull
  public final TextView textMinute;

  @NonNull
  public final TextView textVehicleBrand;

  /**
   * The title id also appears in the dialog_printer layout. Lookups are scoped to the root passed
   * to bind, so the two layouts do not interfere.
   */
  @NonNull
  public final TextView title;

  private DialogVehicleInfoBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout boxParking,
      @NonNull ImageView imageVehicle,
      @NonNull AppCompatButton openTicketDetail,
      @NonNull TextView textAddress,
      @NonNull TextView textAdressArea,
      @NonNull TextView textArea,
      @NonNull TextView textMinute,
      @NonNull TextView textVehicleBrand,
      @NonNull TextView title
  ) {
    this.rootView = rootView;
    this.boxParking = boxParking;
    this.imageVehicle = imageVehicle;
    this.openTicketDetail = openTicketDetail;
    this.textAddress = textAddress;
    this.textAdressArea = textAdressArea;
    this.textArea = textArea;
    this.textMinute = textMinute;
    this.textVehicleBrand = textVehicleBrand;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVehicleInfoBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, addView does it, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.dialog_vehicle_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVehicleInfoBinding bind(@NonNull View rootView) {
    // Set before every lookup so that a break leaves it on the missing view's id.
    int id;
    missingId: {
      // Nine lookups run in the order box_parking, image_vehicle, open_ticket_detail,
      // text_address, text_adress_area, text_area, text_minute, text_vehicle_brand, title.
      id = R.id.box_parking;
      LinearLayout boxParking = ViewBindings.findChildViewById(rootView, id);
      if (boxParking == null) {
        break missingId;
      }

      id = R.id.image_vehicle;
      ImageView imageVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imageVehicle == null) {
        break missingId;
      }

      id = R.id.open_ticket_detail;
      AppCompatButton openTicketDetail = ViewBindings.findChildViewById(rootView, id);
      if (openTicketDetail == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_adress_area;
      TextView textAdressArea = ViewBindings.findChildViewById(rootView, id);
      if (textAdressArea == null) {
        break missingId;
      }

      id = R.id.text_area;
      TextView textArea = ViewBindings.findChildViewById(rootView, id);
      if (textArea == null) {
        break missingId;
      }

      id = R.id.text_minute;
      TextView textMinute = ViewBindings.findChildViewById(rootView, id);
      if (textMinute == null) {
        break missingId;
      }

      id = R.id.text_vehicle_brand;
      TextView textVehicleBrand = ViewBindings.findChildViewById(rootView, id);
      if (textVehicleBrand == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All nine lookups succeeded if control reaches this point, so every field of the new
      // binding is non-null.
      return new DialogVehicleInfoBinding((LinearLayout) rootView, boxParking, imageVehicle,
          openTicketDetail, textAddress, textAdressArea, textArea, textMinute, textVehicleBrand,
          title);
    }
    // Example: a layout that has every view except text_minute stops at the seventh lookup with id
    // equal to R.id.text_minute. text_vehicle_brand and title are not checked, and the message
    // names text_minute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
