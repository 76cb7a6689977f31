/*
 * Holds the last selected item string as LiveData that observers read and selectItem updates;
 * setValue must run on the main thread.
 */
package com.dalsavik.agent.ui.feature_tab_zones

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TabZonesViewModel : ViewModel() {

    private val mutableSelectedItem = MutableLiveData<String>()

    val selectedItem: LiveData<String> get() = mutableSelectedItem

    fun selectItem(item : String)
    {
        mutableSelectedItem.setValue(item)
    }
}
