/*
 * Shows areas found from beacons as RecyclerView rows and turns a row tap into a CityArea for the
 * listener. setAreas refills the adapter's own list, onBindViewHolder hands each item to the
 * ViewHolder, and bind fills the texts, the icon and the click handler. setCallback must be called
 * before any row is tapped.
 */
package com.dalsavik.agent.ui.feature_tab_zones

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsavik.agent.commons.loadSvg
import com.dalsavik.agent.databinding.ItemBtZoneBinding
import com.dalsavik.agent.entities.AreasResponseFromBT
import com.dalsavik.agent.ui.feature_areas.CityArea
import com.dalsavik.agent.ui.feature_areas.OnAreaClickedListener

class AreaBtAdapter(private val context: Context) : RecyclerView.Adapter<AreaBtAdapter.ViewHolder>() {
    private val list = mutableListOf<AreasResponseFromBT>()
    /**
     * Read only inside the row click handler, so a tap before setCallback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: OnAreaClickedListener

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemBtZoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list show
     * only after another setAreas; every row is redrawn.
     */
    fun setAreas(areas: List<AreasResponseFromBT>) {
        list.clear()
        list.addAll(areas)
        notifyDataSetChanged()
    }

    fun setCallback(callback: OnAreaClickedListener) {
        this.callback = callback
    }

    inner class ViewHolder(private val itemBinding: ItemBtZoneBinding) : RecyclerView.ViewHolder(itemBinding.root) {

       fun bind(currentArea: AreasResponseFromBT){

           // A null code is shown as empty text.
           itemBinding.textAreaName.text = currentArea.code ?: ""
           itemBinding.textAreaAddress.text = currentArea.address
           itemBinding.textAreaType.text = currentArea.shortName

           // A blank icon clears the image, so a recycled row shows no earlier area's icon
           val icon = currentArea.icon
           if (icon != null && icon.trim().isNotEmpty()) {
               itemBinding.imgIconZone.loadSvg(icon)
           } else {
               itemBinding.imgIconZone.setImageDrawable(null)
           }

           itemBinding.mainLayout.setOnClickListener {
               // Only id, code, icon and address are passed on; shortName is not carried into the
               // CityArea.
               callback.onAreaClicked(CityArea(
                   id = currentArea.id,
                   code = currentArea.code,
                   icon = currentArea.icon,
                   address = currentArea.address
               ))
           }
        }
    }
}
