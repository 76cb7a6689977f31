/*
 * Lets a signed-in user send a support ticket that also carries the device's position and the zone
 * of the nearest beacon. onCreate sets up the beacon manager and location provider, and
 * onCreateView binds the views and starts location, map and Bluetooth when permissions are held.
 * onViewCreated reads the session and starts a beacon scan. Ranging results collect in
 * beaconsFound until a 2 s or 15 s timer hands them to process, which asks LoadArea for the
 * nearest beacon's zone; callSuccess(area) then fills the zone card. The send button builds the
 * ticket fields, and CreateTicket reports back through callSuccess(), which closes the activity.
 */
package com.dalsavik.agent.ui.feature_support

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.MapView
import com.google.android.material.snackbar.Snackbar
import com.dalsavik.agent.R
import com.dalsavik.agent.commons.ControllerForLocation
import com.dalsavik.agent.commons.ControllerForMaps
import com.dalsavik.agent.commons.LocationProvider
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.injector.get
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_home.BeaconNotifier
import com.dalsavik.agent.ui.feature_parking.LoadArea
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.ui.feature_tab_map.MapPoint
import com.squareup.picasso.Picasso

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region

import pub.devrel.easypermissions.EasyPermissions

/**
 * Registers itself as the listener for zone loading, ticket creation, location and map events, so
 * every network and sensor result comes back through the overrides below.
 */
