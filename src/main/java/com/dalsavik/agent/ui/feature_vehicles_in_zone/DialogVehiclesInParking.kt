/*
 * Shows, in a dialog, the vehicles parked in one area, with the area's name, address and logo
 * above a list. The area id, name and address come in through the arguments set by newInstance and
 * are read in onCreate. onCreateDialog inflates the view, fills the header, sets up the list and
 * asks RefreshArea to load the area, with this fragment as its listener. callSuccess then loads
 * the logo and adds the occupancy entries to the adapter. An "Authorization" failure restarts the
 * app at StartScreen, and tapping a row opens DetailParkingScreen for that entry.
 */
package com.dalsavik.agent.ui.feature_vehicles_in_zone

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.dalsavik.agent.R
import com.dalsavik.agent.ViewBinderUtils
import com.dalsavik.agent.entities.AreaOccupancy
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_detail_parking.DetailParkingScreen
import com.dalsavik.agent.ui.feature_parkresult.Action
import com.dalsavik.agent.ui.feature_parkresult.RefreshArea
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.utils.CustomItemAnimator
import com.dalsavik.agent.utils.ListDecorationDivider
import com.dalsavik.agent.utils.adapters.BaseAdapterList
import com.dalsavik.agent.utils.adapters.BaseAdapterProvider
import com.dalsavik.agent.utils.adapters.ItemInteractor
import com.squareup.picasso.Picasso

class DialogVehiclesInParking : DialogFragment(),
    BaseAdapterProvider<AreaOccupancy, ParkedVehicleViewHolder>, ItemInteractor<AreaOccupancy>,
    Action.OnAreaLoadedListener {

    private lateinit var sessionManager: SessionManager
    private var idArea: String = ""
    /**
     * getString with a default returns that default both for a missing key and for a stored null,
     * so after onCreate this and areaAddress hold "" rather than null.
     */
    private var areaName: String? = ""
    private var areaAddress: String? = ""

    /**
     * Assigned in onCreateDialog; callSuccess reads it, so the load must not be started before
     * this is set.
     */
    private lateinit var elements: Elements
    /**
     * Passes this fragment as the provider, so the adapter creates its rows through obtain.
     */
    private val adapter =
        BaseAdapterList<AreaOccupancy, ParkedVehicleViewHolder>(R.layout.item_list_vehicle_parked_now, this)

    /**
     * Each holder gets this fragment as its interactor, so row taps come back to clicked.
     */
    override fun obtain(view: View) = ParkedVehicleViewHolder(requireActivity(), view, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        idArea = requireArguments().getString(KEY_ID, "")
        areaName = requireArguments().getString(KEY_AREA_NAME, "")
        areaAddress = requireArguments().getString(KEY_AREA_ADDRESS, "")
    }

    override fun onCreateDialog(savedState: Bundle?): Dialog {
        // Built here rather than in onCreate because it needs a context, and RefreshArea uses it
        // for the request below.
        sessionManager = TokenManager(requireContext())

        val content = View.inflate(activity, R.layout.dialog_vehicles_in_parking, null)
        elements = Elements(content)
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme_Vehicles)
        builder.setView(content)

        if (areaName != null) {
            elements.textAreaName.text = areaName
        }
        if (areaAddress != null) {
            elements.textAreaAddress.text = areaAddress
        }
        setUp(elements)
        // Started only after setUp has attached the adapter, so results that arrive are added to a
        // list that is already shown.
        RefreshArea(sessionManager, this).refreshArea(idArea)
        return builder.create()
    }

    override fun clicked(position: Int, item: AreaOccupancy) {
        val intent = Intent(activity, DetailParkingScreen::class.java)
        // The occupancy id is sent under the "ticket_id" extra.
        intent.putExtra("ticket_id", item.id)
        startActivity(intent)
    }

    private fun setUp(elements: Elements) {

        val dividerDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)

        elements.recyclerList.addItemDecoration(ListDecorationDivider(dividerDrawable))
        elements.recyclerList.setHasFixedSize(true)
        elements.recyclerList.itemAnimator =
            CustomItemAnimator()
        elements.recyclerList.adapter = adapter
    }

    override fun callFinished() {}

    override fun callStarted() {}

    /**
     * Only the "Authorization" message is acted on; any other failure leaves the dialog as it is.
     */
    override fun callFailed(message: String, information: String?) {

        if (message == "Authorization") {
            val intent = Intent(getContext(), StartScreen::class.java)
            // The new task flags clear the back stack, so StartScreen becomes the only screen
            // left.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            dismiss()
        }
    }

    override fun callSuccess(area: AreaResponse) {

        Picasso.get().load(area.avatar)
            .into(elements.cityLogo)
        elements.cityLogo.setBackgroundResource(R.drawable.background_city_circle)

        // A null occupancy leaves the list unchanged.
        area.occupancy?.let { adapter.add(it) }
    }

    /**
     * Holds the dialog's views, looked up in the inflated content through ViewBinderUtils.bind.
     */
    private class Elements(view: View) {

        val cityLogo: ImageView by ViewBinderUtils.bind(view, R.id.city_logo)
        val textAreaName: TextView by ViewBinderUtils.bind(view, R.id.text_area_name)
        val textAreaAddress: TextView by ViewBinderUtils.bind(view, R.id.text_area_address)
        val recyclerList: RecyclerView by ViewBinderUtils.bind(view, R.id.list)
    }

    companion object {

        const val KEY_ID = "id"
        const val KEY_AREA_NAME = "area_name"
        const val KEY_AREA_ADDRESS = "area_address"

        /**
         * A null name or address is stored as is and read back as "" in onCreate.
         */
        fun newInstance(
            id: String,
            areaName: String?,
            areaAddress: String?
        ): DialogVehiclesInParking {
            val dialog = DialogVehiclesInParking()
            val args = Bundle()
            args.putString(KEY_ID, id)
            args.putString(KEY_AREA_NAME, areaName)
            args.putString(KEY_AREA_ADDRESS, areaAddress)
            dialog.arguments = args
            return dialog
        }
    }
}
