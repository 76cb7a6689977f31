/*
 * Shows cities in a RecyclerView, each row with a Picasso-loaded logo, the name and a pluralised
 * area count. The owning MainTabActivity supplies the resources for the plural text and receives
 * the chosen city. pushData replaces the whole list and redraws every row.
 */
package com.dalsavik.agent.ui.feature_main_tab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.ItemViewCityBinding
import com.dalsavik.agent.entities.City
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class CitiesAdapter(
    private val activity: MainTabActivity
) : RecyclerView.Adapter<CitiesAdapter.ViewHolder>() {

    private val list: MutableList<City> = mutableListOf()

    private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    inner class ViewHolder(private val itemBinding: ItemViewCityBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(city: City) {
            Picasso.get().load(city.logo).into(itemBinding.imgCityLogo)
            itemBinding.labelCityName.text = city.name
            // A null areasCount sets the label text to null. Otherwise the count, for example 3,
            // is passed both as the plural selector and as the format argument.
            itemBinding.labelCityAreas.text = city.areasCount?.let { activity.resources.getQuantityString(R.plurals.zones, it, it) }
            // A tap on the row and a tap on its change button both report the same city to the
            // activity.
            itemBinding.layoutCell.setOnClickListener {
                activity.citySelectedFromSubmenu(city)
            }
            itemBinding.btnChangeCity.setOnClickListener {
                activity.citySelectedFromSubmenu(city)
            }
        }
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemViewCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun pushData(cities: List<City>) {
        list.clear()
        list.addAll(cities)
        notifyDataSetChanged()
    }
}
