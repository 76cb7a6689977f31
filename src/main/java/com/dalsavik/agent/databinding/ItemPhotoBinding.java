/*
 * Abstract data-binding class for the item_photo layout: it holds six view references, exposes two
 * bindable variables (a click listener and an ApiImage item), and offers static factories that
 * inflate or bind that layout. The setters are abstract, so a generated subclass stores each
 * value, marks it dirty and applies it to the views, while the getters here only return the
 * protected fields. Every factory ends in ViewDataBinding with R.layout.item_photo, and the
 * shorter overloads pass DataBindingUtil's default component.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalsavik.agent.R;
import com.dalsavik.agent.entities.ApiImage;

public abstract class ItemPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addPhoto;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton imgBtnSucces;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final ShapeableImageView shapeableImagePhoto;

  /**
   * Written only through the subclass setter, which also schedules a rebind; getClickListener
   * reads it back unchanged.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected ApiImage mItem;

  /**
   * The subclass passes views it has already resolved from the inflated hierarchy; the local field
   * count goes to the base class, which uses it to track observable fields.
   */
  protected ItemPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addPhoto, ImageButton btnClose, ImageView imageView,
      ImageButton imgBtnSucces, ProgressBar pgbLoading, ShapeableImageView shapeableImagePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhoto = addPhoto;
    this.btnClose = btnClose;
    this.imageView = imageView;
    this.imgBtnSucces = imgBtnSucces;
    this.pgbLoading = pgbLoading;
    this.shapeableImagePhoto = shapeableImagePhoto;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setItem(@Nullable ApiImage item);

  @Nullable
  public ApiImage getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been set through DataBindingUtil; it is
    // passed on as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates item_photo and returns its generated binding; when attachToRoot is false, root only
   * supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoBinding>inflateInternal(inflater, R.layout.item_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the new view is detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ItemPhotoBinding>inflateInternal(inflater, R.layout.item_photo, null, false, component);
  }

  public static ItemPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_photo; the cast assumes the binding produced for
    // that view is of this type.
    return (ItemPhotoBinding)bind(component, view, R.layout.item_photo);
  }
}
