/*
 * Shows a vehicle's sanctions in a RecyclerView. setSanctions replaces the whole list and redraws
 * every row, and bind fills in the plate, date and status badges for each entry. Tapping a row
 * opens ConfirmReportActivity for that sanction, marked as not the current one.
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
import com.dalsavik.agent.databinding.ItemListTicketSanctionBinding
import com.dalsavik.agent.entities.SanctionByVehicle
import com.dalsavik.agent.ui.create_report.ConfirmReportActivity
import com.dalsavik.agent.utils.Utils

class SanctionAdapter(private val context : Context) : RecyclerView.Adapter<SanctionAdapter.ViewHolder>() {

    /**
     * The adapter owns this list, so it holds the entries passed to setSanctions rather than the
     * caller's list object.
     */
    private val list = mutableListOf<SanctionByVehicle>()

    @SuppressLint("NotifyDataSetChanged")
    fun setSanctions(sanctions : List<SanctionByVehicle>){
        list.clear()
        list.addAll(sanctions)
        // Every row is redrawn because the list is swapped as a whole with no per-item diff, which
        // is why the lint warning is suppressed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListTicketSanctionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentTicket = list[position]
        holder.bind(currentTicket)
    }

    inner class ViewHolder(private val itemBinding : ItemListTicketSanctionBinding) : RecyclerView.ViewHolder(itemBinding.root){

        fun bind(currentTicket : SanctionByVehicle){
            // The concat string resource joins plate and area code, so its format decides the
            // separator.
            itemBinding.vehiclePlate.text = context.getString(R.string.concat, currentTicket.licensePlate, currentTicket.areaCode)
            itemBinding.time.text = Utils.formatDate(currentTicket.sanctionDate)

            // The listener captures this entry and is set again on every bind, so a recycled row
            // opens the sanction it now shows.
            itemBinding.layoutMain.setOnClickListener {
                val intent = Intent(context, ConfirmReportActivity::class.java)
                intent.putExtra("SANCTION_ID", currentTicket.id)
                intent.putExtra("SANCTION_CANCELED", currentTicket.isAnnulled)
                intent.putExtra("IS_CURRENT_SANCTION", false)
                context.startActivity(intent)
            }

            // isAnnulled is nullable, and comparing it with true treats null as not annulled. Both
            // branches set visibility so a recycled row never keeps an old badge.
            if (currentTicket.isAnnulled == true){
                itemBinding.layoutStatusAnnulled.visibility = View.VISIBLE
            }else{
                itemBinding.layoutStatusAnnulled.visibility = View.GONE
            }

            // This badge is set apart from the annulled one, so both badges can show at once.
            if (currentTicket.isPaid == true){
                itemBinding.layoutStatusPaid.visibility = View.VISIBLE
            }else{
                itemBinding.layoutStatusPaid.visibility = View.GONE
            }
        }
    }
}
