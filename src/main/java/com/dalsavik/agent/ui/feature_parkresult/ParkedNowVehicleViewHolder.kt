/*
 * Binds one currently parked vehicle to a list row, showing its plate, start time, parked
 * duration, an optional SVG photo fetched with Coil and an emissions badge. Each bind reads the
 * stored warning preference and turns the parked millis into text through getTimeText. It colors
 * that text red when the vehicle is not in time, orange within the warning window and green
 * otherwise. Row clicks go to the interactor with the bound position and item.
 */
package com.dalsavik.agent.ui.feature_parkresult

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import coil.ImageLoader
import coil.util.CoilUtils
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.dalsavik.agent.R
import com.dalsavik.agent.ViewBinderUtils
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.entities.AreaOccupancy
import com.dalsavik.agent.utils.adapters.AbstractViewHolder
import com.dalsavik.agent.utils.adapters.ItemInteractor

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ParkedNowVehicleViewHolder(
    val context: Context,
    view: View,
    interactor: ItemInteractor<AreaOccupancy>
) : AbstractViewHolder<AreaOccupancy>(view, interactor) {
    private val imageVehicle: ImageView by ViewBinderUtils.bind(view, R.id.image_vehicle)
    private val iconEmissions: ImageView by ViewBinderUtils.bind(view, R.id.icon_emissions)
    private val textPlate: TextView by ViewBinderUtils.bind(view, R.id.text_adress_area)
    private val textMinutes: TextView by ViewBinderUtils.bind(view, R.id.text_minute)
    private val textTimeStarted: TextView by ViewBinderUtils.bind(view, R.id.text_time_started)
    private val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val preferences = Preferences(context)

    /**
     * Builds a new loader with an SVG decoder on every call and enqueues an asynchronous request
     * into this view. The same border drawable shows while loading and on error, and the crossfade
     * lasts 50 ms.
     */
    fun ImageView.loadSvg(url: String) {
        val imageLoader = ImageLoader.Builder(context)
            .componentRegistry {
                add(SvgDecoder(context))
            }
            .build()
        imageLoader.enqueue(
            ImageRequest.Builder(context)
                .crossfade(true)
                .crossfade(50)
                .placeholder(R.drawable.background_border_item_zone)
                .error(R.drawable.background_border_item_zone)
                .data(url)
                .target(this).build()
        )
    }

    override fun bind(position: Int, item: AreaOccupancy) {
        val timeStarted = context.getString(R.string.label_start_time)
        textPlate.text = item.plate
        textMinutes.text = item.timeParking.toString()
        textTimeStarted.text = String.format(timeStarted, formatter.format(Date(item.timeStart)))
        // A null or empty photo skips the image request and leaves the row with no photo.
        CoilUtils.clear(imageVehicle)
        // Clears any image left from an earlier bind of this holder before deciding whether to
        // load a new one.
        imageVehicle.setImageDrawable(null)
        item.photo?.let {
            if (it.isNotEmpty()) {
                imageVehicle.loadSvg(it)
            }
        }


        // Warning threshold in minutes, selected by the stored preference index
        val warnValue = when (preferences.timeToWarn()) {
            0 -> 5
            1 -> 10
            2 -> 15
            else -> 0
        }

        val timeParked = getTimeText(item.timeParking)

        // Late vehicles get a "+" prefix and red. In-time ones turn orange when their parked
        // millis are at or below the threshold in millis. For example, index 1 gives 10 × 60000 =
        // 600000, so 300000 ms is orange and 900000 ms is green. An unknown index gives 0, so
        // in-time rows stay green unless the parked time is 0 or less.
        val colorBar = if (!item.inTime) {
            textMinutes.text = String.format(
                "+ %s",
                timeParked.text
            )
            ContextCompat.getColor(context, R.color.red)

        } else {
            textMinutes.text = timeParked.text
            if (item.timeParking <= (warnValue * 60000)) {
                ContextCompat.getColor(context, R.color.orange)
            } else {
                ContextCompat.getColor(context, R.color.green)
            }
        }

        // Emissions 0 hides the badge but keeps its space. Otherwise the old drawable is cleared
        // first, so another country, or a code outside its when, leaves a visible but empty badge.
        if (item.emissions != 0) {
            iconEmissions.visibility = View.VISIBLE
            iconEmissions.setImageDrawable(null)
            // Countries compare case-insensitively: es maps codes 1 to 4 and de maps codes 1 to 5
            // to their badge drawables.
            if (item.country.equals("es", true)) {
                when (item.emissions) {
                    1 -> iconEmissions.setImageResource(R.drawable.emissions_b)
                    2 -> iconEmissions.setImageResource(R.drawable.emissions_c)
                    3 -> iconEmissions.setImageResource(R.drawable.emissions_e)
                    4 -> iconEmissions.setImageResource(R.drawable.emissions_o)
                }
            } else {
                if (item.country.equals("de", true)) {
                    when (item.emissions) {
                        1 -> iconEmissions.setImageResource(R.drawable.emissions_2)
                        2 -> iconEmissions.setImageResource(R.drawable.emissions_3)
                        3 -> iconEmissions.setImageResource(R.drawable.emissions_4)
                        4 -> iconEmissions.setImageResource(R.drawable.emissions_5)
                        5 -> iconEmissions.setImageResource(R.drawable.emissions_6)
                    }

                }
            }
        } else {
            iconEmissions.visibility = View.INVISIBLE
        }

        textMinutes.setTextColor(colorBar)
        // The listener is replaced on every bind, so clicks report this bind's position and item.
        itemView.setOnClickListener { interactor.clicked(position, item) }
    }

    /**
     * minutes holds only the 0 to 59 minute part, not the total, so 3725000 ms gives 2; text is
     * what the row shows.
     */
    class TimeParked(val minutes: Int, val text: String)

    /**
     * Splits millis into hours, minutes and seconds. Example: 3725000 ms gives 1 h, 2
     * min, 5 s, shown as hours and minutes on two lines. Seconds appear beside hours only when
     * minutes are 0. 125000 ms gives minutes and seconds; under a minute gives seconds only.
     */
    private fun getTimeText(timeInMillis: Long): TimeParked {
        /**
         * Seconds and minutes are taken modulo 60 but hours are not capped, so 90000000 ms gives
         * 25 hours.
         */
        val sec = (timeInMillis / 1000).toInt() % 60
        val min = (timeInMillis / (1000 * 60) % 60).toInt()
        val hours = (timeInMillis / (1000 * 60 * 60)).toInt()
        var strSec = ""
        val strHours = if (hours > 0) context.getString(R.string.hours, hours) else ""
        val strMin = if (min > 0) context.getString(R.string.minutes, min) else ""
        val builder = StringBuilder()

        /**
         * 3605000 ms gives an hours line and a 5 seconds line; 3600000 ms gives the hours line
         * alone.
         */
        if (strHours.isNotBlank()) {
            if (sec > 0) strSec = context.getString(R.string.seconds, sec)
            builder.append(strHours)
            if (strMin.isNotBlank()) return TimeParked(min, builder.append("\n").append(strMin).toString())
            if (strSec.isNotBlank()) return TimeParked(min, builder.append("\n").append(strSec).toString())
            return TimeParked(min, builder.toString())
        } else if (strMin.isNotBlank()) {
            if (sec > 0) strSec = context.getString(R.string.seconds, sec)
            builder.append(strMin)
            if (strSec.isNotBlank()) builder.append("\n").append(strSec)
            return TimeParked(min, builder.toString())
        }

        /**
         * Reached only below one minute; 0 ms still yields a seconds string for 0.
         */
        if (sec >= 0) strSec = context.getString(R.string.seconds, sec)

        return TimeParked(min, strSec)
    }
}
