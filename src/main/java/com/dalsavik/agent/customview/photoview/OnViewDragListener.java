/*
 * Public callback with the same onDrag(dx, dy) signature as the package-private OnGestureListener.
 */
package com.dalsavik.agent.customview.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
