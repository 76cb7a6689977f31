/*
 * Builds a dialog that summarises one parking ticket: the vehicle's plate, brand and photo, the
 * area's name and address, and either a coloured timer or a button to the ticket's detail screen.
 * newInstance packs every value into the fragment arguments, and onCreate copies them into fields.
 * The fragment lifecycle then calls onCreateDialog, which reads those fields to fill the inflated
 * layout. Open tickets show the parked time, formatted by getTimeText and coloured using the
 * stored warning preference; closed tickets hide the timer and show the button instead.
 */
package com.dalsavik.agent.ui.feature_vehicle_detail

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dalsavik.agent.R
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.ui.feature_detail_parking.DetailParkingScreen
import com.squareup.picasso.Picasso

class VehicleInfoDialog : DialogFragment() {
    private var ticketId: String = ""
    private var ticketClosed: Boolean = false
    private var vehicleBrand: String = ""
    private var vehiclePlate: String = ""
    private var areaName: String = ""
    private var areaAddress: String = ""
    private var timeParked: Long = 0
    private var inTime: Boolean = false
    private var vehiclePhoto: String? = null

    companion object {
        const val KEY_TICKET_ID = "ticket_id"
        const val KEY_TICKET_CLOSED = "ticket_clsed"
        const val KEY_IN_TIME = "in_time"
        const val KEY_TIME_PARKED = "time_parked"
        const val KEY_VEHICLE_BRAND = "vehicle_name"
        const val KEY_VEHICLE_PLATE = "vehicle_plate"
        const val KEY_VEHICLE_PHOTO = "vehicle_photo"
        const val KEY_AREA_NAME = "area_name"
        const val KEY_AREA_ADDRESS = "area_address"

        /**
         * Creating the dialog any other way leaves its arguments unset, and onCreate then fails in
         * requireArguments. Photo is the only string that may be null.
         */
        fun newInstance(ticketId: String, ticketClosed: Boolean, areaName: String, areaAddress: String, photo: String?, brand: String, plate: String, inTime: Boolean, timeParking: Long): DialogFragment {
            val fragment = VehicleInfoDialog()
            val bundle = Bundle()
            bundle.putString(KEY_TICKET_ID, ticketId)
            bundle.putBoolean(KEY_TICKET_CLOSED, ticketClosed)
            bundle.putString(KEY_AREA_NAME, areaName)
            bundle.putString(KEY_AREA_ADDRESS, areaAddress)
            bundle.putString(KEY_VEHICLE_PHOTO, photo)
            bundle.putString(KEY_VEHICLE_BRAND, brand)
            bundle.putString(KEY_VEHICLE_PLATE, plate)
            bundle.putBoolean(KEY_IN_TIME, inTime)
            bundle.putLong(KEY_TIME_PARKED, timeParking)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each !! throws if its string key is missing, so every string except the photo must be
        // present in the arguments. A missing boolean falls back to false, and a missing long
        // falls back to 0.
        ticketId = requireArguments().getString(KEY_TICKET_ID)!!
        ticketClosed = requireArguments().getBoolean(KEY_TICKET_CLOSED)
        vehicleBrand = requireArguments().getString(KEY_VEHICLE_BRAND)!!
        vehiclePlate = requireArguments().getString(KEY_VEHICLE_PLATE)!!
        vehiclePhoto = requireArguments().getString(KEY_VEHICLE_PHOTO)
        areaName = requireArguments().getString(KEY_AREA_NAME)!!
        areaAddress = requireArguments().getString(KEY_AREA_ADDRESS)!!
        timeParked = requireArguments().getLong(KEY_TIME_PARKED)
        inTime = requireArguments().getBoolean(KEY_IN_TIME)
    }

    override fun onCreateDialog(savedState: Bundle?): Dialog {
        val content = View.inflate(requireContext(), R.layout.dialog_vehicle_info, null)
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme_Vehicle)
        val pref = Preferences(requireContext())
        builder.setView(content)

        // The elvis operator binds tighter than the comparison, so the photo loads only when the
        // URL is non-null and non-empty. Otherwise the image view keeps whatever the layout gives
        // it.
        if (vehiclePhoto?.length ?: 0 > 0) {
            val icon = content.findViewById<ImageView>(R.id.image_vehicle)
            Picasso.get().load(vehiclePhoto).into(icon)
        }
        val textPlate = content.findViewById<TextView>(R.id.text_adress_area)
        textPlate.text = vehiclePlate
        val brandText = content.findViewById<TextView>(R.id.text_vehicle_brand)
        brandText.text = vehicleBrand

        val textArea = content.findViewById<TextView>(R.id.text_area)
        textArea.text = areaName
        val textAddress = content.findViewById<TextView>(R.id.text_address)
        textAddress.text = areaAddress

        val title = content.findViewById<TextView>(R.id.title)
        val textTimer = content.findViewById<TextView>(R.id.text_minute)
        if (!ticketClosed) {
            title.setText(R.string.screen_title_current_parking)

            // Warning threshold in minutes, chosen by the preference index
            val warnTime = when (pref.timeToWarn()) {
                0 -> 5
                1 -> 10
                2 -> 15
                else -> 5
            }

            val timeParkedText = getTimeText(timeParked)
            textTimer.text = timeParkedText.text
            // When the ticket is out of time, the duration is shown in red with a leading plus
            // sign. When it is in time, the colour is orange or green, chosen by comparing the raw
            // milliseconds with the warning threshold.
            if (!inTime) {
                textTimer.text = String.format("+ %s", timeParkedText.text)
                textTimer.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            } else {
                textTimer.text = timeParkedText.text
                // The threshold is in milliseconds. With preference index 1, warnTime is 10 and
                // the limit is 600000, so 600000 ms or less shows orange and 600001 ms shows
                // green.
                if (timeParked <= warnTime * 60 * 1000) {
                    textTimer.setTextColor(ContextCompat.getColor(requireContext(), R.color.orange))
                } else {
                    textTimer.setTextColor(ContextCompat.getColor(requireContext(), R.color.green))
                }
            }
        } else {
            title.setText(R.string.screen_title_last_parking)
            textTimer.visibility = View.GONE
            val btn = content.findViewById<Button>(R.id.open_ticket_detail)
            btn.visibility = View.VISIBLE
            // Sends the stored ticket id as an extra named ticket_id, which is the same string as
            // KEY_TICKET_ID.
            btn.setOnClickListener {
                val intent = Intent(activity, DetailParkingScreen::class.java)
                intent.putExtra("ticket_id", ticketId)
                startActivity(intent)
            }
        }

        return builder.create()
    }

