/*
 * Abstract data-binding holder for the activity_add_photos_report layout. It keeps one final
 * reference per view the layout exposes, plus two bindable variables: a SanctionViewModel and a
 * nullable Boolean cancel flag. The static inflate methods build the view tree from that layout
 * through ViewDataBinding.inflateInternal, and the bind methods wrap a view already inflated from
 * it. The setters are abstract, so the concrete subclass decides which dirty bits a change sets
 * and when the views refresh; the getters just return the stored fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dalsavik.agent.R;
import com.dalsavik.agent.ui.create_report.SanctionViewModel;

public abstract class ActivityAddPhotosReportBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDrawer;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final LinearLayout frameLayout2;

  @NonNull
  public final RecyclerView list;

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
  public final TextView titleCity;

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
  public final TextView txtPhotos;

  @NonNull
  public final TextView txtTypeReport;

  @NonNull
  public final TextView valueAddress;

  @NonNull
  public final TextView valueCity;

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
   * Protected so the subclass's setViewModel can assign it before requesting a rebind;
   * getViewModel returns it unchanged, and it is null until set.
   */
  @Bindable
  protected SanctionViewModel mViewModel;

  /**
   * A boxed Boolean so the layout variable can stay unset; the subclass turns null into false with
   * safeUnbox before binding.
   */
  @Bindable
  protected Boolean mIsCancel;

  /**
   * ViewDataBinding first records the component, the root and the local field count, then each
   * already-cast view is stored in parameter order; the subclass passes 2, one per LiveData it
   * observes.
   */
  protected ActivityAddPhotosReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDrawer, MaterialButton cancel, LinearLayout frameLayout2,
      RecyclerView list, ProgressBar pgbLoading, View separator, View separator2,
      MaterialButton showTicket, TextView title, TextView titleAddress, TextView titleCity,
      TextView titleLimitCancel, TextView titlePhotos, TextView titlePlate, TextView titleReportType,
      TextView titleZone, TextView titleZoneCode, TextView txtPhotos, TextView txtTypeReport,
      TextView valueAddress, TextView valueCity, TextView valueLimitReport, TextView valuePhotos,
      TextView valuePlate, TextView valueTypeReport, TextView valueZone, TextView valueZoneCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDrawer = btnDrawer;
    this.cancel = cancel;
    this.frameLayout2 = frameLayout2;
    this.list = list;
    this.pgbLoading = pgbLoading;
    this.separator = separator;
    this.separator2 = separator2;
    this.showTicket = showTicket;
    this.title = title;
    this.titleAddress = titleAddress;
    this.titleCity = titleCity;
    this.titleLimitCancel = titleLimitCancel;
    this.titlePhotos = titlePhotos;
    this.titlePlate = titlePlate;
    this.titleReportType = titleReportType;
    this.titleZone = titleZone;
    this.titleZoneCode = titleZoneCode;
    this.txtPhotos = txtPhotos;
    this.txtTypeReport = txtTypeReport;
    this.valueAddress = valueAddress;
    this.valueCity = valueCity;
    this.valueLimitReport = valueLimitReport;
    this.valuePhotos = valuePhotos;
    this.valuePlate = valuePlate;
    this.valueTypeReport = valueTypeReport;
    this.valueZone = valueZone;
    this.valueZoneCode = valueZoneCode;
  }

  /**
   * The subclass implements this by marking the view model dirty and scheduling a rebind, not by
   * updating the views at once.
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
   * Convenience overload that fills in DataBindingUtil's default binding component.
   */
  @NonNull
  public static ActivityAddPhotosReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; it and the root-less variant below are
   * the two methods that actually inflate R.layout.activity_add_photos_report.
   */
  @NonNull
  @Deprecated
  public static ActivityAddPhotosReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddPhotosReportBinding>inflateInternal(inflater, R.layout.activity_add_photos_report, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned binding's root stays
   * detached until the caller places it.
   */
  @NonNull
  public static ActivityAddPhotosReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPhotosReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddPhotosReportBinding>inflateInternal(inflater, R.layout.activity_add_photos_report, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityAddPhotosReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddPhotosReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the generic bind builds this layout's binding; the cast narrows
    // its ViewDataBinding result to this type.
    return (ActivityAddPhotosReportBinding)bind(component, view, R.layout.activity_add_photos_report);
  }
}
