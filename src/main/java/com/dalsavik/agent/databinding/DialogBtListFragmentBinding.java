/*
 * Abstract data-binding base for the dialog_bt_list_fragment layout. It holds final references to
 * the cancel and re-search buttons, city logo, list, loading bar and area-name label, plus the
 * bindable DialogBTViewModel. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout id, which produces the concrete subclass; the overloads
 * without a component pass DataBindingUtil's default component. Storing the view model and
 * refreshing views from it are left to the subclass.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsavik.agent.R;
import com.dalsavik.agent.ui.btdialog.DialogBTViewModel;

public abstract class DialogBtListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final ImageView cityLogo;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final AppCompatButton reSearch;

  @NonNull
  public final TextView textAreaName;

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel only reads it.
   */
  @Bindable
  protected DialogBTViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the superclass tracks for this binding; the
   * views arrive already located by the caller.
   */
  protected DialogBtListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton cancel, ImageView cityLogo, RecyclerView list, ProgressBar pgbLoading,
      AppCompatButton reSearch, TextView textAreaName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cityLogo = cityLogo;
    this.list = list;
    this.pgbLoading = pgbLoading;
    this.reSearch = reSearch;
    this.textAreaName = textAreaName;
  }

  public abstract void setViewModel(@Nullable DialogBTViewModel viewModel);

  @Nullable
  public DialogBTViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogBtListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBtListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates this layout and binds it, returning the concrete binding typed
    // by the type argument.
    return ViewDataBinding.<DialogBtListFragmentBinding>inflateInternal(inflater, R.layout.dialog_bt_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBtListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBtListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean the returned binding's root view is not added to any
    // parent.
    return ViewDataBinding.<DialogBtListFragmentBinding>inflateInternal(inflater, R.layout.dialog_bt_list_fragment, null, false, component);
  }

  public static DialogBtListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBtListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from dialog_bt_list_fragment, the layout id
    // passed along to the superclass's bind.
    return (DialogBtListFragmentBinding)bind(component, view, R.layout.dialog_bt_list_fragment);
  }
}
