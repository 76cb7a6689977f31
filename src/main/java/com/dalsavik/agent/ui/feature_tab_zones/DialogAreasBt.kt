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
     * Must be set with setOnAreaClickedListener before the view is created, because onCreateView
     * reads it.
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
        areasBtAdapter?.setCallback(listener)
        areasBtAdapter?.setAreas(areas)

        return binding.root
    }


    fun setOnAreaClickedListener(listener: OnAreaClickedListener){
        this.listener = listener
    }

}
