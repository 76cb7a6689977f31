/*
 * Declares the views and variables of the fragment_dialog_add_photo layout as a data binding: six
 * views plus two bindable variables, an isCancel flag and a SanctionViewModel. The setters are
 * abstract and are implemented by a subclass, while the getters here read the protected fields
 * those setters write. Every inflate and bind overload funnels into ViewDataBinding with this
 * layout id and uses DataBindingUtil's default component unless a component is passed.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public abstract class FragmentDialogAddPhotoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddPhoto;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final FrameLayout layoutDisabled;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView txtInfoUpload;

  @NonNull
  public final TextView txtPhotos;

  /**
   * Null until setIsCancel runs; getIsCancel returns whatever value was last stored here.
   */
  @Bindable
  protected Boolean mIsCancel;

  @Bindable
  protected SanctionViewModel mViewModel;

  protected FragmentDialogAddPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAddPhoto, ImageButton btnClose, FrameLayout layoutDisabled,
      RecyclerView list, TextView txtInfoUpload, TextView txtPhotos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPhoto = btnAddPhoto;
    this.btnClose = btnClose;
    this.layoutDisabled = layoutDisabled;
    this.list = list;
    this.txtInfoUpload = txtInfoUpload;
    this.txtPhotos = txtPhotos;
  }

  /**
   * The implementing subclass decides what storing the value involves, so callers should go
   * through this setter rather than writing mIsCancel directly.
   */
  public abstract void setIsCancel(@Nullable Boolean isCancel);

  @Nullable
  public Boolean getIsCancel() {
    return mIsCancel;
  }

  public abstract void setViewModel(@Nullable SanctionViewModel viewModel);

  @Nullable
  public SanctionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDialogAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding; the type argument fixes the
    // return type.
    return ViewDataBinding.<FragmentDialogAddPhotoBinding>inflateInternal(inflater, R.layout.fragment_dialog_add_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no root, so the view gets no layout params from a parent
    // and is attached nowhere.
    return ViewDataBinding.<FragmentDialogAddPhotoBinding>inflateInternal(inflater, R.layout.fragment_dialog_add_photo, null, false, component);
  }

  @NonNull
  public static FragmentDialogAddPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogAddPhotoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from fragment_dialog_add_photo; the cast narrows the
    // ViewDataBinding that the static helper returns.
    return (FragmentDialogAddPhotoBinding)bind(component, view, R.layout.fragment_dialog_add_photo);
  }
}
