/*
 * Holds the views of an R.layout.item_list_ticket_sanction row: a ConstraintLayout root, a content
 * container, three status containers for annulled, paid and their common container, and text views
 * for time, report type and vehicle plate. bind resolves seven children by id in a fixed order and
 * reuses the root as layoutMain. inflate inflates detached and attaches the root to parent itself
 * when asked.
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

public final class ItemListTicketSanctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Always the same object as rootView, assigned in bind without any lookup.
   */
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
  public final TextView typeOfReport;

  @NonNull
  public final TextView vehiclePlate;

  private ItemListTicketSanctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull ConstraintLayout layoutMain,
      @NonNull LinearLayout layoutStatusAnnulled, @NonNull LinearLayout layoutStatusContainer,
      @NonNull LinearLayout layoutStatusPaid, @NonNull TextView time,
      @NonNull TextView typeOfReport, @NonNull TextView vehiclePlate) {
    this.rootView = rootView;
    this.content = content;
    this.layoutMain = layoutMain;
    this.layoutStatusAnnulled = layoutStatusAnnulled;
    this.layoutStatusContainer = layoutStatusContainer;
    this.layoutStatusPaid = layoutStatusPaid;
    this.time = time;
    this.typeOfReport = typeOfReport;
    this.vehiclePlate = vehiclePlate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTicketSanctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTicketSanctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the row's own root; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_list_ticket_sanction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTicketSanctionBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in declaration order and id is set before each, so a break leaves it
    // naming the first absent view; for example, layout_status_paid when content, annulled and
    // container are found but that one is not.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root cast runs only after content is found, so a wrong root type throws
      // ClassCastException only once content exists.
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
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

      // Every view is non-null here, matching the constructor's @NonNull parameters.
      return new ItemListTicketSanctionBinding((ConstraintLayout) rootView, content, layoutMain,
          layoutStatusAnnulled, layoutStatusContainer, layoutStatusPaid, time, typeOfReport,
          vehiclePlate);
    }
    // Reached only through a break; the exception message carries the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
