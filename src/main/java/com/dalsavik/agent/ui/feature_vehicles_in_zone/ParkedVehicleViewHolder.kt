/*
 * Binds one parked vehicle's AreaOccupancy to a list row: the plate, the time it has been parked,
 * the start time, an optional photo and an emissions badge. The duration text is built by
 * getTimeText and colored by state. It is red when the vehicle is not in time. It is orange when
 * the vehicle is in time but timeParking is at or below a warning threshold, which is taken from a
 * Preferences index. Otherwise it is green. A tap on the row forwards the position and the item to
 * the interactor.
 */
package com.dalsavik.agent.ui.feature_vehicles_in_zone

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalsavik.agent.R
import com.dalsavik.agent.ViewBinderUtils
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.entities.AreaOccupancy
import com.dalsavik.agent.utils.adapters.AbstractViewHolder
import com.dalsavik.agent.utils.adapters.ItemInteractor
import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ParkedVehicleViewHolder(
    val context: Context,
    view: View,
    interactor: ItemInteractor<AreaOccupancy>
) : AbstractViewHolder<AreaOccupancy>(view, interactor) {

    private val imageVehicle: ImageView by ViewBinderUtils.bind(view, R.id.image_vehicle)
    private val iconEmissions: ImageView by ViewBinderUtils.bind(view, R.id.icon_emissions)
    private val textPlate: TextView by ViewBinderUtils.bind(view, R.id.text_adress_area)
    private val textMinutes: TextView by ViewBinderUtils.bind(view, R.id.text_minute)
    private val textTimeStarted: TextView by ViewBinderUtils.bind(view, R.id.text_time_started)
    /**
     * One formatter per holder, showing the start as hours and minutes in the device locale.
     */
    val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val preferences = Preferences(context)

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    override fun bind(position: Int, item: AreaOccupancy) {

        // A format string that takes the formatted start time as its argument.
        val textTime = context.getString(R.string.label_start_time)

        textPlate.text = item.plate
        // Replaced further down by the formatted duration text.
        textMinutes.text = item.timeParking.toString()
        // timeStart is read as epoch milliseconds by Date.
        textTimeStarted.text = String.format(textTime, formatter.format(Date(item.timeStart)))

        if (!item.photo.isNullOrEmpty()) {
            Picasso.get().load(item.photo)
                .into(imageVehicle)
        } else {
            // A recycled row drops the photo, and any load still on its way, of the vehicle before.
            Picasso.get().cancelRequest(imageVehicle)
            imageVehicle.setImageDrawable(null)
        }
        // Warning threshold in minutes, chosen from the stored preference index
        val warnValue = when (preferences.timeToWarn()) {
            // For example, index 1 gives 10 minutes; an unknown index gives 0, so only a
            // timeParking of 0 or less is shown in orange.
            0 -> 5
            1 -> 10
            2 -> 15
            else -> 0
        }
        var time = getTimeText(item.timeParking)
        val color: Int
        // Not in time: the duration gets a "+ " prefix and is shown in red.
        if (!item.inTime) {
            textMinutes.text = String.format("+ %s", time.text)
            color = ContextCompat.getColor(context, R.color.red)
        } else {
            textMinutes.text = time.text
            // With a 10 minute threshold the limit is 600000 ms, so a timeParking of 540000 is
            // orange and 720000 is green.
            color = if (item.timeParking <= warnValue * 60 * 1000) {
                ContextCompat.getColor(context, R.color.orange)
            } else {
                ContextCompat.getColor(context, R.color.green)
            }
        }

        // A code of 0 hides the badge but keeps its space in the layout.
        if (item.emissions != 0) {
            iconEmissions.visibility = View.VISIBLE
            // Cleared first, so a recycled row never keeps the previous badge when the country or
            // the code matches no case below.
            iconEmissions.setImageDrawable(null)
            // The country is compared without case; Spanish codes run from 1 to 4.
            if (item.country.equals("es", ignoreCase = true)) { //ES
                when (item.emissions) {
                    1 -> {
                        iconEmissions.setImageResource(R.drawable.emissions_b)
                    }
                    2 -> {
                        iconEmissions.setImageResource(R.drawable.emissions_c)
                    }
                    3 -> {
                        iconEmissions.setImageResource(R.drawable.emissions_e)
                    }
                    4 -> {
                        iconEmissions.setImageResource(R.drawable.emissions_o)
                    }
                }
            } else if (item.country.equals("de", ignoreCase = true)) { //DE
                // German codes run from 1 to 5.
                when (item.emissions) {
                    1 -> {
                        iconEmissions.setImageResource(R.drawable.emissions_2)
                    }
                    2 -> {
                        iconEmissions.setImageResource(R.drawable.emissions_3)
                    }
                    3 -> {
                        iconEmissions.setImageResource(R.drawable.emissions_4)
                    }
                    4 -> {
                        iconEmissions.setImageResource(R.drawable.emissions_5)
                    }
                    5 -> {
                        iconEmissions.setImageResource(R.drawable.emissions_6)
                    }
                }
            }

        } else {
            iconEmissions.visibility = View.INVISIBLE
        }

        textMinutes.setTextColor(color)
        // Set again on every bind, so a recycled row reports its current position and item.
        itemView.setOnClickListener { interactor.clicked(position, item) }
    }

    /**
     * Pairs the minutes part of a duration with its display text.
     */
    class TimeParked(val minutes: Int, val text: String)

    /**
     * Splits milliseconds into hours (whole days counted in), minutes and seconds, and
     * shows at most two units on separate lines. For example, 3725000 ms is 1 h, 2 min, 5 s and
     * shows as hours and minutes only.
     */
    private fun getTimeText(timeInMillis: Long): TimeParked {
        val secondsText: String

        /**
         * Only seconds and minutes wrap at 60: 90061000 ms gives 25 hours, 1 minute and 1 second.
         */
        val seconds = (timeInMillis / 1000).toInt() % 60
        val minutes = ((timeInMillis / (60 * 1000)) % 60).toInt()
        val hours = (timeInMillis / (60 * 60 * 1000)).toInt()

        val hoursText: String = if (hours > 0) {
            context.getString(R.string.hours, hours)
        } else ""

        val minutesText: String = if (minutes > 0) {
            context.getString(R.string.minutes, minutes)
        } else ""

        // Seconds are only appended to hours or minutes when non-zero
        secondsText = if (seconds > 0) {
            context.getString(R.string.seconds, seconds)
        } else ""

        val stringBuilder = StringBuilder()

        /**
         * Hours are followed by minutes if there are any, otherwise by seconds: 3600000 ms shows
         * hours only, and 3605000 ms shows hours and 5 seconds.
         */
        return if (hoursText.isNotBlank()) {
            stringBuilder.append(hoursText)
            if (minutesText.isNotBlank()) {
                stringBuilder.append("\n")
                stringBuilder.append(minutesText)
                TimeParked(minutes, stringBuilder.toString())
            } else if (secondsText.isNotBlank()) {
                stringBuilder.append("\n")
                stringBuilder.append(secondsText)
                TimeParked(minutes, stringBuilder.toString())
            } else {
                TimeParked(minutes, stringBuilder.toString())
            }
        } else if (minutesText.isNotBlank()) {
            stringBuilder.append(minutesText)
            if (secondsText.isNotBlank()) {
                stringBuilder.append("\n")
                stringBuilder.append(secondsText)
                TimeParked(minutes, stringBuilder.toString())
            } else {
                TimeParked(minutes, stringBuilder.toString())
            }
        } else {
            // Below a minute, the seconds text is shown even for 0 ms. A negative input gives
            // negative parts, so every unit text is empty and the result is "".
            TimeParked(
                minutes,
                if (seconds >= 0) context.getString(R.string.seconds, seconds) else ""
            )
        }
    }

}
