/*
 * Item decoration that draws the given drawable as a divider under each visible child, spanning
 * the list's width inside its left and right padding. Because it draws in onDrawOver, the dividers
 * are painted on top of the children.
 */
package com.dalsavik.agent.utils;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDecorationDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public ListDecorationDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // A child ending at 200 with a bottom margin of 8 and a 2-pixel drawable gets a
            // divider from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
