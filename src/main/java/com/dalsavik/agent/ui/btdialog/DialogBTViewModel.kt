/*
 * Holds the dialog's state; the fragment sets search true when a scan starts and false when it
 * ends.
 */
package com.dalsavik.agent.ui.btdialog

import androidx.lifecycle.MutableLiveData
import com.dalsavik.agent.commons.BaseViewModel
import com.dalsavik.agent.entities.BTDevice

class DialogBTViewModel : BaseViewModel() {
    var devices  = MutableLiveData<ArrayList<BTDevice>>()
    var search = MutableLiveData<Boolean>()
}
