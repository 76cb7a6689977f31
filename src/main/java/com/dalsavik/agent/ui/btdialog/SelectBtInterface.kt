/*
 * Callback that DeviceListFragment calls with the tapped device after saving it.
 */
package com.dalsavik.agent.ui.btdialog

import com.dalsavik.agent.entities.BTDevice

interface SelectBtInterface {
    fun btSelected(bt : BTDevice)
}
