/*
 * Fling callback that receives both MotionEvents and the x and y velocities, and returns a boolean
 * to its caller.
 */
package com.dalsavik.agent.customview.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