    /**
     * minutes holds only the minute part within the hour, so it is 0 to 59 for non-negative input.
     * onCreateDialog reads only text.
     */
    class TimeParked(val minutes: Int, val text: String) {

    }

    /**
     * Splits the milliseconds into hours modulo 24, minutes modulo 60 and seconds modulo 60, then
     * keeps at most two units, largest first, joined by a newline. For example, 3725000 ms gives 1
     * h, 2 min and 5 s; it shows hours then minutes, and the seconds are dropped. 90000000 ms (25
     * h) shows as 1 hour, so whole days are not shown.
     */
    private fun getTimeText(timeInMillis: Long): TimeParked {
        val sec = (timeInMillis / 1000).toInt() % 60
        val minutes = (timeInMillis / 60000 % 60).toInt()
        val hours = (timeInMillis / 3600000 % 24).toInt()
        var result = ""
        val hoursText = if (hours > 0) requireContext().getString(R.string.hours, hours) else ""
        val minutesText = if (minutes > 0) requireContext().getString(R.string.minutes, minutes) else ""
        when {
            hoursText.isNotBlank() -> {
                result = hoursText
                // When hours are present, seconds are shown only if the minute part is zero.
                when {
                    minutesText.isNotBlank() -> {
                        result += "\n" + minutesText
                    }
                    sec > 0 -> {
                        val secondsText = requireContext().getString(R.string.seconds, sec)
                        result += "\n" + secondsText
                    }
                }
            }
            minutesText.isNotBlank() -> {
                result = minutesText
                if (sec > 0) {
                    val secondsText = requireContext().getString(R.string.seconds, sec)
                    result += "\n" + secondsText
                }
            }
            // This branch is reached when hours and minutes are both zero, so 0 ms gives a seconds
            // text of 0 and 45000 ms gives 45.
            sec >= 0 -> {
                result = requireContext().getString(R.string.seconds, sec)
            }
        }
        return TimeParked(minutes, result)
    }
}
