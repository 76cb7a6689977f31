/*
 * Shows reported vehicles in a RecyclerView. Each row gives the plate with its area, the time, the
 * photo count, the sanction type, and annulled or paid badges. The adapter keeps its own list:
 * pushData replaces the whole list and clearData empties it, and both redraw every row. Tapping a
 * row opens ConfirmReportActivity for that sanction.
 */
package com.dalsavik.agent.ui.feature_tab_fines

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.ItemViewReportedVehicleBinding
import com.dalsavik.agent.ui.create_report.ConfirmReportActivity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class FinesAdapter(
    private val context: Context
) :
    RecyclerView.Adapter<FinesAdapter.ViewHolder>() {

    /**
     * Only the adapter holds this list, so all changes go through pushData or clearData.
     */
    private val list = mutableListOf<ReportedVehicle>()
    /**
     * Formats the sanction timestamp in UTC, so a date of 3600000 ms shows as 01:00 whatever the
     * device time zone.
     */
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemViewReportedVehicleBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun clearData() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Copies the given items into the backing list, so later changes to the caller's list do not
     * show until the next push.
     */
    fun pushData(reportedVehicles: List<ReportedVehicle>) {
        list.clear()
        list.addAll(reportedVehicles)

        notifyDataSetChanged()
    }

    inner class ViewHolder(private val itemBinding: ItemViewReportedVehicleBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(reportedVehicle: ReportedVehicle) {
            itemBinding.vehiclePlate.text =
                context.getString(R.string.concat, reportedVehicle.plate, reportedVehicle.area)
            itemBinding.time.text = dateFormat.format(
                reportedVehicle.date
            )
            itemBinding.txtNumPictures.text = reportedVehicle.photosNumber
            // The extras tell ConfirmReportActivity which sanction to open, whether it is
            // annulled, and that it is the current sanction.
            itemBinding.layoutMain.setOnClickListener {
                val intent = Intent(context, ConfirmReportActivity::class.java)
                intent.putExtra("SANCTION_ID", reportedVehicle.sanctionId)
                intent.putExtra("SANCTION_CANCELED", reportedVehicle.isAnnulled)
                intent.putExtra("IS_CURRENT_SANCTION",true)
                context.startActivity(intent)
            }
            // Both visibilities are set on every bind because a recycled holder still shows the
            // previous row's badges.
            if (reportedVehicle.isAnnulled) {
                itemBinding.layoutStatusAnnulled.visibility = View.VISIBLE
            } else {
                itemBinding.layoutStatusAnnulled.visibility = View.GONE
            }
            if (reportedVehicle.isPaid) {
                itemBinding.layoutStatusPaid.visibility = View.VISIBLE
            } else {
                itemBinding.layoutStatusPaid.visibility = View.GONE
            }
            itemBinding.typeOfReport.text = reportedVehicle.sanctionType
        }
    }
}
