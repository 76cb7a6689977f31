/*
 * View binding for the item_view_reported_vehicle layout, holding eight child views plus the root.
 * inflate builds the tree and hands it to bind, which resolves the views in a fixed order and
 * either returns the holder or throws once the first id is missing. The root also serves as
 * layoutMain and is taken by cast, not by lookup. All fields are final and are set once in the
 * private constructor, so instances come only from inflate or bind.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsavik.agent.R;

public final class ItemViewReportedVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LinearLayout layoutStatusAnnulled;

  @NonNull
  public final LinearLayout layoutStatusContainer;

  @NonNull
  public final LinearLayout layoutStatusPaid;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView txtNumPictures;

  @NonNull
  public final TextView typeOfReport;

  @NonNull
  public final TextView vehiclePlate;

  private ItemViewReportedVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull ConstraintLayout layoutMain,
      @NonNull LinearLayout layoutStatusAnnulled, @NonNull LinearLayout layoutStatusContainer,
      @NonNull LinearLayout layoutStatusPaid, @NonNull TextView time,
      @NonNull TextView txtNumPictures, @NonNull TextView typeOfReport,
      @NonNull TextView vehiclePlate) {
    this.rootView = rootView;
    this.content = content;
    this.layoutMain = layoutMain;
    this.layoutStatusAnnulled = layoutStatusAnnulled;
    this.layoutStatusContainer = layoutStatusContainer;
    this.layoutStatusPaid = layoutStatusPaid;
    this.time = time;
    this.txtNumPictures = txtNumPictures;
    this.typeOfReport = typeOfReport;
    this.vehiclePlate = vehiclePlate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewReportedVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewReportedVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only provides layout parameters, and addView below
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_reported_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewReportedVehicleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first; on a null result the break exits the block with id still
    // naming the missing view, and execution falls through to the throw after it.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Taken from the root by cast, between the lookups; if the root is not a ConstraintLayout
      // this throws ClassCastException before the remaining ids are checked.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.layout_status_annulled;
      LinearLayout layoutStatusAnnulled = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusAnnulled == null) {
        break missingId;
      }

      id = R.id.layout_status_container;
      LinearLayout layoutStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusContainer == null) {
        break missingId;
      }

      id = R.id.layout_status_paid;
      LinearLayout layoutStatusPaid = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusPaid == null) {
        break missingId;
      }

      // Lookups continue in order, so when several views are missing only the first of them is
      // reported.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.txt_num_pictures;
      TextView txtNumPictures = ViewBindings.findChildViewById(rootView, id);
      if (txtNumPictures == null) {
        break missingId;
      }

      id = R.id.typeOfReport;
      TextView typeOfReport = ViewBindings.findChildViewById(rootView, id);
      if (typeOfReport == null) {
        break missingId;
      }

      id = R.id.vehiclePlate;
      TextView vehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlate == null) {
        break missingId;
      }

      // rootView and layoutMain receive the same object, so getRoot() and layoutMain are
      // interchangeable.
      return new ItemViewReportedVehicleBinding((ConstraintLayout) rootView, content, layoutMain,
          layoutStatusAnnulled, layoutStatusContainer, layoutStatusPaid, time, txtNumPictures,
          typeOfReport, vehiclePlate);
    }
    // getResourceName converts the failing id into its full resource name for the message; it
    // throws Resources.NotFoundException if the id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
