/*
 * Declares the typed view fields and the bindable viewModel for the create-report layout, plus
 * static factories that inflate or bind it. Each non-deprecated factory passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload. That overload calls
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_create_report. setViewModel is
 * abstract, and ActivityCreateReportBindingImpl implements it by storing mViewModel and scheduling
 * a rebind. The view fields are final and set once from the constructor arguments.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalsavik.agent.R;
import com.dalsavik.agent.ui.create_report.SanctionViewModel;

/**
 * A subclass must supply every view in exactly the order of the constructor parameters. A swap of
 * two views of the same type would compile but bind the wrong widget.
 */
public abstract class ActivityCreateReportBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnPreview;

  @NonNull
  public final TextView desc;

  @NonNull
  public final AppCompatEditText editTextPlate;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView iconCopy;

  @NonNull
  public final ImageView iconOCR;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ConstraintLayout layoutExpand;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ConstraintLayout llPlate;

  @NonNull
  public final TextInputEditText multilineEditText;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final MaterialButton sendInfo;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleAddress;

  @NonNull
  public final TextView titlePlate;

  @NonNull
  public final TextView titleZone;

  @NonNull
  public final TextView titleZoneCode;

  @NonNull
  public final TextView txtArea;

  @NonNull
  public final TextView txtObservations;

  @NonNull
  public final TextView txtPlate;

  @NonNull
  public final TextView txtTypeReport;

  @NonNull
  public final TextView valueAddress;

  @NonNull
  public final TextView valuePlate;

  @NonNull
  public final TextView valueZone;

  @NonNull
  public final TextView valueZoneCode;

  @Bindable
  protected SanctionViewModel mViewModel;

  /**
   * _localFieldCount sets how many observed fields the base class tracks.
   * ActivityCreateReportBindingImpl passes 1 for its single LiveData slot.
   */
  protected ActivityCreateReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose, MaterialButton btnPreview, TextView desc,
      AppCompatEditText editTextPlate, LinearLayout header, ImageView iconCopy, ImageView iconOCR,
      TextInputLayout inputLayout, ConstraintLayout layoutExpand, ConstraintLayout layoutMain,
      ConstraintLayout llPlate, TextInputEditText multilineEditText, ProgressBar progressBar2,
      MaterialButton sendInfo, View separator, View separator2, TextView title,
      TextView titleAddress, TextView titlePlate, TextView titleZone, TextView titleZoneCode,
      TextView txtArea, TextView txtObservations, TextView txtPlate, TextView txtTypeReport,
      TextView valueAddress, TextView valuePlate, TextView valueZone, TextView valueZoneCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnPreview = btnPreview;
    this.desc = desc;
    this.editTextPlate = editTextPlate;
    this.header = header;
    this.iconCopy = iconCopy;
    this.iconOCR = iconOCR;
    this.inputLayout = inputLayout;
    this.layoutExpand = layoutExpand;
    this.layoutMain = layoutMain;
    this.llPlate = llPlate;
    this.multilineEditText = multilineEditText;
    this.progressBar2 = progressBar2;
    this.sendInfo = sendInfo;
    this.separator = separator;
    this.separator2 = separator2;
    this.title = title;
    this.titleAddress = titleAddress;
    this.titlePlate = titlePlate;
    this.titleZone = titleZone;
    this.titleZoneCode = titleZoneCode;
    this.txtArea = txtArea;
    this.txtObservations = txtObservations;
    this.txtPlate = txtPlate;
    this.txtTypeReport = txtTypeReport;
    this.valueAddress = valueAddress;
    this.valuePlate = valuePlate;
    this.valueZone = valueZone;
    this.valueZoneCode = valueZoneCode;
  }

  /**
   * An implementation must store the value in mViewModel so that getViewModel returns it.
   */
  public abstract void setViewModel(@Nullable SanctionViewModel viewModel);

  /**
   * Returns the last view model passed to setViewModel, or null if none has been set.
   */
  @Nullable
  public SanctionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component.
   */
  @NonNull
  public static ActivityCreateReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id fixes which layout is inflated. The generic type parameter casts the result to
    // this class.
    return ViewDataBinding.<ActivityCreateReportBinding>inflateInternal(inflater, R.layout.activity_create_report, null, false, component);
  }

  @NonNull
  public static ActivityCreateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateReportBinding>inflateInternal(inflater, R.layout.activity_create_report, parent, attachToParent, component);
  }

  /**
   * The view must be the root of an inflated activity_create_report layout, or the cast of the
   * result fails.
   */
  public static ActivityCreateReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the component first and the layout id last, matching the base class's bind signature.
    return (ActivityCreateReportBinding)bind(component, view, R.layout.activity_create_report);
  }
}
