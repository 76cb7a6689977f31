/*
 * BottomPhotoDialog and PhotoAdapter call this to hand back a photo the user removed.
 */
package com.dalsavik.agent.ui.create_report

import com.dalsavik.agent.entities.ApiImage

interface OnDelete {
    fun onDelete(image: ApiImage)
}
