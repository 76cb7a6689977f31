/*
 * Declares the view handles and bindable state for one device row inflated from
 * R.layout.item_device: two text views, two image views, the device item and a click listener.
 * Every static inflate and bind overload ends in the data binding library's inflateInternal or
 * bind with this layout id, and the concrete subclass supplies the setters that push changes into
 * the views. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones that take it explicitly.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalsavik.agent.R;
import com.dalsavik.agent.entities.BTDevice;

public abstract class ItemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceItemDispositivo;

  @NonNull
  public final TextView deviceItemMac;

  @NonNull
  public final ImageView dispositivoEstado;

  @NonNull
  public final ImageView dispositivoType;

  /**
   * Read by getItem; only the subclass's setItem writes it, so a change goes through that setter
   * and marks the row for rebinding.
   */
  @Bindable
  protected BTDevice mItem;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected ItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceItemDispositivo, TextView deviceItemMac, ImageView dispositivoEstado,
      ImageView dispositivoType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceItemDispositivo = deviceItemDispositivo;
    this.deviceItemMac = deviceItemMac;
    this.dispositivoEstado = dispositivoEstado;
    this.dispositivoType = dispositivoType;
  }

  /**
   * Implementations store the item and schedule a rebind of the two text views; null is accepted.
   */
  public abstract void setItem(@Nullable BTDevice item);

  @Nullable
  public BTDevice getItem() {
    return mItem;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Returns the binding for a freshly inflated item_device layout; with attachToRoot true the row
   * is also added under root.
   */
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, null, false, component);
  }

  /**
   * Wraps an already inflated item_device view; the cast assumes the view came from that layout.
   */
  public static ItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDeviceBinding)bind(component, view, R.layout.item_device);
  }
}
