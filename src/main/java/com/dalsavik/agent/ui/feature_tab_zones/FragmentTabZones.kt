/*
 * Lists the parking areas of the session's city and opens the parking screen for whichever area
 * the user picks, either from the grid or from a Bluetooth beacon scan. The city list comes from
 * LoadAreas into callSuccess(List), which keeps the full list in areas and hands it to a
 * ZoneAdapter; the search box filters a copy, and the proximity chip waits for a location fix from
 * LocationProvider before asking for areas near it. The detect button checks permissions and the
 * Bluetooth adapter, ranges one region per stored UUID, and passes each range result to process,
 * which stops scanning on the first non-empty result. A single beacon goes through LoadArea and
 * several go through LoadBTAreas and a bottom sheet. Every path ends in callSuccess(AreaResponse),
 * which starts ParkingScreen. sessionManager and errorManager are created by loadData, which
 * onCreateView calls before any listener can fire.
 */
package com.dalsavik.agent.ui.feature_tab_zones

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.SearchView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.google.android.material.snackbar.Snackbar
import com.dalsavik.agent.R
import com.dalsavik.agent.commons.ErrorManager
import com.dalsavik.agent.commons.ErrorProvider
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.commons.LocationProvider
import com.dalsavik.agent.databinding.FragmentTabZonesBinding
import com.dalsavik.agent.entities.AreaOccupancy
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.entities.AreaTicket
import com.dalsavik.agent.entities.AreasResponseFromBT
import com.dalsavik.agent.entities.BTArea
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_areas.CityArea
import com.dalsavik.agent.ui.feature_areas.LoadAreas
import com.dalsavik.agent.ui.feature_areas.OnAreaClickedListener
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_detail_zone.TimeTable
import com.dalsavik.agent.ui.feature_home.BeaconNotifier
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_parking.LoadArea
import com.dalsavik.agent.ui.feature_parking.ParkingScreen
import com.dalsavik.agent.ui.feature_parkresult.RefreshArea
import com.dalsavik.agent.ui.feature_parksearch.NotifyParkSearch
import com.dalsavik.agent.ui.feature_areas.Action as AreasAction
import com.dalsavik.agent.ui.feature_parking.Action as ParkingAction
import com.dalsavik.agent.ui.feature_parkresult.Action as ParkResultAction

import java.util.ArrayList

import kotlin.text.Regex
import kotlin.text.RegexOption

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region

import pub.devrel.easypermissions.EasyPermissions

/**
 * The fragment itself is passed as the callback to each loader it starts, so each interface here
 * is one route by which an async result comes back.
 */
