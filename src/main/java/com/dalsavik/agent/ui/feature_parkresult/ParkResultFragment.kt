/*
 * Shows the vehicles of one parking area in two lists, the ones parked now (occupancy) and today's
 * tickets, and filters them by plate as the user types. The area id and code come from the
 * arguments; RefreshArea loads the area and reports through callStarted, callFinished, callFailed
 * and callSuccess(AreaResponse), which keeps the full lists in fields and hands them to
 * bindFilter. Each query change, and each plate read back from OCRActivity, filters those kept
 * lists again, so the data is loaded once per refresh. When no open ticket matches, SearchVehicle
 * looks the plate up in other zones and its result opens a vehicle dialog. Camera access for OCR
 * goes through EasyPermissions, whose callbacks either start OCRActivity or explain what was
 * refused.
 */
package com.dalsavik.agent.ui.feature_parkresult

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.SearchView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.dalsavik.agent.R
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.databinding.FragmentParkResultBinding
import com.dalsavik.agent.entities.AreaOccupancy
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.entities.AreaTicket
import com.dalsavik.agent.entities.VehicleParked
import com.dalsavik.agent.injector.Injector
import com.dalsavik.agent.injector.Provider
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.create_report.CreateReportActivity
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_detail_parking.DetailParkingScreen
import com.dalsavik.agent.ui.feature_inform.InformFineDialog
import com.dalsavik.agent.ui.feature_search_plate.SearchVehicle
import com.dalsavik.agent.ui.feature_search_plate.SearchVehicleDialog
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.ui.feature_vehicle_detail.VehicleInfoDialog
import com.dalsavik.agent.ui.ocr.OCRActivity
import com.dalsavik.agent.utils.CustomItemAnimator
import com.dalsavik.agent.utils.ListDecorationDivider
import com.dalsavik.agent.utils.Utils
import com.dalsavik.agent.utils.adapters.BaseAdapterList
import com.dalsavik.agent.utils.adapters.BaseAdapterProvider
import com.dalsavik.agent.utils.adapters.ItemInteractor
import pub.devrel.easypermissions.EasyPermissions

