/*
 * Shows city areas in a RecyclerView, one row per area labelled with its code, and passes a tapped
 * row's area to the listener given by setCallback. setCallback must run before any row is tapped,
 * because the click handler reads the callback only at tap time.
 */
package com.dalsavik.agent.ui.feature_areas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalsavik.agent.R

class CityAreasAdapter : RecyclerView.Adapter<CityAreasAdapter.ItemViewHolder>() {

    private val list = ArrayList<CityArea>()
    private lateinit var callback: OnAreaClickedListener


    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val areaName: TextView = view.findViewById(R.id.name)


        fun bind(item: CityArea) {
            itemView.setOnClickListener {
                callback.onAreaClicked(item)
            }
        }

    }

    override fun getItemCount(): Int = list.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_area, parent, false)
            .also { return ItemViewHolder(it) }

    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        with(list[position]) {

            holder.areaName.text = this.code

            holder.bind(this)

        }

    }


    /**
     * Copies the items into the adapter's own list and redraws every row, so later changes to the
     * caller's list stay unseen until update runs again.
     */
    fun update(data: List<CityArea>) {

        list.clear()
        list.addAll(data)

        notifyDataSetChanged()

    }


    fun setCallback(callback: OnAreaClickedListener) {

        this.callback = callback

    }

}
