/*
 * Turns the screen_detail_parking layout into a holder object whose public final fields point
 * straight at its views, so callers need not search by id again. Both inflate overloads lead into
 * bind, which walks 32 ids in a fixed order. bind stops at the first view it cannot find;
 * otherwise it passes every reference to the private constructor in one call. The root view is
 * stored twice, as the value getRoot returns and as mainContainer. A holder exists only when every
 * listed view was found, and no field is reassigned afterwards.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalsavik.agent.R;

public final class ScreenDetailParkingBinding implements ViewBinding {
  /**
   * The root of the bound hierarchy, kept private and exposed only through getRoot; it is the same
   * object as mainContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView areaAddress;

  @NonNull
  public final TextView areaCity;

  @NonNull
  public final TextView areaCode;

  @NonNull
  public final TextView areaTimetable;

  @NonNull
  public final TextView areaType;

  @NonNull
  public final NestedScrollView body;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final CheckBox chkDoubleValidation;

  @NonNull
  public final CheckBox chkSanction;

  @NonNull
  public final LinearLayout country;

  @NonNull
  public final ImageView emissionType;

  @NonNull
  public final LinearLayout layoutSanctionDate;

  @NonNull
  public final LinearLayout layoutSanctions;

  @NonNull
  public final LinearLayout layoutValidation;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so this field and
   * getRoot refer to one view.
   */
  @NonNull
  public final CoordinatorLayout mainContainer;

  @NonNull
  public final MaterialButton openReport;

  @NonNull
  public final TextView textAdressArea;

  @NonNull
  public final TextView textAreaName;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView timeLimit;

  @NonNull
  public final TextView timeMax;

  @NonNull
  public final TextView timeStart;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtDateSanction;

  @NonNull
  public final LinearLayout vehicleBoxEmissions;

  @NonNull
  public final LinearLayout vehicleBoxSector;

  @NonNull
  public final TextView vehicleCountry;

  @NonNull
  public final TextView vehicleEmissions;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehiclePlate;

  @NonNull
  public final TextView vehicleSector;

  @NonNull
  public final TextView vehicleType;

  @NonNull
  public final TextView vehicleUsage;

  private ScreenDetailParkingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView areaAddress, @NonNull TextView areaCity, @NonNull TextView areaCode,
      @NonNull TextView areaTimetable, @NonNull TextView areaType, @NonNull NestedScrollView body,
      @NonNull ImageButton btnDrawer, @NonNull CheckBox chkDoubleValidation,
      @NonNull CheckBox chkSanction, @NonNull LinearLayout country, @NonNull ImageView emissionType,
      @NonNull LinearLayout layoutSanctionDate, @NonNull LinearLayout layoutSanctions,
      @NonNull LinearLayout layoutValidation, @NonNull CoordinatorLayout mainContainer,
      @NonNull MaterialButton openReport, @NonNull TextView textAdressArea,
      @NonNull TextView textAreaName, @NonNull TextView textDuration, @NonNull TextView timeLimit,
      @NonNull TextView timeMax, @NonNull TextView timeStart, @NonNull TextView title,
      @NonNull TextView txtDateSanction, @NonNull LinearLayout vehicleBoxEmissions,
      @NonNull LinearLayout vehicleBoxSector, @NonNull TextView vehicleCountry,
      @NonNull TextView vehicleEmissions, @NonNull TextView vehicleName,
      @NonNull TextView vehiclePlate, @NonNull TextView vehicleSector, @NonNull TextView vehicleType,
      @NonNull TextView vehicleUsage) {
    this.rootView = rootView;
    this.areaAddress = areaAddress;
    this.areaCity = areaCity;
    this.areaCode = areaCode;
    this.areaTimetable = areaTimetable;
    this.areaType = areaType;
    this.body = body;
    this.btnDrawer = btnDrawer;
    this.chkDoubleValidation = chkDoubleValidation;
    this.chkSanction = chkSanction;
    this.country = country;
    this.emissionType = emissionType;
    this.layoutSanctionDate = layoutSanctionDate;
    this.layoutSanctions = layoutSanctions;
    this.layoutValidation = layoutValidation;
    this.mainContainer = mainContainer;
    this.openReport = openReport;
    this.textAdressArea = textAdressArea;
    this.textAreaName = textAreaName;
    this.textDuration = textDuration;
    this.timeLimit = timeLimit;
    this.timeMax = timeMax;
    this.timeStart = timeStart;
    this.title = title;
    this.txtDateSanction = txtDateSanction;
    this.vehicleBoxEmissions = vehicleBoxEmissions;
    this.vehicleBoxSector = vehicleBoxSector;
    this.vehicleCountry = vehicleCountry;
    this.vehicleEmissions = vehicleEmissions;
    this.vehicleName = vehicleName;
    this.vehiclePlate = vehiclePlate;
    this.vehicleSector = vehicleSector;
    this.vehicleType = vehicleType;
    this.vehicleUsage = vehicleUsage;
  }

  /**
   * Returns the view that was passed to bind, typed as CoordinatorLayout rather than plain View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the inflated root gets no layout parameters
   * from a container until a caller adds it to one.
   */
  @NonNull
  public static ScreenDetailParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it; with attachToParent false, parent may be null.
   */
  @NonNull
  public static ScreenDetailParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when asked, so parent only lends its layout parameters
    // to the root; the attach step is the separate addView below.
    View root = inflater.inflate(R.layout.screen_detail_parking, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after inflation has finished and before
      // binding.
      parent.addView(root);
    }
    // Any lookup failure in bind surfaces here as a NullPointerException, after the view may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view from any source, such as one inflated elsewhere, and searches only below it.
   * The root must be a CoordinatorLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ScreenDetailParkingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and id is overwritten before each one, so the error names the
      // first absent view. If areaAddress and areaCity exist but areaCode does not, id still holds
      // R.id.areaCode when the block is left.
      id = R.id.areaAddress;
      TextView areaAddress = ViewBindings.findChildViewById(rootView, id);
      if (areaAddress == null) {
        break missingId;
      }

      id = R.id.areaCity;
      TextView areaCity = ViewBindings.findChildViewById(rootView, id);
      if (areaCity == null) {
        break missingId;
      }

      id = R.id.areaCode;
      TextView areaCode = ViewBindings.findChildViewById(rootView, id);
      if (areaCode == null) {
        break missingId;
      }

      id = R.id.areaTimetable;
      TextView areaTimetable = ViewBindings.findChildViewById(rootView, id);
      if (areaTimetable == null) {
        break missingId;
      }

      id = R.id.areaType;
      TextView areaType = ViewBindings.findChildViewById(rootView, id);
      if (areaType == null) {
        break missingId;
      }

      id = R.id.body;
      NestedScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_drawer;
      ImageButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.chk_double_validation;
      CheckBox chkDoubleValidation = ViewBindings.findChildViewById(rootView, id);
      if (chkDoubleValidation == null) {
        break missingId;
      }

      id = R.id.chk_sanction;
      CheckBox chkSanction = ViewBindings.findChildViewById(rootView, id);
      if (chkSanction == null) {
        break missingId;
      }

      id = R.id.country;
      LinearLayout country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.emissionType;
      ImageView emissionType = ViewBindings.findChildViewById(rootView, id);
      if (emissionType == null) {
        break missingId;
      }

      id = R.id.layout_sanction_date;
      LinearLayout layoutSanctionDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutSanctionDate == null) {
        break missingId;
      }

      id = R.id.layout_sanctions;
      LinearLayout layoutSanctions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSanctions == null) {
        break missingId;
      }

      id = R.id.layout_validation;
      LinearLayout layoutValidation = ViewBindings.findChildViewById(rootView, id);
      if (layoutValidation == null) {
        break missingId;
      }

      // The cast sits between lookups, so with a wrong root type a missing view earlier in the
      // list is still reported as a NullPointerException. A missing view later in the list is
      // never reached, because the ClassCastException is thrown here first.
      CoordinatorLayout mainContainer = (CoordinatorLayout) rootView;

      id = R.id.openReport;
      MaterialButton openReport = ViewBindings.findChildViewById(rootView, id);
      if (openReport == null) {
        break missingId;
      }

      id = R.id.text_adress_area;
      TextView textAdressArea = ViewBindings.findChildViewById(rootView, id);
      if (textAdressArea == null) {
        break missingId;
      }

      id = R.id.text_area_name;
      TextView textAreaName = ViewBindings.findChildViewById(rootView, id);
      if (textAreaName == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.timeLimit;
      TextView timeLimit = ViewBindings.findChildViewById(rootView, id);
      if (timeLimit == null) {
        break missingId;
      }

      id = R.id.timeMax;
      TextView timeMax = ViewBindings.findChildViewById(rootView, id);
      if (timeMax == null) {
        break missingId;
      }

      id = R.id.timeStart;
      TextView timeStart = ViewBindings.findChildViewById(rootView, id);
      if (timeStart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_date_sanction;
      TextView txtDateSanction = ViewBindings.findChildViewById(rootView, id);
      if (txtDateSanction == null) {
        break missingId;
      }

      id = R.id.vehicleBoxEmissions;
      LinearLayout vehicleBoxEmissions = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBoxEmissions == null) {
        break missingId;
      }

      id = R.id.vehicleBoxSector;
      LinearLayout vehicleBoxSector = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBoxSector == null) {
        break missingId;
      }

      id = R.id.vehicleCountry;
      TextView vehicleCountry = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCountry == null) {
        break missingId;
      }

      id = R.id.vehicleEmissions;
      TextView vehicleEmissions = ViewBindings.findChildViewById(rootView, id);
      if (vehicleEmissions == null) {
        break missingId;
      }

      id = R.id.vehicleName;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.vehiclePlate;
      TextView vehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlate == null) {
        break missingId;
      }

      id = R.id.vehicleSector;
      TextView vehicleSector = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSector == null) {
        break missingId;
      }

      id = R.id.vehicleType;
      TextView vehicleType = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType == null) {
        break missingId;
      }

      id = R.id.vehicleUsage;
      TextView vehicleUsage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleUsage == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded; the root is cast again for the rootView
      // parameter, and mainContainer carries the same object. Arguments are positional, so their
      // order must follow the constructor's parameter list exactly.
      return new ScreenDetailParkingBinding((CoordinatorLayout) rootView, areaAddress, areaCity,
          areaCode, areaTimetable, areaType, body, btnDrawer, chkDoubleValidation, chkSanction,
          country, emissionType, layoutSanctionDate, layoutSanctions, layoutValidation, mainContainer,
          openReport, textAdressArea, textAreaName, textDuration, timeLimit, timeMax, timeStart,
          title, txtDateSanction, vehicleBoxEmissions, vehicleBoxSector, vehicleCountry,
          vehicleEmissions, vehicleName, vehiclePlate, vehicleSector, vehicleType, vehicleUsage);
    }
    // Turns the numeric id kept by the labeled block into its resource name, in the form
    // package:id/entry; in the example above it ends in id/areaCode.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, never by returning null, so callers of inflate and bind
    // either get a complete holder or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
