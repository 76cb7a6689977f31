/*
 * Public single-method callback whose only argument is the ImageView; it carries no tap
 * coordinates, unlike the photo-tap callback.
 */
package com.dalsavik.agent.customview.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    /**
     * 当点击到PhotoView控件之内，图片之外的背景时会触发回调
     *
     * @param imageView 当前展示图片的ImageView
     */
    void onOutsidePhotoTap(ImageView imageView);
}