class SupportFragment : Fragment(),
    com.dalsavik.agent.ui.feature_parking.Action.OnAreaLoadedListener,
    Action.OnTicketCreatedListener,
    ControllerForLocation.NotifyLocationEvent,
    ControllerForMaps.NotifyMapEvent,
    LocationProvider.NotifyLocationEvent {

    /**
     * Used only as the anchor view for the location snackbar in locationDisabled.
     */
    val container: RelativeLayout by get(R.id.container)

    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Holds the latest non-empty ranging batch; beaconsResult replaces it but never empties it,
     * and process may sort this same list in place.
     */
    private var beaconsFound: MutableList<Beacon> = ArrayList()
    private lateinit var beaconManager: BeaconManager
    /**
     * Regions currently being ranged, kept so beaconUnbind can stop exactly those and then forget
     * them.
     */
    private val regions = ArrayList<Region>()
    /**
     * Forwards a notified beacon list straight to process.
     */
    private var beaconNotifier: BeaconNotifier? = BeaconNotifier { process(it) }
    /**
     * Index of the chosen subject in the dialog; -1 shows the list with nothing checked.
     */
    private var currentSelected = -1
    private lateinit var sessionManager: SessionManager
    /**
     * Kept because the map is inflated later than onCreateView, and MapView.onCreate still needs
     * the saved state.
     */
    private var state: Bundle? = null

    private lateinit var boxContainer: ConstraintLayout
    private lateinit var boxLocation: LinearLayout
    private lateinit var boxLoading: LinearLayout
    private lateinit var txtLoading: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var spinnerBeacons: ProgressBar
    private lateinit var imageZone: ImageView
    private lateinit var inputBody: EditText
    private lateinit var cardBox: CardView
    private lateinit var textZoneName: TextView
    private lateinit var textZoneAddress: TextView
    private lateinit var inputSubject: Button
    private lateinit var buttonSend: Button
    private lateinit var buttonDrawer: ImageButton
    private lateinit var textMinorMajor: TextView
    private lateinit var buttonStopScanning: ImageButton

    private var mapView: MapView? = null
    private lateinit var viewStub: ViewStub
    private var locationProvider: LocationProvider? = null
    private var snackbar: Snackbar? = null
    private var currentLocation: Location? = null
    private var area: AreaResponse? = null
    private var shouldContinueTracking = false

    private lateinit var controllerForMaps: ControllerForMaps

    /**
     * Two scan windows: after the short one any beacons already seen are used, and after the long
     * one the scan gives up if nothing was found.
     */
    private val scanPeriodMin = 2000L // 2 secondi
    private val scanPeriodMax = 15000L // 15 secondi
    /**
     * Both handlers post to the main looper, so the timeout runnables may touch views directly.
     */
    private val handlerTimeout: Handler = Handler(Looper.getMainLooper())
    private val handlerResult: Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Parsers are added before any ranging starts; the location provider is created here but
        // started only once location permission is known to be held.
        this.beaconManager = configure(provideBeaconManager())
        this.locationProvider = LocationProvider(this.context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v =  inflater.inflate(R.layout.fragment_support, container, false)
        this.state = savedInstanceState
        this.boxContainer = v.findViewById(R.id.box_zone)
        this.boxLoading = v.findViewById(R.id.loading)
        this.txtLoading = v.findViewById(R.id.txt_loading)
        this.boxLocation = v.findViewById(R.id.location_box)
        this.imageZone = v.findViewById(R.id.image_zone)
        this.inputBody = v.findViewById(R.id.input_message)
        this.inputSubject = v.findViewById(R.id.button_mail_subjects)
        this.textZoneName = v.findViewById(R.id.text_zone_name)
        this.textZoneAddress = v.findViewById(R.id.text_zone_address)
        this.progressBar = v.findViewById(R.id.spinner_action)
        this.spinnerBeacons = v.findViewById(R.id.spinner)
        this.cardBox = v.findViewById(R.id.cardBox)
        this.viewStub = v.findViewById(R.id.view_stub)
        this.buttonDrawer = v.findViewById(R.id.btn_drawer)
        this.textMinorMajor = v.findViewById(R.id.text_minor_major)
        this.buttonStopScanning = v.findViewById(R.id.close_scanning)
        // The drawer button closes the whole activity with a slide-out animation instead of
        // navigating back.
        this.buttonDrawer.setOnClickListener {
            activity?.finish()
            activity?.overridePendingTransition(R.anim.no_animation,R.anim.slide_out_to_right);
        }

        // Tints the send spinner white so it shows on the button background.
        this.progressBar.indeterminateDrawable.setColorFilter(
            Color.WHITE, PorterDuff.Mode.MULTIPLY
        )

        // Maps
        controllerForMaps = ControllerForMaps(activity, this, 0)

        inputSubject.setOnClickListener {
            openDialog(inputSubject)
        }

        // Closing the zone card also drops the area, so a ticket sent afterwards carries no zone
        // name.
        v.findViewById<ImageButton>(R.id.image_close)!!.setOnClickListener {
            cardBox.visibility = View.GONE
            this.area = null
        }

        this.buttonStopScanning.setOnClickListener {
            this.stopScanning()
        }

        buttonSend = v.findViewById(R.id.button_submit)
        buttonSend.setOnClickListener {
            createTicket()
        }

        // A tap on the background moves focus away from the text fields and hides the keyboard; it
        // quietly does nothing if the input service is missing.
        v.setOnClickListener {
            this.boxContainer.requestFocus()
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@setOnClickListener
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }

        // Location, map and the Bluetooth adapter are set up here only when every needed permission
        // is already held; otherwise a request is made and they start from
        // onRequestPermissionsResult. Scanning starts in onViewCreated, once the session is read,
        // when the adapter was read here; otherwise onRequestPermissionsResult starts it.
        if (this.checkPermissionBluetoothAndLocation()) {
            this.locationProvider?.start()
            this.setMapView()
            this.getBluetoothService()
        }

        return v
    }

    override fun onDestroyView() {
        // Scanning is stopped first so no ranging callback or timer reaches views that are being
        // torn down.
        this.stopScanning()
        super.onDestroyView()
        if (this.mapView != null) {
            mapView!!.onDestroy()
        }
    }

    /**
     * Each layout string tells the library how to read one advertisement format, so only beacons
     * matching one of the three are reported.
     */
    private fun configure(manager: BeaconManager): BeaconManager {
        // detect iBeacon
        manager.beaconParsers.add(
            BeaconParser().setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24")
        )
        // detect Eddystone-UID
        manager.beaconParsers.add(
            BeaconParser().setBeaconLayout("s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19")
        )
        // detect Eddystone-URL
        manager.beaconParsers.add(
            BeaconParser().setBeaconLayout("s:0-1=feaa,m:2-2=10,p:3-3:-41,i:4-21v")
        )
        return manager
    }

    /**
     * The library keeps one manager per application, so ranging regions and notifiers are shared
     * with anything else that uses it.
     */
    private fun provideBeaconManager() = BeaconManager.getInstanceForApplication(requireContext())

    private fun createTicket() {
        // The subject is the text of a button that openDialog fills, so it stays empty until an
        // option is chosen. Checks run subject first, then body: with a subject but no body only
        // the comment toast shows.
        val subject = inputSubject.text.toString()
        val body = inputBody.text.toString()
        if (subject.isEmpty()) {
            Toast.makeText(
                context,
                R.string.specify_subject,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        if (body.isEmpty()) {
            Toast.makeText(
                context,
                R.string.specify_comment,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // Shown for the length of the request; callFinished or callSuccess() hides it again.
        this.progressBar.visibility = View.VISIBLE
        val creator = CreateTicket(this)
        val values: MutableList<TicketField> = mutableListOf()
        // Source
        values += TicketField(CreateTicket.ID_APP, "mobile_app_agent")
        // Latitudine
        if (currentLocation != null) {
            values += TicketField(CreateTicket.ID_LAT, this.currentLocation!!.latitude.toString())

            // Longitudine
            values += TicketField(CreateTicket.ID_LONG, this.currentLocation!!.longitude.toString())
        }

        // Zona
        if (area != null) {
            values += TicketField(CreateTicket.ID_ZONE_NAME, area?.name)
        }

        // Dispositivo utilizzato
        values += TicketField(CreateTicket.ID_DEVICE_NAME, Build.MANUFACTURER + " " + Build.MODEL)

        // Versione del sistema operativo
        values += TicketField(CreateTicket.ID_DEVICE_OS, Build.VERSION.RELEASE)

        // Sistema operativo
        values += TicketField(CreateTicket.ID_PLATFORM, "Android")

        // CreateTicket reports back to this fragment through callSuccess() or the failure
        // callbacks.
        creator.createTicket(sessionManager.getName()!!, sessionManager.getEmail()!!, subject, body, values)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The session is created here, after onCreateView, and beaconBind reads its UUIDs. That is
        // why scanning can only start at this point, and only if the adapter was already read.
        sessionManager = TokenManager(requireContext())
        if (this.bluetoothAdapter != null) this.startScanning()
    }

    private fun setMapView() {
        // The stub has a parent only until it is inflated, so calls from both onCreateView and the
        // permission result inflate the map just once.
        if (this.viewStub.parent != null) {
            this.mapView = this.viewStub.inflate().findViewById(R.id.map_view)
            this.mapView?.isClickable = true
            // The map is created and resumed at once, since it appears after the fragment's own
            // lifecycle calls have already run.
            this.mapView?.onCreate(state)
            this.mapView?.onResume()
            controllerForMaps.init(this.mapView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the user agreed to turn Bluetooth on, the adapter is read again and the scan
        // restarts. A refusal ends scanning and hides both the loading box and the zone box.
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                this.getBluetoothService()
                this.startScanning()
            } else {
                this.stopScanning()
                this.boxLoading.visibility = View.INVISIBLE
                this.boxContainer.visibility = View.INVISIBLE
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        // Location permission alone is enough for the position and the map, so these start even if
        // Bluetooth permissions were refused.
        if (EasyPermissions.hasPermissions(requireContext(), ACCESS_FINE_LOCATION)) {
            this.locationProvider?.start()
            this.setMapView()
        }
        // From Android 12 scanning also needs the Bluetooth scan and connect permissions; below
        // that, fine location is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(
                    requireContext(),
                    ACCESS_FINE_LOCATION,
                    BLUETOOTH_SCAN,
                    BLUETOOTH_CONNECT
                )
            ) {
                this.getBluetoothService()
                this.startScanning()
            }
        } else {
            if (EasyPermissions.hasPermissions(requireContext(), ACCESS_FINE_LOCATION)) {
                this.getBluetoothService()
                this.startScanning()
            }
        }
    }

    /**
     * Controlla se le autorizzazioni sono state concesse per la posizione e il Bluetooth.
     */
    private fun checkPermissionBluetoothAndLocation(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(
                    requireContext(),
                    ACCESS_FINE_LOCATION,
                    BLUETOOTH_SCAN,
                    BLUETOOTH_CONNECT
                )
            ) {
                return true
            } else if (!EasyPermissions.hasPermissions(requireContext(), ACCESS_FINE_LOCATION)
                && !EasyPermissions.hasPermissions(requireContext(), BLUETOOTH_SCAN)
                && !EasyPermissions.hasPermissions(requireContext(), BLUETOOTH_CONNECT)
            ) {
                EasyPermissions.requestPermissions(
                    this, getString(R.string.permissionLocation) + "\n\n " + getString(
                        R.string.permissionBluetooth
                    ),
                    PERMISSION_REQUEST, ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT
                )
                return false
            } else if (!EasyPermissions.hasPermissions(
                    requireContext(),
                    ACCESS_FINE_LOCATION
                )
            ) {
                EasyPermissions.requestPermissions(
                    this, getString(R.string.permissionLocation),
                    PERMISSION_REQUEST, ACCESS_FINE_LOCATION
                )
            }
            // Reached when location is missing while some Bluetooth permission is held; the
            // Bluetooth group is asked for separately if either of its two permissions is still
            // missing.
            if (!EasyPermissions.hasPermissions(
                    requireContext(),
                    BLUETOOTH_SCAN,
                    BLUETOOTH_CONNECT
                )
            ) {
                EasyPermissions.requestPermissions(
                    this, getString(R.string.permissionBluetooth),
                    PERMISSION_REQUEST, BLUETOOTH_SCAN, BLUETOOTH_CONNECT
                )
            }
        } else {
            if (EasyPermissions.hasPermissions(requireContext(), ACCESS_FINE_LOCATION)) {
                return true
            } else if (!EasyPermissions.hasPermissions(requireContext(), ACCESS_FINE_LOCATION)) {
                EasyPermissions.requestPermissions(
                    this, getString(R.string.permissionLocation),
                    PERMISSION_REQUEST, ACCESS_FINE_LOCATION
                )
            }
        }
        return false
    }

    /**
     * Controlla se il bluetooth è spento e in tal caso ne chiede l'attivazione.
     */
    private fun checkBluetooth(): Boolean {
        if (this.checkPermissionBluetoothAndLocation()) {
            // A null adapter counts as off, so it also leads to the enable request.
            val off = !(bluetoothAdapter?.isEnabled ?: false)
            if (off) { // if the bluetooth adapter is off
                startActivityForResult(
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    REQUEST_ENABLE_BLUETOOTH
                )
            }
            return off
        }
        return false

    }

    /**
     * Legge il servizio Bluetooth.
     */
    private fun getBluetoothService() {
        // On a device without Bluetooth the adapter is null; onViewCreated uses a non-null adapter
        // as its signal to start scanning.
        val bluetoothManager =
            requireContext().getSystemService(AppCompatActivity.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter
    }

    /**
     * Avvia la ricerca del Bluetooth.
     */
    private fun startScanning() {
        // Stops here when an enable request is pending; onActivityResult restarts the scan once it
        // is granted.
        if (this.checkBluetooth()) {
            return
        }
        this.beaconBind()
        // Example: if a beacon is seen at 1 s, it is processed at 2 s. If none by 2 s, the first
        // ranging result with beacons is used at once. If none by 15 s, scanning stops.
        this.handlerResult.postDelayed(runnableTimeout1, scanPeriodMin)
        this.handlerTimeout.postDelayed(runnableTimeout2, scanPeriodMax)
    }

    /**
     * Stoppa la ricerca del Bluetooth.
     */
    private fun stopScanning() {
        // The beacon listeners and timeouts are dropped, even when the adapter was switched off
        // during the scan, and the scanning UI is reset.
        this.beaconUnbind()
        this.handlerResult.removeCallbacks(runnableTimeout1)
        this.handlerTimeout.removeCallbacks(runnableTimeout2)
        // Restores the idle title; it falls back to empty text once the fragment has no activity.
        this.txtLoading.text = activity?.getText(R.string.parking_code_title) ?: ""
        this.spinnerBeacons.visibility = View.GONE
        this.buttonStopScanning.visibility = View.GONE
    }


    /**
     * Set when the 2 s window ends; from then on beaconsResult notifies as soon as any beacon has
     * been seen instead of waiting for a timer.
     */
    private var timeout1Exceeded = false
    private var timeout2Exceeded = false

    // Runnable to keep going for the first timeout
    private val runnableTimeout1 = Runnable {
        val foundBeacons = resultsInTimespan1()
        if (foundBeacons.size > 0) process(foundBeacons)
    }

    // Runnable to keep going for the second timeout
    private val runnableTimeout2 = Runnable {
        val foundBeacons = resultsInTimespan2()
        if (foundBeacons.size > 0) {
            process(foundBeacons)
        } else {
            stopScanning()
        }
    }

    /**
     * Iscrizione dell'ascolto dei beacon.
     */
    private fun beaconBind() {
        // Both flags are reset so each new scan starts again in its 2 s collecting phase.
        timeout1Exceeded = false
        timeout2Exceeded = false
        // One ranging region per UUID stored in the session, each under its own unique id, since the
        // library replaces a ranged region that has the same id; major and minor are left null so
        // any beacon with that UUID matches.
        val uuids = sessionManager.uuids()
        // A notifier is added on every bind; beaconUnbind removes all of them so they do not pile
        // up over repeated scans.
        beaconManager.addRangeNotifier { beacons, _ ->
            beaconsResult(beacons)
        }
        for (uuid in uuids) {
            val identifier = Identifier.parse(uuid)
            val region = Region(uuid, identifier, null, null)
            beaconManager.startRangingBeacons(region)
            regions.add(region)
        }
    }

    /**
     * Disiscrizione dell'ascolto dei beacon.
     */
    private fun beaconUnbind() {
        // Notifiers are removed before the regions are stopped, so no late callback arrives while
        // unbinding. The list is cleared so the next bind starts fresh.
        beaconManager.removeAllRangeNotifiers()
        for (region in regions) {
            beaconManager.stopRangingBeacons(region)
        }
        regions.clear()
    }

    /** Save Result for First Timeout 2sec */
    private fun beaconsResult(beacons: Collection<Beacon>) {
        // An empty ranging batch keeps the previous beacons, so a beacon seen once stays a
        // candidate even if later cycles miss it.
        if (beacons.isNotEmpty()) {
            beaconsFound = beacons.toMutableList()
        }

        if (activity != null) {
            // The check runs on the UI thread. Unbinding before notifying means one ranging burst
            // leads to at most one notify through this path.
            activity?.runOnUiThread {
                if (timeout1Exceeded && beaconsFound.isNotEmpty()) {
                    beaconUnbind()
                    beaconNotifier?.notify(beaconsFound)
                }
            }
        }
    }

    /**
     * Process the found beacons.
     */
    private fun process(beaconList: MutableList<Beacon>) {
        // Ignored after detaching or for an empty list; otherwise stopScanning also cancels
        // whichever timer has not fired yet.
        if (this.isDetached) return
        if (beaconList.isEmpty()) return
        stopScanning()
        if (beaconList.size > 1) {
            // Sorts in ascending order of estimated distance, so readings of 3.2 m and 0.8 m pick
            // the 0.8 m beacon. The caller's list is reordered in place.
            beaconList.sortBy{ it.distance }
        }
        val selected = beaconList.first()
        // The identifiers are passed as id1, id3, id2, and the same id3-then-id2 order is used for
        // the label below. The zone answer arrives in callSuccess(area) or callFailed.
        LoadArea(sessionManager, this).loadAreaFor(
            selected.id1.toString(),
            selected.id3.toString(),
            selected.id2.toString()
        )
        this.textMinorMajor.text = getString(
            R.string.minorMajor,
            selected.id3.toString(),
            selected.id2.toString()
        )

    }

    override fun locationUpdate(location: Location?) {
        // Only the first fix is kept, because the provider is stopped right away; a ticket
        // therefore carries that one reading. The location box gives way to the loading box, which
        // stays until a zone loads.
        this.currentLocation = location
        this.boxLocation.visibility = View.INVISIBLE
        this.boxLoading.visibility = View.VISIBLE
        this.boxContainer.visibility = View.INVISIBLE
        this.snackbar?.dismiss()
        this.locationProvider?.stop()
        controllerForMaps.setCurrentLocation(location)
    }

    override fun callStarted() {
    }

    /**
     * Runs after the ticket or zone call ends, whichever way it ended, so the spinner never stays
     * on.
     */
    override fun callFinished() {
        this.progressBar.visibility = View.INVISIBLE

    }

    override fun callFailed(error: String, message: String?) {
        // An authorization failure clears the task and returns to StartScreen; any other failure
        // just hides the zone box.
        if (error == "Authorization") {
            val intent = Intent(context, StartScreen::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            activity?.finish()
        } else {
            this.boxContainer.visibility = View.GONE
        }

    }

    override fun callSuccess(area: AreaResponse) {
        // Stored so createTicket adds the zone name. The photo is loaded only while the fragment
        // still has a context.
        this.area = area
        if (area.photo != null && context != null) {
            Picasso.get().load(area.photo).into(this.imageZone)
        }
        this.boxLoading.visibility = View.INVISIBLE
        this.boxContainer.visibility = View.VISIBLE
        this.textZoneName.text = area.name
        this.textZoneAddress.text = area.address
    }

    /**
     * The ticket was accepted: the form and zone are reset and the toast is shown before the
     * activity closes.
     */
    override fun callSuccess() {
        this.progressBar.visibility = View.INVISIBLE
        this.inputSubject.text = ""
        this.inputBody.setText("")
        this.area = null
        this.boxLoading.visibility = View.VISIBLE
        this.boxContainer.visibility = View.INVISIBLE
        Toast.makeText(
            context,
            getString(R.string.message_ticked_sent),
            Toast.LENGTH_LONG
        ).show()

        activity?.finish()
    }

    private fun openDialog(labelSubject: TextView) {
        // Keeping the checked index lets a reopened dialog show the previous choice. The chosen
        // text goes into the label that createTicket reads as the subject.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_option)
            .setSingleChoiceItems(R.array.support_options, currentSelected) { dialog, which ->
                currentSelected = which
                val options = resources.getStringArray(R.array.support_options)
                labelSubject.text = options[which]
                dialog.dismiss()
            }
            .show()

    }

    companion object {

        /**
         * Request codes that tell apart permission results, the Bluetooth enable result and the
         * location settings screen.
         */
        private const val PERMISSION_REQUEST = 123
        private const val REQUEST_ENABLE_BLUETOOTH = 1000
        private const val REQUEST_ENABLE_LOCATION = 1015
    }

    /**
     * The map callbacks below and locationConnected take no action in this screen.
     */
    override fun movingMapStarted() {
    }

    override fun movingMapStopped(newLatitude: Double, newLongitude: Double) {
    }

    override fun markerClicked() {
    }

    override fun areaClicked(point: MapPoint) {
    }

    override fun mapReady() {
    }

    override fun locationConnected() {
    }

    /**
     * Shows the same boxes as locationUpdate and hides the settings snackbar, but stores no
     * location.
     */
    override fun locationAvailable() {
        this.boxLocation.visibility = View.INVISIBLE
        this.boxLoading.visibility = View.VISIBLE
        this.boxContainer.visibility = View.INVISIBLE
        this.snackbar?.dismiss()
    }

    override fun locationDisabled() {
        // The provider may call after the fragment is detached; views and startActivityForResult
        // need it attached.
        if (!isAdded) {
            return
        }
        // Sending is disabled while location is off. The indefinite snackbar stays until
        // locationAvailable or locationUpdate dismisses it.
        this.buttonSend.isEnabled = false
        this.boxLocation.visibility = View.VISIBLE
        this.boxLoading.visibility = View.INVISIBLE
        this.boxContainer.visibility = View.INVISIBLE
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        this.snackbar = Snackbar.make(this.container, R.string.enable_location, Snackbar.LENGTH_INDEFINITE)
        this.snackbar?.setAction(R.string.open_settings) {
            if (this.isAdded) {
                shouldContinueTracking = true
                startActivityForResult(intent, REQUEST_ENABLE_LOCATION)
            }
        }
        this.snackbar?.setActionTextColor(Color.RED)
        this.snackbar?.show()
    }

    private fun resultsInTimespan1(): MutableList<Beacon> {
        // Marks the short window as over and returns the live beaconsFound list itself rather than
        // a copy, so process sorts that very list.
        timeout1Exceeded = true
        return this.beaconsFound
    }

    private fun resultsInTimespan2(): MutableList<Beacon> {
        // Marks the long window as over and returns the same live list that the 2 s window uses.
        timeout2Exceeded = true
        return this.beaconsFound
    }
}
