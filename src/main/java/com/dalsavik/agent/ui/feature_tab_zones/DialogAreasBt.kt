package com.dalsavik.agent.ui.feature_tab_zones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalsavik.agent.R
import com.dalsavik.agent.commons.ListDecorationSpace
import com.dalsavik.agent.databinding.DialogAreasBtBinding
import com.dalsavik.agent.entities.AreasResponseFromBT
import com.dalsavik.agent.ui.feature_areas.OnAreaClickedListener

/**
 * Bottom sheet listing beacon-matched areas. It needs the AREA_BT argument and a click listener
 * before it is shown.
 */
class DialogAreasBt : BottomSheetDialogFragment() {

    private lateinit var binding: DialogAreasBtBinding
    /**
     * Set with setOnAreaClickedListener before the sheet is shown; a sheet recreated without it
     * dismisses itself in onCreateView.
     */
    private lateinit var listener: OnAreaClickedListener
    private var areasBtAdapter: AreaBtAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAreasBtBinding.inflate(inflater, container, false)

        // The areas to show are passed in the arguments under "AREA_BT"
        val areas = (arguments?.getSerializable("AREA_BT") as ArrayList<AreasResponseFromBT>)


        binding.list.addItemDecoration(ListDecorationSpace(resources.getDimensionPixelSize(R.dimen.margin_end)))

        areasBtAdapter = AreaBtAdapter(requireContext())
        binding.list.adapter = areasBtAdapter
        // A sheet that the system recreated (rotation, process restore) has no listener, so it
        // closes instead of showing rows that nothing would handle.
        if (::listener.isInitialized) areasBtAdapter?.setCallback(listener) else dismiss()
        areasBtAdapter?.setAreas(areas)

        return binding.root
    }


    fun setOnAreaClickedListener(listener: OnAreaClickedListener){
        this.listener = listener
    }

}
