/*
 * Single-method callback that receives the tapped View, typed as a plain View, and the tap's x and
 * y.
 */
package com.dalsavik.agent.customview.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