class ParkResultFragment : Fragment(),
    Action.OnAreaLoadedListener,
    com.dalsavik.agent.ui.feature_search_plate.Action.OnVehicleFoundListener,
    EasyPermissions.PermissionCallbacks  {


    /**
     * Tag used for both the search dialog and the vehicle info dialog.
     */
    @Suppress("PrivatePropertyName")
    private val DIALOG_OPTIONS = "dialog"

    private var _binding: FragmentParkResultBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    /**
     * Set in onViewCreated; the permission code below reads it with !!, so it must not run before
     * that.
     */
    private var permissionsNeeded: MutableList<String>? = null
    private lateinit var sessionManager: SessionManager
    private var listener: NotifyParkResult? = null

    /**
     * Full lists from the last successful load, never filtered; the filters build new lists from
     * these and pass only those to the adapters.
     */
    private var listNow: List<AreaOccupancy>? = null
    private var listToday: List<AreaTicket>? = null

    var idArea: String = ""
    var areaCode: String = ""

    private val provider = Provider()

    /**
     * triggerRefresh() runs while the fragment is being constructed, but its listener reads idArea
     * and sessionManager only when clicked, after onViewCreated has set them.
     */
    val refRefreshButton : Injector<Button> = Injector(R.id.refresh_button,
        triggerRefresh(),
        provider)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments() throws if no arguments were set, and !! throws if a key is missing;
        // newInstance puts both keys.
        idArea = requireArguments().getString("AREA_ID")!!
        areaCode = requireArguments().getString("AREA_CODE")!!

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentParkResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners below build their RefreshArea and SearchVehicle calls from this session
        // manager.
        sessionManager = TokenManager(requireContext())
        // Runs before the first refresh, because callStarted and callFinished read
        // refRefreshButton.item.
        provider.inject(view)

        if (idArea.isNotEmpty())
            RefreshArea(sessionManager, this).refreshArea(idArea)

        setList()
        setTextWatcher()

        // Below Android 10 (Q) the OCR flow also asks for READ_EXTERNAL_STORAGE; from Q on only
        // CAMERA is requested.
        permissionsNeeded =
            when {
                android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q -> {
                    mutableListOf(Manifest.permission.CAMERA , Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                else -> {
                    mutableListOf(Manifest.permission.CAMERA)
                }
            }

        binding.iconCopy.setOnClickListener {
            if (binding.searchView.query.toString().isNotEmpty())
                Utils.copyToClipboard( binding.searchView.query.toString(), requireContext())
        }

        binding.iconOCR.setOnClickListener {

            // All listed permissions must be granted before OCRActivity starts; request code 500
            // is the one the request below uses too.
            if(EasyPermissions.hasPermissions(requireContext(), *permissionsNeeded!!.toTypedArray())) {

                startActivityForResult(Intent(requireContext(), OCRActivity::class.java), 500)
                Log.d("DEV_LOG","startActivityForResult")

            }else{

                val cameraNeed = "android.permission.CAMERA"
                var message = ""
                //Caso CAMERA este incluida en permisos faltantes y no haya sido dado permiso previamente
                message = if(permissionsNeeded!!.contains(cameraNeed))
                    // The rationale only names permissions that are still missing, each followed
                    // by a blank line; for example on API 28 with the camera already granted, only
                    // the storage text ends up in the message.
                    if(!EasyPermissions.hasPermissions(requireContext(), cameraNeed))
                        message + getString(R.string.permissionCamera) + "\n\n"
                    else
                        "" //Caso permiso dado previamente
                else
                    "" //Caso CAMERA no este en permisos faltantes

                val readSdNeed = "android.permission.READ_EXTERNAL_STORAGE"
                //Caso READ_EXTERNAL_STORAGE este incluida en permisos faltantes y no haya sido dado permiso previamente
                message = if(permissionsNeeded!!.contains(readSdNeed))
                    if(!EasyPermissions.hasPermissions(requireContext(), readSdNeed))
                        message + getString(R.string.permissionStorage) + "\n\n"
                    else
                        message //Caso permiso dado previamente
                else
                    message //Caso READ_EXTERNAL_STORAGE no este en permisos faltantes

                val locationNeed = "android.permission.ACCESS_FINE_LOCATION"
                message = if(permissionsNeeded!!.contains(locationNeed))
                    if(!EasyPermissions.hasPermissions(requireContext(), locationNeed))
                        message + getString(R.string.permissionLocation)
                    else
                        message
                else
                    message

                // The user's answer comes back through onRequestPermissionsResult, which
                // EasyPermissions routes to onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(this,message,500, *permissionsNeeded!!.toTypedArray())
            }


        }

        binding.openReport.setOnClickListener {
            openReport()
        }

        binding.spinner.visibility = View.GONE

        binding.searchView.setOnClickListener {
            binding.searchView.setIconified(false)
        }

        binding.btnSearchOtherZones.setOnClickListener {
            searchPlateInZones()
        }

        // Tapping the background moves focus off the search field and hides the keyboard; the same
        // is done for the scrolling layout below.
        binding.lyMain.setOnClickListener {

            binding.lyMain.requestFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        binding.layoutInScroll.setOnClickListener {

            binding.layoutInScroll.requestFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

    private fun openReport(){
        val intent = Intent(requireContext(), CreateReportActivity::class.java)
        intent.putExtra("AREA_ID", idArea)
        intent.putExtra("AREA_CODE", areaCode)
        startActivity(intent)

    }
    private fun openInformDialog(): View.OnClickListener {
        return View.OnClickListener {

            // Plates from both lists are de-duplicated within each list and again after merging;
            // for example now [A, B, A] and today [B, C] give [A, B, C]. A null list adds nothing.
            val platesNow = listNow?.map { it.plate }?.distinct()?.toMutableList()
            val platesToday = listToday?.map { it.plate }?.distinct()?.toMutableList()

            val list = arrayListOf<String>()
            platesNow?.let { list.addAll(it) }
            platesToday?.let { list.addAll(it) }

            (FragmentProvider
                .create(InformFineDialog.instance())
                .with("AREA_ID", idArea)
                .with("plates", ArrayList(list.distinct()))
                .provide() as DialogFragment)
                .show(parentFragmentManager, "FINE")

        }
    }


    private fun openSearchDialog(): View.OnClickListener {
        return View.OnClickListener {
            val dialogFragment = SearchVehicleDialog()
            dialogFragment.show(parentFragmentManager, DIALOG_OPTIONS)
        }
    }


    private fun triggerRefresh(): View.OnClickListener {
        return View.OnClickListener {
            if (idArea.isNotEmpty())
                RefreshArea(sessionManager, this).refreshArea(idArea)
        }
    }



    /**
     * Disables the refresh button and the current list while a request is running.
     */
    override fun callStarted() {
        binding.spinner.visibility = View.VISIBLE
        binding.listVehiclesParkedNow.isEnabled = false
        refRefreshButton.item.isEnabled = false


    }

    /**
     * Reverses each change made by callStarted and also stops the swipe-to-refresh indicator.
     */
    override fun callFinished() {
        binding.swipeContainer.isRefreshing = false
        binding.spinner.visibility = View.GONE
        binding.listVehiclesParkedNow.isEnabled = true
        refRefreshButton.item.isEnabled = true

    }

    override fun callFailed(message: String, information: String?) {
        // A mandatory new version shows the update dialog with the version from information and
        // returns early, so no other handling runs.
        if (message == "NewVersionMandatory"){

            val dialogFragment = FragmentProvider
                .create(UpdateMandatoryFragment.instance())
                .with("version", information)
                .provide() as DialogFragment
            dialogFragment.show(parentFragmentManager, dialogFragment.javaClass.name)


            return
        }

        if (message == "VehicleNotFound") {
            Toast.makeText(context, R.string.error_vehicle_not_found, Toast.LENGTH_LONG).show()
        }
        // Opens StartScreen in a cleared task and finishes this activity, so the user cannot go
        // back to this screen. Messages not matched above are ignored.
        if (message == "Authorization"){
            val intent = Intent(context, StartScreen::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            requireActivity().finish()
        }

    }

    override fun callSuccess(info: VehicleParked) {

        // Showing a DialogFragment after the state has been saved throws IllegalStateException, so
        // the dialog is shown only while attached and before onSaveInstanceState.
        if (isAdded && !isStateSaved){

            val vehicleInfoDialog = VehicleInfoDialog.newInstance(
                info.id,
                info.isTicketClosed,
                info.areaName,
                info.areaAddress,
                info.photo,
                info.brand,
                info.plate,
                info.inTime,
                info.timeParking
            )
            vehicleInfoDialog.show(parentFragmentManager, DIALOG_OPTIONS)

        }
    }

    override fun callSuccess(area: AreaResponse) {

        // bindFilter calls getString, which needs an attached context, so results that arrive
        // after detaching are dropped.
        if (!isAdded) return

        // The lists are stored unfiltered so later query changes can filter them without
        // reloading.
        listNow = area.occupancy
        listToday = area.tickets

        bindFilter(area.occupancy, area.tickets)

    }

    private val adapterNow = BaseAdapterList(
        R.layout.item_list_vehicle_parked_now,
        object : BaseAdapterProvider<AreaOccupancy, ParkedNowVehicleViewHolder>,
            ItemInteractor<AreaOccupancy> {


            // Each item opens the parking detail screen for its ticket, together with this
            // fragment's area id and code.
            override fun clicked(position: Int, item: AreaOccupancy) {
                val intent = Intent(activity, DetailParkingScreen::class.java)
                intent.putExtra("ticket_id", item.id)
                intent.putExtra("AREA_CODE", areaCode)
                intent.putExtra("AREA_ID", idArea)
                startActivity(intent)
            }

            override fun obtain(view: View): ParkedNowVehicleViewHolder {
                // activity!! throws if the fragment has no activity when the view holder is
                // created.
                return ParkedNowVehicleViewHolder(activity!!, view, this)
            }
        })

    private val adapterToday = BaseAdapterList(
        R.layout.item_list_vehicle_parked_today,
        object : BaseAdapterProvider<AreaTicket, ParkedTodayVehicleViewHolder>, ItemInteractor<AreaTicket>{

            override fun clicked(position: Int, item: AreaTicket) {
                val intent = Intent(activity, DetailParkingScreen::class.java)
                intent.putExtra("ticket_id", item.id)
                intent.putExtra("AREA_ID", idArea)
                intent.putExtra("AREA_CODE", areaCode)
                startActivity(intent)
            }

            override fun obtain(view: View): ParkedTodayVehicleViewHolder {
                return ParkedTodayVehicleViewHolder(activity!!, view, this)
            }
        })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any request or result code is accepted here; only a result that carries an "OCR" extra
        // changes the query.
        if(data != null){

            if(data.hasExtra("OCR")){
                // The text is written into the SearchView's internal EditText, so it passes
                // through the input filters set in setTextWatcher.
                binding.searchView.findViewById<EditText>(binding.searchView.context.resources.getIdentifier("android:id/search_src_text", null, null)).setText(data.getStringExtra("OCR"))
                binding.searchView.isFocusable = true
                binding.searchView.isIconified = false
                binding.searchView.requestFocusFromTouch()
                // The lists are filtered here with the same substring rule as typing, by the query
                // the field's filters left, so the result matches the new query.
                val listNow = this.listNow?.filter { it.plate.contains(binding.searchView.query) }
                val listToday = this.listToday?.filter { it.plate.contains(binding.searchView.query) }
                bindFilter(listNow, listToday)
            }
        }

    }
    private fun setTextWatcher() {

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            // Returning false lets the SearchView carry out its default submit handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {

                // Matching is a case-sensitive substring test on the plate; an empty query matches
                // every plate, which restores the full lists.
                val listNow = this@ParkResultFragment.listNow?.filter { it.plate.contains(newText) }
                val listToday = this@ParkResultFragment.listToday?.filter { it.plate.contains(newText) }
                bindFilter(listNow, listToday)
                return false
            }
        })

        // Input is cut to 10 characters, upper-cased, then cut at the first character that is
        // neither a letter nor a digit, in that order.
        binding.searchView.findViewById<EditText>(binding.searchView.context.resources.getIdentifier("android:id/search_src_text", null, null))
            .setFilters(arrayOf(
                InputFilter.LengthFilter(10),
                InputFilter.AllCaps(),
            getFilter()))
    }

        private fun setList() {
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)

        // A swipe reloads the area through the same RefreshArea path as the refresh button.
        binding.swipeContainer.setOnRefreshListener {
            RefreshArea(sessionManager, this).refreshArea(idArea)
        }

        binding.listVehiclesParkedNow.addItemDecoration(ListDecorationDivider(divider))
        binding.listVehiclesParkedNow.setHasFixedSize(true)
        binding.listVehiclesParkedNow.setItemAnimator(CustomItemAnimator())
        binding.listVehiclesParkedNow.adapter = adapterNow


        binding.listVehiclesParkedToday.addItemDecoration(ListDecorationDivider(divider))
        binding.listVehiclesParkedToday.setHasFixedSize(true)
        binding.listVehiclesParkedToday.setItemAnimator(CustomItemAnimator())
        binding.listVehiclesParkedToday.adapter = adapterToday

        // On first creation both lists are null, so this shows the empty-area state until
        // callSuccess delivers data; when the view is recreated it shows the lists kept in the
        // fields.
        bindFilter(listNow, listToday)
    }

        private fun bindFilter(
        listNow: List<AreaOccupancy>?,
        listToday: List<AreaTicket>?,
    ) {
        var noListNow = true
        var noListToday = true

        // A null list and an empty list are handled the same: the adapter is cleared and the list
        // counts as missing.
        if (listNow != null && listNow.isNotEmpty()) {
            adapterNow.add(listNow)
            noListNow = false
        }
        else
            adapterNow.clear()

        if (listToday != null && listToday.isNotEmpty()) {
            // Today's tickets are shown newest finish time first.
            val sortedListToday = listToday.sortedByDescending{ ticket -> ticket.timeFinished }
            adapterToday.add(sortedListToday)
            noListToday = false
        }
        else
            adapterToday.clear()

        val searchPlate = binding.searchView.findViewById<EditText>(binding.searchView.context.resources.getIdentifier("android:id/search_src_text", null, null))

        // The separator is shown only when both lists have items.
        if (noListNow || noListToday)
            binding.separator.visibility = View.GONE
        else
            binding.separator.visibility = View.VISIBLE

        binding.noResult.visibility = View.GONE
        binding.btnSearchOtherZones.visibility = View.GONE

        // With both lists empty and no query, the text says the area has no results; if there is a
        // query, the next block replaces the text.
        if (noListNow && noListToday) {
            binding.noResult.visibility = View.VISIBLE
            if (searchPlate.text.toString().isEmpty())
                binding.noResult.text = getString(R.string.no_results_for_area)

        }

        // If no current vehicle matches a typed plate, the message says no open ticket was found
        // and offers a search in other zones, even when today's list still has matches.
        if (noListNow && searchPlate.text.toString().isNotEmpty()) {

            binding.noResult.visibility = View.VISIBLE
            binding.noResult.text = getString(R.string.ticket_open_not_found)
            binding.btnSearchOtherZones.visibility = View.VISIBLE
        }

    }

    private fun searchPlateInZones() {
        val searchPlateInZones = binding.searchView.findViewById<EditText>(binding.searchView.context.resources.getIdentifier("android:id/search_src_text", null, null)).text.toString()

        // A blank query is rejected with a centered toast, shifted 50 px down, instead of calling
        // SearchVehicle.
        if (searchPlateInZones.isNotBlank())
            // The result arrives in callSuccess(VehicleParked), or in callFailed, which shows a
            // toast when the message is "VehicleNotFound".
            SearchVehicle(sessionManager, this).vehicleWith(searchPlateInZones)
        else {
            val toast = Toast.makeText(context, R.string.error_empty_fields, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 50)
            toast.show()
        }
    }

    companion object {
        const val KEY_ID_AREA = "id_area"

        fun newInstance(
            id : String,
            areaCode: String,
        ): ParkResultFragment {

            val fragment = ParkResultFragment()

            val args = Bundle()
            // These keys must match the ones read in onCreate.
            args.putString("AREA_ID",id)
            args.putString("AREA_CODE",areaCode)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Request code 150 opens the report screen; any other code, such as 500 from the OCR
        // button, checks that every needed permission is now granted before starting OCR, because
        // only part of the request may have been granted.
        if (requestCode == 150){
            openReport()
        }else{
            if(EasyPermissions.hasPermissions(requireContext(), *permissionsNeeded!!.toTypedArray())) {
                startActivityForResult(Intent(requireContext(), OCRActivity::class.java), 500)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

        val cameraNeed = "android.permission.CAMERA"
        var message = ""
        // Only denied permissions are named; for example a denied CAMERA alone gives just the
        // camera text followed by a blank line.
        message = if(perms.contains(cameraNeed))
            message + getString(R.string.permissionCamera) + "\n\n"
        else
            ""

        val readSdNeed = "android.permission.READ_EXTERNAL_STORAGE"
        message = if(perms.contains(readSdNeed))
            message + getString(R.string.permissionStorage) + "\n\n"
        else
            message

        val locationNeed = "android.permission.ACCESS_FINE_LOCATION"
        message = if(perms.contains(locationNeed))
            message +  getString(R.string.permissionLocation)
        else
            message

        // The dialog only explains the refusal; it does not request the permissions again.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_title))
            .setMessage(message)
            .setCancelable(true)
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted and
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // Keeps the input up to the first character that is neither a letter nor a digit
    private fun getFilter(): InputFilter {
        return InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                // For example, a source "AB-12" that starts at 0 is cut at index 2 and becomes
                // "AB".
                if (!(source[i].isLetterOrDigit() || source[i].isUpperCase())) return@InputFilter source.subSequence(0, i).toString()
            }
            // Returning null keeps the source text unchanged.
            null
        }
    }
}
