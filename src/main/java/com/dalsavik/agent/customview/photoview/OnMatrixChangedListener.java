/*
 * Public single-method callback that hands its implementer a RectF and returns nothing.
 */
package com.dalsavik.agent.customview.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    /**
     * 当Matrix有改变时回调
     *
     * @param rect 根据当前矩阵缩放所改变的矩形区域
     */
    void onMatrixChanged(RectF rect);
}
