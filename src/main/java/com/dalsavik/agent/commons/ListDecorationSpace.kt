/*
 * Spaces list items evenly: every item gets spaceSize pixels below it, and the first item also
 * gets them above.
 */
package com.dalsavik.agent.commons

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListDecorationSpace(private val spaceSize: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only adapter position 0 gets a top gap; each later item's upper gap is the bottom gap of
        // the item before it.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spaceSize
        }
        outRect.bottom = spaceSize
    }
}
