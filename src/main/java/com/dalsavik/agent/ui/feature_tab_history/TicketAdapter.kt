/*
 * Lists a vehicle's parking tickets in a RecyclerView. setTickets swaps in a new list and redraws
 * all rows, and each ViewHolder shows plate and area, start date and parked time. Time past the
 * ticket's maximum is shown in red as the overrun, otherwise the full duration is shown in green.
 * A sanction icon appears when a sanction date exists, and tapping a row opens
 * DetailParkingScreen.
 */
package com.dalsavik.agent.ui.feature_tab_history

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.ItemListTicketBinding
import com.dalsavik.agent.entities.TicketByVehicle
import com.dalsavik.agent.ui.feature_detail_parking.DetailParkingScreen
import com.dalsavik.agent.utils.Utils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class TicketAdapter(private val context : Context) : RecyclerView.Adapter<TicketAdapter.ViewHolder>() {

    /**
     * The adapter owns this list, which setTickets refills.
     */
    private val list = mutableListOf<TicketByVehicle>()
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC")}

    @SuppressLint("NotifyDataSetChanged")
    fun setTickets(tickets : List<TicketByVehicle>){
        list.clear()
        list.addAll(tickets)
        // Every row is redrawn because the list is replaced as a whole with no per-item diff.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentTicket = list[position]
        holder.bind(currentTicket)
    }

    inner class ViewHolder(private val itemBinding : ItemListTicketBinding) : RecyclerView.ViewHolder(itemBinding.root){

        fun bind(currentTicket : TicketByVehicle){
            itemBinding.textAreaName.text = context.getString(R.string.concat, currentTicket.licensePlate, currentTicket.areaCode)
            itemBinding.textDate.text = Utils.formatDate(currentTicket.timeStart)

            // A null maxTime or duration counts as 0. For example, a maxTime of 3600000 ms and a
            // duration of 4500000 ms give an overrun of 900000 ms, shown with a leading plus. A
            // null maxTime turns any positive duration into an overrun.
            if ((currentTicket.maxTime ?: 0L) < (currentTicket.duration ?: 0L)){
                itemBinding.textMinute.setTextColor(context.getColor(R.color.red))
                itemBinding.textMinute.text = "+${Utils.textFromMillis((currentTicket.duration ?: 0L) - (currentTicket.maxTime ?: 0L), context)}"
            }else{
                itemBinding.textMinute.text = currentTicket.duration.toString()
                // Equal duration and maxTime land in this branch, so reaching the limit exactly is
                // shown in green.
                itemBinding.textMinute.text = Utils.textFromMillis(currentTicket.duration ?: 0L,context)
                itemBinding.textMinute.setTextColor(context.getColor(R.color.positive_green))
            }
            // Both branches set visibility so a recycled row never keeps the sanction icon.
            if (currentTicket.sanctionDate != null){
                itemBinding.imgSanction.visibility = View.VISIBLE
            }else{
                itemBinding.imgSanction.visibility = View.GONE
            }

            // Only the ticket id goes with the intent, under the key ticket_id. The listener is
            // set again on each bind, so a recycled row opens its current ticket.
            itemBinding.linearLayout3.setOnClickListener {
                val intent = Intent(context, DetailParkingScreen::class.java)
                intent.putExtra("ticket_id", currentTicket.ticketId)
                context.startActivity(intent)
            }
        }
    }
}
