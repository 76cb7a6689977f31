package com.dalsavik.agent.ui.btdialog

import androidx.recyclerview.widget.DiffUtil
import com.dalsavik.agent.entities.BTDevice

/**
 * Devices match by MAC address, and content compares through BTDevice's data-class equals.
 */
class BtDiffUtil : DiffUtil.ItemCallback<BTDevice>() {
    override fun areItemsTheSame(oldItem: BTDevice, newItem: BTDevice): Boolean {
        return oldItem.mac == newItem.mac
    }

    override fun areContentsTheSame(oldItem: BTDevice, newItem: BTDevice): Boolean {
        return oldItem == newItem
    }
}
