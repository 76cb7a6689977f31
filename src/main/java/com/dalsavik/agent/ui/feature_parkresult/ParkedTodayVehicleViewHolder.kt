/*
 * Binds one ticket finished today to a list row: its plate, the finish time formatted as HH:mm
 * inside a localized label, and a sanction icon shown only when the ticket is flagged. Row clicks
 * go to the interactor with the bound position and item.
 */
package com.dalsavik.agent.ui.feature_parkresult

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalsavik.agent.R
import com.dalsavik.agent.ViewBinderUtils
import com.dalsavik.agent.entities.AreaTicket
import com.dalsavik.agent.utils.adapters.AbstractViewHolder
import com.dalsavik.agent.utils.adapters.ItemInteractor

import java.text.SimpleDateFormat
import java.util.Locale

class ParkedTodayVehicleViewHolder(
    val context: Context,
    view: View,
    interactor: ItemInteractor<AreaTicket>
) : AbstractViewHolder<AreaTicket>(view, interactor) {

    private val textTimeStarted: TextView by ViewBinderUtils.bind(view, R.id.text_time_started)
    private val textPlate: TextView by ViewBinderUtils.bind(view, R.id.text_adress_area)
    private val imgSanction: ImageView by ViewBinderUtils.bind(view, R.id.img_sanction)

    private val dateFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun bind(position: Int, item: AreaTicket) {
        textPlate.text = item.plate
        textTimeStarted.text =
            context.getString(R.string.ticked_ended_at, dateFormatter.format(item.timeFinished))

        // A null flag counts as not sanctioned, and GONE removes the icon's space rather than
        // leaving a gap.
        if (item.isSanctionated == true) {
            imgSanction.visibility = View.VISIBLE
        } else {
            imgSanction.visibility = View.GONE
        }

        itemView.setOnClickListener { interactor.clicked(position, item) }
    }
}