class FragmentTabZones : Fragment(), AreasAction.OnAreasFetchedListener,
    LocationProvider.NotifyLocationEvent, NotifyParkSearch, OnAreaClickedListener,
    ParkingAction.OnAreaLoadedListener,
    ParkResultAction.OnAreaLoadedListener,
    Action.OnAreasBTLoadedListener,
    EasyPermissions.PermissionCallbacks {

    private val viewModel by activityViewModels<TabZonesViewModel>()

    private var _binding: FragmentTabZonesBinding? = null
    /**
     * Decides which list a swipe refresh reloads and which chip setStyleChip marks as selected.
     */
    private var optionSelected: CHIP_SELECTION = CHIP_SELECTION.BYCCODE
    /**
     * Holds the full, unfiltered list from the last callSuccess. The search box filters a clone of
     * it, and closing the search restores it.
     */
    private val areas = java.util.ArrayList<CityArea>()
    /**
     * Request code used when the snackbar opens the system location settings.
     */
    private val REQUEST_ENABLE_LOCATION = 1015
    private var snackbar: Snackbar? = null
    private var locationProvider: LocationProvider? = null
    private var shouldContinueTracking: Boolean = false
    private var zoneAdapter: ZoneAdapter? = null
    /**
     * Reassigned on every loadData or loadDataByDistance call; process, parkFound and
     * onAreaClicked read whichever instance was built last.
     */
    private lateinit var sessionManager: SessionManager
    private lateinit var beaconManager: BeaconManager
    private lateinit var errorManager: ErrorManager

    /**
     * Holds the regions being ranged by the current search, so finishSearch can stop exactly those
     * and then empty the list.
     */
    private val regions = ArrayList<Region>()
    /**
     * Kept as one instance so that startSearch and finishSearch add and remove the same object.
     */
    private val rangeNotifier = RangeNotifier { beacons, _ -> beaconsResult(beacons) }

    private var beaconsFound: List<Beacon> = ArrayList()
    private var beaconNotifier: BeaconNotifier? = null
    private var listenerNotify: NotifyParkSearch? = null

    private var parkedNowVehicles: List<AreaOccupancy>? = null
    private var parkedTodayVehicles: List<AreaTicket>? = null
    private var timeTable: List<TimeTable>? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var bottomSheet: DialogAreasBt? = null


    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws, which
     * is why the async callbacks check isAdded before touching it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentTabZonesBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Every new view starts in city-list mode, whatever mode the previous view was in.
        optionSelected = CHIP_SELECTION.BYCCODE

        setStyleChip()
        loadData()
        configureViews()

        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onCreateView, so the manager is configured before the detect button
        // can be pressed.
        beaconManager = provideBeaconManager().configure()
        provide { process(it) }
        locationProvider = LocationProvider(context, this)

        // The adapter is null on a device with no Bluetooth; checkBluetooth treats null the same
        // as switched off.
        bluetoothAdapter = (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        listenerNotify = null
        // A fix that arrives after the view is gone would load into a detached fragment.
        locationProvider?.stop()
    }

    override fun onStop() {
        super.onStop()

        // Any ranging in progress ends whenever the fragment stops, and the detect button is reset
        // if the view still exists.
        stopScanning()
    }


    companion object {
        private const val PERMISSION_REQUEST = 123
        private const val PERMISSION_REQUEST_UPDATE_LIST = 124
        private const val REQUEST_ENABLE_BLUETOOTH = 1000

    }


    private fun configureViews() {

        binding.buttonDetect.setOnClickListener {

            startScanning()
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                return false

            }

            override fun onQueryTextChange(newText: String): Boolean {

                // The filter never changes areas itself, so a later, shorter query can match codes
                // that an earlier query hid.
                val list = areas.clone() as java.util.ArrayList<CityArea>

                var result = java.util.ArrayList<CityArea>()

                // Until the first callSuccess builds the adapter, typing has no effect.
                if (zoneAdapter != null ) {

                    list.forEach {


                        // The query is matched literally, case-insensitive
                        val regex = Regex(Regex.escape(newText), RegexOption.IGNORE_CASE)


                        // Example: the query "a1" keeps the codes "A12" and "ZA1" and drops "B2".
                        // An empty query matches every code, so clearing the text shows the full
                        // list again.
                        if (regex.containsMatchIn(it.code)) {

                            result.add(it)
                        }

                    }

                    zoneAdapter!!.setAreas(result)

                }

                // Returning false leaves SearchView's default handling in place.
                return false

            }
        })


        binding.btnDrawer.setOnClickListener {

            // The host activity must be a MainTabActivity, or this cast throws.
            val act = activity as MainTabActivity

            act.openDrawer()
        }

        binding.searchView.setOnClickListener {


        }

        // Restores the full list. Returning false lets SearchView clear and collapse itself as
        // usual.
        binding.searchView.setOnCloseListener {

            if (zoneAdapter != null) {

                zoneAdapter!!.setAreas(areas)
            }

            false
        }


        binding.chipByCode.setOnClickListener {

            // Each chip selects its own mode, so the styling matches the list it loads. This chip
            // reloads the city list.
            optionSelected = CHIP_SELECTION.BYCCODE

            setStyleChip()
            loadData()
        }

        binding.chipByProx.setOnClickListener {

            // Mode is selected and styled first. The proximity list only loads once a location
            // arrives.
            optionSelected = CHIP_SELECTION.PROXIMITY

            setStyleChip()

            // When location permission is missing, this call requests it and returns false. The
            // grant then arrives in onRequestPermissionsResult under
            // PERMISSION_REQUEST_UPDATE_LIST, which starts the location updates there.
            if ((checkPermissionLocation(PERMISSION_REQUEST_UPDATE_LIST))) {

                binding.progressBar.visibility = View.VISIBLE
                // The spinner stays visible until the loader reports callFinished after the
                // distance query.
                locationProvider?.start()
            }
        }

        binding.searchView.setOnClickListener {

            // Expands the whole field on any tap, not only on a tap on the search icon.
            binding.searchView.isIconified = false

        }

        // Tapping the background pulls focus away from the search box and hides the soft keyboard.
        binding.layoutZones.setOnClickListener {
            binding.layoutZones.requestFocus()
            val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
        }

        binding.swipeContainer.setColorSchemeResources(R.color.primary)

        binding.swipeContainer.setOnRefreshListener {
            // The pull-to-refresh spinner is stopped at once; progressBar shows the loading state
            // instead.
            binding.swipeContainer.isRefreshing = false

            if (optionSelected == CHIP_SELECTION.BYCCODE) {
                loadData()
            }

            else
            {
                if ((checkPermissionLocation(PERMISSION_REQUEST_UPDATE_LIST))) {

                    binding.progressBar.visibility = View.VISIBLE
                    locationProvider?.start()
                }
            }

        }

    }

    /**
     * The selected chip gets the ic_chip icon on its left and the selected background; the other
     * chip loses its icon and gets the unselected background.
     */
    private fun setStyleChip() {

        if (optionSelected == CHIP_SELECTION.BYCCODE) {

            binding.chipByCode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chip,0,0,0);

            binding.chipByProx.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

            binding.chipByCode.background = AppCompatResources.getDrawable(requireContext(), R.drawable.background_chip_selected)
            binding.chipByProx.background = AppCompatResources.getDrawable(requireContext(), R.drawable.background_chip_unselected)
        }
        else {

            binding.chipByProx.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chip,0,0,0);

            binding.chipByCode.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            binding.chipByCode.background = AppCompatResources.getDrawable(requireContext(), R.drawable.background_chip_unselected)
            binding.chipByProx.background = AppCompatResources.getDrawable(requireContext(), R.drawable.background_chip_selected)
        }

    }

    fun loadData() {

        sessionManager = TokenManager(requireContext())
        // callFailed reads errorManager, so it has to exist before any loader can report an error.
        errorManager = ErrorProvider(requireContext())

        val loadAreas = LoadAreas(sessionManager, this)

        // Results come back through callStarted, callSuccess(List), callFinished and callFailed.
        loadAreas.areasById(sessionManager.getAdditionalLoginInfo()?.cityId.toString())
    }

    private fun loadDataByDistance(lat: String, long: String) {

        sessionManager = TokenManager(requireContext())
        errorManager = ErrorProvider(requireContext())

        val loadAreas = LoadAreas(sessionManager, this)

        // The request is sent only when the login info has a city id. Latitude and longitude are
        // sent as the decimal strings produced from the Location.
        sessionManager.getAdditionalLoginInfo()?.cityId?.let { loadAreas.areasByLoc(it, lat, long) }
    }

    override fun callSuccess(data: List<CityArea>) {
        // Loader results can arrive after the fragment is removed, when binding and requireContext
        // would throw.
        if(!isAdded)
            return

        areas.clear()
        areas.addAll(data)

        // A fresh adapter is built for each result and replaces the one the grid had.
        zoneAdapter = ZoneAdapter(requireContext())
        zoneAdapter!!.setAreas(areas)
        binding.gridZones.adapter = zoneAdapter

        // A tap refreshes the area by id, taken from the list the grid shows (filtered or not). The
        // result comes back through callSuccess(AreaResponse), which opens ParkingScreen.
        binding.gridZones.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
        val refreshArea = RefreshArea(sessionManager, this)
        refreshArea.refreshArea((zoneAdapter!!.getItem(i) as CityArea).id)
        }

    }

    override fun callStarted() {
        if(!isAdded)
            return

        binding.progressBar.visibility = View.VISIBLE
    }

    override fun callFinished() {
        if(!isAdded)
            return

        binding.progressBar.visibility = View.GONE
    }

    override fun callFailed(message: String, information: String?) {
        if(!isAdded)
            return

        /**
         * New Version review
         */
        if (message == "NewVersionMandatory") {
            // The information string is passed to the update dialog under the "version" key.
            val dialogFragment = FragmentProvider.create(UpdateMandatoryFragment.instance())
                .with("version", information)
                .provide() as DialogFragment

            dialogFragment.show(parentFragmentManager, dialogFragment.javaClass.name)
        } else {
            // Any other message key is turned into display text by errorManager and shown as a
            // long toast, centred vertically and offset by 50.
            val toast = Toast.makeText(context, errorManager.getText(message), Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 50)
            toast.show()


        }
    }

    /**
     * Granted permissions are acted on in onRequestPermissionsResult, which switches on the
     * request code.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

        val message: String

        // Example: when ACCESS_FINE_LOCATION and BLUETOOTH_SCAN are denied but BLUETOOTH_CONNECT
        // is not, the first test fails and the second one picks the Bluetooth text alone. Only a
        // denial of all three shows both texts.
        if ((perms.contains(Manifest.permission.BLUETOOTH_SCAN)) &&
            (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) &&
            (perms.contains(Manifest.permission.BLUETOOTH_CONNECT)))
            message = getString(R.string.permissionLocation) + "\n\n" + getString(R.string.permissionBluetooth)

        else if ((perms.contains(Manifest.permission.BLUETOOTH_SCAN)) || perms.contains(Manifest.permission.BLUETOOTH_CONNECT))
            message = getString(R.string.permissionBluetooth)

        else if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION))
            message = getString(R.string.permissionLocation)
        else
            message = ""


        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_title))
            .setMessage(message)
            .setCancelable(true)
            .show()

        // Re-enables the detect button, since the scan the request was made for will not start.
        stopScanning()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions reports to onPermissionsGranted or onPermissionsDenied; the code below
        // then resumes whichever flow made the request.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)



        when (requestCode) {

            PERMISSION_REQUEST -> {

                // Only the first result is checked. When location is granted and a Bluetooth
                // permission is denied, startScanning still runs, and its checkBluetooth finds the
                // missing permission and asks again.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startScanning()
                }
            }

            PERMISSION_REQUEST_UPDATE_LIST -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    binding.progressBar.visibility = View.VISIBLE
                    locationProvider?.start()
                }

            }
        }



    }

    /**
     * Returns true only when every needed permission is already held; otherwise it issues requests
     * under PERMISSION_REQUEST and returns false. From Android 12 (S) scanning needs fine location
     * plus BLUETOOTH_SCAN and BLUETOOTH_CONNECT; earlier versions need only fine location.
     */
    private fun checkPermissionBluetoothAndLocation(): Boolean {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)) {

                return true
            }
            else if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) && !EasyPermissions.hasPermissions(requireContext(), Manifest.permission.BLUETOOTH_SCAN) && !EasyPermissions.hasPermissions(requireContext(), Manifest.permission.BLUETOOTH_CONNECT)) {

                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissionLocation) + "\n\n " + getString(R.string.permissionBluetooth),
                    PERMISSION_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                )

                return false
            }
            else {

                // When some but not all are held, only the missing group is requested, each with
                // its own explanation.
                if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.permissionLocation),
                        PERMISSION_REQUEST,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }

                if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)) {


                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.permissionBluetooth),
                        PERMISSION_REQUEST,
                        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                    )
                }

                return false
            }

        } else {

            if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                return true
            }

            if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissionLocation),
                    PERMISSION_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }

            return false

        }

    }

    /**
     * The caller's request code is passed through, so the grant returns to that caller's branch in
     * onRequestPermissionsResult.
     */
    private fun checkPermissionLocation(requestCode: Int): Boolean {

        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {

            return true
        }

        if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {

            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permissionLocation),
                requestCode,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

        return false

    }

    // Ensure that Bluetooth and necessary permissions are enabled.

    private fun checkBluetooth(): Boolean {

        // Returns false only when permissions are already held and the adapter is on. When it is off
        // or absent the enable prompt is launched, and scanning resumes from onActivityResult on
        // RESULT_OK. When permissions are missing it returns true after issuing the request, and
        // scanning resumes from onRequestPermissionsResult once they are granted.
        val permission = checkPermissionBluetoothAndLocation()

        if (permission) {
            // A null adapter counts as disabled.
            val disabled = !(bluetoothAdapter?.isEnabled ?: false)

            if (disabled) {
                // Bluetooth is not enabled.
                // Build and start activity to enable Bluetooth.
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH)
            }

            return disabled
        }

        return true
    }

    /**
     * Called by LocationProvider when location services are off. The snackbar's action opens the
     * system location settings.
     */
    override fun locationDisabled() {

        if (!isAdded) {return}

        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

        snackbar = Snackbar.make(
            binding.layoutZones,
            R.string.enable_location,
            Snackbar.LENGTH_LONG
        )

        snackbar!!.setAction(R.string.open_settings) {
            if (isAdded) {
                shouldContinueTracking = true
                startActivityForResult(intent, REQUEST_ENABLE_LOCATION)
            }
        }

        snackbar!!.setActionTextColor(Color.RED)
        snackbar!!.show()
    }

    override fun locationUpdate(currentLocation: Location) {

        // Updates stop after the first fix, so one fix leads to exactly one distance query.
        locationProvider?.stop()

        val lat = currentLocation.latitude.toString()
        val long = currentLocation.longitude.toString()

        loadDataByDistance(lat, long)
    }

    override fun locationAvailable() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Only the Bluetooth enable prompt is handled here. RESULT_OK calls startScanning again, and
     * that call repeats the permission and adapter checks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            REQUEST_ENABLE_BLUETOOTH -> {

                if (resultCode == Activity.RESULT_OK) {

                    startScanning()
                }
            }

        }

    }

    private fun startScanning() {

        // Ensure that Bluetooth and necessary permissions are enabled.
        val error = checkBluetooth()

        // true means a permission request or the enable prompt is pending, and scanning will
        // resume from its result.
        if (error) {

            return
        }

        // The button stays disabled until stopScanning resets it, which prevents a second set of
        // regions being ranged at the same time.
        binding.buttonDetect.text = getString(R.string.scanning_zone_ongoing)
        binding.buttonDetect.isEnabled = false

        startSearch()
    }

    private fun stopScanning() {
        // Ranging is stopped first, even when there is no view; only the button update depends on
        // the fragment still being added.
        finishSearch()

        if (isDetached) return

        if (isAdded) {

            binding.buttonDetect.text = getString(R.string.scanning_zone_start)
            binding.buttonDetect.isEnabled = true
        }

    }

    enum class CHIP_SELECTION {
        BYCCODE, PROXIMITY
    }

    /**
     * Runs on every range cycle. An empty cycle returns without stopping, so scanning goes on
     * until some beacon is seen. The first non-empty cycle stops scanning, so each detection
     * triggers one lookup.
     */
    private fun process(beacons: List<Beacon>) {
        if (isDetached) return
        if (beacons.isEmpty()) return

        stopScanning()

        if (beacons.size > 1) {

            // With several beacons, all of them are sent to LoadBTAreas, and the answer arrives in
            // areasBTLoaded.
            var beaconsBt: ArrayList<BTArea> = ArrayList()


            for (beacon in beacons) {

                // The arguments go in this order: id1 as text, the MAC address, id3 and id2 as
                // ints, the estimated distance, and the first detection time.
                beaconsBt.add(
                    BTArea(
                        beacon.id1.toString(),
                        beacon.bluetoothAddress,
                        beacon.id3.toInt(),
                        beacon.id2.toInt(),
                        beacon.distance,
                        beacon.firstCycleDetectionTimestamp
                    )
                )
            }

            val loadBTAreas = LoadBTAreas(sessionManager, this)
            loadBTAreas.loadAreasFor(beaconsBt)
        }
        else {
            // With exactly one beacon, its id1, id2 and id3 are passed as strings to parkFound.
            val beacon = beacons[0]

            val uuid = beacon.id1.toString()
            val minor = beacon.id2.toString()
            val major = beacon.id3.toString()

            parkFound(uuid, minor, major)
        }
    }

    private fun provideBeaconManager(): BeaconManager {
        // The manager is the application-wide instance, so every screen that uses it shares its
        // notifiers and ranged regions.
        return BeaconManager.getInstanceForApplication(requireContext())
    }

    private fun BeaconManager.configure(): BeaconManager {

        // Detect the iBeacon frame:
        this.beaconParsers.add(
            BeaconParser().
                    setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"))

        // Detect the Eddystone UID frame:
        this.beaconParsers.add(
            BeaconParser()
                .setBeaconLayout("s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19"))

        // Detect the Eddystone URL frame:
        this.beaconParsers.add(
            BeaconParser()
                .setBeaconLayout("s:0-1=feaa,m:2-2=10,p:3-3:-41,i:4-21v"))

        // Each foreground cycle scans for 2000 ms and then pauses for 500 ms, so range results
        // arrive about every 2.5 s. updateScanPeriods applies the new periods to a scan that is
        // already running.
        this.foregroundScanPeriod = 2000
        this.foregroundBetweenScanPeriod = 500
        this.updateScanPeriods()

        return this
    }


    fun finishSearch() {
        // Every startSearch adds this fragment's one range notifier, which the manager's set holds
        // once, and only it is removed here: the support screen, which starts before this tab
        // stops, keeps its own.
        beaconManager.removeRangeNotifier(rangeNotifier)

        // Every region that startSearch ranged is stopped, one per UUID.
        for (ranged in regions) {
            beaconManager.stopRangingBeacons(ranged)
        }
        regions.clear()
    }

    private fun startSearch() {

        // One region is ranged per UUID stored in the session, each under its own unique id, since
        // the library replaces a ranged region that has the same id. An empty list starts no ranging.
        val codes: List<String> = sessionManager.uuids()

        beaconManager.addRangeNotifier(rangeNotifier)


        for (code in codes) {

            val identifier = Identifier.parse(code)
            // Null id2 and id3 act as wildcards, so the region matches every beacon that carries
            // this UUID.
            val region = Region(code, identifier, null, null)
            regions.add(region)


            region.let {
                beaconManager.startRangingBeacons(it)
            }

        }

    }

    private fun beaconsResult(beacons: Collection<Beacon>) {
        if (beacons.isNotEmpty()) {
            // The collection is copied into a new list before it is processed; an empty result
            // becomes an empty list, which process ignores.
            beaconsFound = ArrayList(beacons)
        } else {

            beaconsFound = ArrayList()
        }

        process(beaconsFound)
    }

    private fun provide(notifier: BeaconNotifier) {
        beaconNotifier = notifier
    }

    // Search
    override fun parkFound(uuid: String, minor: String, major: String) {
        val task: ParkingAction = LoadArea(sessionManager, this)
        task.loadAreaFor(uuid, major, minor)
    }

    override fun areaLoaded(area: AreaResponse) {
        // The response takes the same path as a RefreshArea result, ending in ParkingScreen.
        callSuccess(area)
    }


    override fun areasBTLoaded(data: List<AreasResponseFromBT>) {
        // Once the state is saved (the app went to the background) the sheet cannot be shown.
        if(!isAdded || isHidden || isStateSaved)
            return

        // Several matching areas are shown as a list to pick from. The sheet gets the data as a
        // serializable ArrayList under "AREA_BT" and reports the choice through onAreaClicked.
        if (data.size > 1) {

            // Create and show the BottomSheetDialog
            bottomSheet = DialogAreasBt()
            val fragmentArguments = Bundle()
            fragmentArguments.putSerializable("AREA_BT", ArrayList(data))
            bottomSheet!!.arguments = fragmentArguments
            bottomSheet!!.setOnAreaClickedListener(this)

            activity?.let { bottomSheet!!.show(it.supportFragmentManager, "ModalBottomSheet") }
        }
        else if (data.size == 1) {

            // A single match skips the sheet and is refreshed directly, as if it had been picked.
            val area = CityArea(data[0].id, data[0].code, data[0].icon, data[0].address)
            onAreaClicked(area)
        }
        else {
            // No matching area gives a long toast, placed like the error toasts.
            val toast = Toast.makeText(context, getString(R.string.parking_code_title), Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 50)
            toast.show()
        }

    }

    /**
     * Both LoadArea (through areaLoaded) and RefreshArea report here.
     */
    override fun callSuccess(area: AreaResponse) {
        if (!isAdded || isHidden) return

        parkedNowVehicles = area.occupancy
        parkedTodayVehicles = area.tickets
        timeTable = area.timeTable

        resultContent(area)

    }

    private fun resultContent(area: AreaResponse) {

        val intent = Intent(requireContext(), ParkingScreen::class.java)
        val bundle = Bundle()
        // The whole response goes to ParkingScreen as a Serializable extra under "key_area".
        bundle.putSerializable("key_area", area)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onAreaClicked(area: CityArea) {

        val task: ParkResultAction = RefreshArea(sessionManager, this)
        // The refreshed area comes back through callSuccess(AreaResponse).
        task.refreshArea(area.id)

        // Closes the sheet if one was shown; when it is null this does nothing.
        bottomSheet?.dismiss()
    }
}
