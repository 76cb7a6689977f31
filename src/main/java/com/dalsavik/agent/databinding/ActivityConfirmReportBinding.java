/*
 * Abstract data-binding holder for the activity_confirm_report layout. It follows the add-photos
 * binding but adds btnAddPhoto and drops list, titleCity, valueCity and txtPhotos. It stores a
 * final reference per exposed view and two bindable variables, a SanctionViewModel and a nullable
 * Boolean cancel flag, whose setters are abstract. The static inflate methods build the view tree
 * from R.layout.activity_confirm_report through ViewDataBinding.inflateInternal, and the bind
 * methods wrap a view already inflated from that layout.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dalsavik.agent.R;
import com.dalsavik.agent.ui.create_report.SanctionViewModel;

public abstract class ActivityConfirmReportBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddPhoto;

  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final LinearLayout frameLayout2;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator2;

  @NonNull
  public final MaterialButton showTicket;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleAddress;

  @NonNull
  public final TextView titleLimitCancel;

  @NonNull
  public final TextView titlePhotos;

  @NonNull
  public final TextView titlePlate;

  @NonNull
  public final TextView titleReportType;

  @NonNull
  public final TextView titleZone;

  @NonNull
  public final TextView titleZoneCode;

  @NonNull
  public final TextView txtTypeReport;

  @NonNull
  public final TextView valueAddress;

  @NonNull
  public final TextView valueLimitReport;

  @NonNull
  public final TextView valuePhotos;

  @NonNull
  public final TextView valuePlate;

  @NonNull
  public final TextView valueTypeReport;

  @NonNull
  public final TextView valueZone;

  @NonNull
  public final TextView valueZoneCode;

  /**
   * Returned by getViewModel and assigned by the subclass's setViewModel; it is null until set.
   */
  @Bindable
  protected SanctionViewModel mViewModel;

  /**
   * A boxed Boolean so the variable can stay null until the layout host sets it.
   */
  @Bindable
  protected Boolean mIsCancel;

  /**
   * Hands the component, root and count of locally observed fields to ViewDataBinding, then stores
   * each already-cast view. The parameter order must match the subclass's constructor call, or
   * views land in the wrong fields.
   */
  protected ActivityConfirmReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAddPhoto, ImageButton btnDrawer, MaterialButton cancel,
      LinearLayout frameLayout2, ProgressBar pgbLoading, View separator, View separator2,
      MaterialButton showTicket, TextView title, TextView titleAddress, TextView titleLimitCancel,
      TextView titlePhotos, TextView titlePlate, TextView titleReportType, TextView titleZone,
      TextView titleZoneCode, TextView txtTypeReport, TextView valueAddress,
      TextView valueLimitReport, TextView valuePhotos, TextView valuePlate,
      TextView valueTypeReport, TextView valueZone, TextView valueZoneCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPhoto = btnAddPhoto;
    this.btnDrawer = btnDrawer;
    this.cancel = cancel;
    this.frameLayout2 = frameLayout2;
    this.pgbLoading = pgbLoading;
    this.separator = separator;
    this.separator2 = separator2;
    this.showTicket = showTicket;
    this.title = title;
    this.titleAddress = titleAddress;
    this.titleLimitCancel = titleLimitCancel;
    this.titlePhotos = titlePhotos;
    this.titlePlate = titlePlate;
    this.titleReportType = titleReportType;
    this.titleZone = titleZone;
    this.titleZoneCode = titleZoneCode;
    this.txtTypeReport = txtTypeReport;
    this.valueAddress = valueAddress;
    this.valueLimitReport = valueLimitReport;
    this.valuePhotos = valuePhotos;
    this.valuePlate = valuePlate;
    this.valueTypeReport = valueTypeReport;
    this.valueZone = valueZone;
    this.valueZoneCode = valueZoneCode;
  }

  /**
   * Abstract, so the concrete binding decides how assigning the view model leads to a rebind.
   */
  public abstract void setViewModel(@Nullable SanctionViewModel viewModel);

  @Nullable
  public SanctionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsCancel(@Nullable Boolean isCancel);

  @Nullable
  public Boolean getIsCancel() {
    return mIsCancel;
  }

  /**
   * Fills in DataBindingUtil's default component; root and attachToRoot are passed through to
   * inflation unchanged.
   */
  @NonNull
  public static ActivityConfirmReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated explicit-component overload; it is one of the two methods that inflate
   * R.layout.activity_confirm_report.
   */
  @NonNull
  @Deprecated
  public static ActivityConfirmReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfirmReportBinding>inflateInternal(inflater, R.layout.activity_confirm_report, root, attachToRoot, component);
  }

  /**
   * Root-less variant that delegates to the overload below, which passes a null parent and
   * attachToRoot false.
   */
  @NonNull
  public static ActivityConfirmReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConfirmReportBinding>inflateInternal(inflater, R.layout.activity_confirm_report, null, false, component);
  }

  /**
   * Binds an existing view from this layout using the default component.
   */
  public static ActivityConfirmReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirmReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic bind result for R.layout.activity_confirm_report to this type.
    return (ActivityConfirmReportBinding)bind(component, view, R.layout.activity_confirm_report);
  }
}
