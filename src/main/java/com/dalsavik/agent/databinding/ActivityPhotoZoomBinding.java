/*
 * Typed entry points for the data-binding class of activity_photo_zoom. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with this layout id. The data-binding
 * mapper then builds the concrete subclass, which fills btnClose and shapeableImagePhoto through
 * the protected constructor. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones take the component explicitly.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalsavik.agent.R;

/**
 * Holds the views of the activity_photo_zoom layout, which declares no variables.
 */
public abstract class ActivityPhotoZoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ShapeableImageView shapeableImagePhoto;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the Impl subclass
   * passes 0.
   */
  protected ActivityPhotoZoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose, ShapeableImageView shapeableImagePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.shapeableImagePhoto = shapeableImagePhoto;
  }

  @NonNull
  public static ActivityPhotoZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoZoomBinding>inflateInternal(inflater, R.layout.activity_photo_zoom, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container and the root is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoZoomBinding>inflateInternal(inflater, R.layout.activity_photo_zoom, null, false, component);
  }

  public static ActivityPhotoZoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoZoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_photo_zoom, because bind looks
    // the class up by this layout id.
    return (ActivityPhotoZoomBinding)bind(component, view, R.layout.activity_photo_zoom);
  }
}
