/*
 * Typed entry points for the data-binding class of bottom_options_dialog, exposing its two
 * TextViews, delete and show. All overloads route to ViewDataBinding.inflateInternal or bind with
 * this layout id. The Impl subclass then assigns the fields from the views it maps by id. The
 * overloads that take no component use DataBindingUtil.getDefaultComponent().
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalsavik.agent.R;

/**
 * Holds the two options of the bottom_options_dialog layout, which declares no variables.
 */
public abstract class BottomOptionsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView show;

  /**
   * The fields are final and set once here, from the views the subclass found under _root.
   */
  protected BottomOptionsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView delete, TextView show) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.show = show;
  }

  @NonNull
  public static BottomOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomOptionsDialogBinding>inflateInternal(inflater, R.layout.bottom_options_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BottomOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dialog's root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomOptionsDialogBinding>inflateInternal(inflater, R.layout.bottom_options_dialog, null, false, component);
  }

  public static BottomOptionsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomOptionsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from bottom_options_dialog, because bind picks the binding
    // class by this layout id.
    return (BottomOptionsDialogBinding)bind(component, view, R.layout.bottom_options_dialog);
  }
}
