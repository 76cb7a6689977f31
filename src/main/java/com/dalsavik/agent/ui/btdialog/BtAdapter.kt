/*
 * Supplies the rows of the Bluetooth device dialog list, inflating an item_device binding per
 * BTDevice and showing its status image. A tap on a row hands that device to the owning
 * DeviceListFragment's connect. The fragment replaces the contents by calling submitList, and
 * BtDiffUtil decides which rows change.
 */
package com.dalsavik.agent.ui.btdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.ItemDeviceBinding
import com.dalsavik.agent.entities.BTDevice

class BtAdapter(val fragment: DeviceListFragment) :
    ListAdapter<BTDevice, BtAdapter.ViewHolder>(BtDiffUtil()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<ItemDeviceBinding>(
            layoutInflater, R.layout.item_device, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner class so bind can reach fragment for the click handler.
     */
    inner class ViewHolder(val binding: ItemDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BTDevice) {
            binding.item = item
            binding.dispositivoEstado.setImageResource(item.getImage())
            binding.clickListener = View.OnClickListener() { fragment.connect(item) }
            // Applies the bindings now, so a recycled row does not briefly show the previous
            // device.
            binding.executePendingBindings()
        }
    }
}
