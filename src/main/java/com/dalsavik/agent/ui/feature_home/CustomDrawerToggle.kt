/*
 * Drawer toggle that, as the drawer slides open, shrinks the body and shifts it so it stays beside
 * the drawer's edge.
 */
package com.dalsavik.agent.ui.feature_home

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout

import com.dalsavik.agent.R

class CustomDrawerToggle(
    activity: Activity,
    val drawer: DrawerLayout,
    val body: ViewGroup,
) : ActionBarDrawerToggle(
    activity,
    drawer,
    R.string.drawer_open,
    R.string.drawer_close
) {
    private val SCALE_FACTOR = 18.5f

    // Shrinks the body and slides it along with the opening drawer
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)

        // Fully open (offset 1) gives delta 0.185; half open gives 0.0925.
        val delta = SCALE_FACTOR * slideOffset / 100

        val normalWidth = body.width.toFloat()
        val dropTargetWidth = drawerView.width * slideOffset
        // Scaling keeps the body centred, so half the lost width is subtracted. With a 1000 px
        // body, a 300 px drawer and offset 1, this gives 300 − 92.5 = 207.5, and the scaled left
        // edge lands at 300.
        val offSet = dropTargetWidth - (normalWidth - (1 - delta) * normalWidth) / 2

        body.translationX = offSet
        body.scaleX = drawerView.scaleX - delta
        body.scaleY = drawerView.scaleY - delta

        // Keeps the drawer drawn above the moved body.
        drawer.bringChildToFront(drawerView)
        drawer.requestLayout()
    }
}
