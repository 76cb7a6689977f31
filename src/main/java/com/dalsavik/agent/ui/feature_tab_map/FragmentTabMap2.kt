/*
 * Shows parking areas as labelled markers on a Google map centred on the device, in an
 * availability or a zones mode chosen by two chips. getDeviceLocation stores latitude and
 * longitude and calls performUpdate, as do camera-idle events and the refresh button;
 * performUpdate asks action for areas there, one call at a time under isCallFinished. Results
 * reach callSuccess, are kept in areas and drawn by addMarkers, which fills areasHashMap so a
 * marker tap can fetch its point with RefreshArea and open ParkingScreen. Failed calls may show a
 * mandatory update dialog or return the user to StartScreen.
 */
package com.dalsavik.agent.ui.feature_tab_map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.dalsavik.agent.R
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.databinding.FragmentTabMapBinding
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_parking.ParkingScreen
import com.dalsavik.agent.ui.feature_parkresult.RefreshArea
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.utils.UtilsForMarker
import java.util.ArrayList
import java.util.HashMap

/**
 * Listens for two loads: the list of areas near a position, delivered to
 * callSuccess(List<MapPoint>), and a single area after a marker tap, delivered to
 * callSuccess(AreaResponse).
 */
class FragmentTabMap2 : Fragment(), Action.OnAreasLoadedListener, com.dalsavik.agent.ui.feature_parkresult.Action.OnAreaLoadedListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private lateinit var sessionManager: SessionManager
    /**
     * Label for a parked time built by getTimeText; minutes holds only the minutes part, and
     * addMarkers reads just text.
     */
    class TimeParked(val text: String, val minutes: Int)

    private val DEFAULT_ZOOM = 15
    private val PERMISSIONS_REQUEST = 1
    private val DIALOG_OPTIONS = "dialog"
    private val REQUEST_ENABLE_LOCATION = 1015
    private val REPEAT_DELAY = 30000L

    // Variables
    private var _binding: FragmentTabMapBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so callbacks that can arrive later test
     * _binding first, as performUpdate and callFinished do.
     */
    private val binding get() = _binding!!

    /**
     * Maps each drawn marker back to its point; addMarkers replaces it on every redraw and
     * onMarkerClick reads it.
     */
    private var areasHashMap = HashMap<Marker, MapPoint>()
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var action: com.dalsavik.agent.ui.feature_tab_map.Action
    /**
     * Warning threshold in minutes, picked from minutes in onViewCreated.
     */
    private var minutesToWarn: Int = 0


    /**
     * Last list of areas received, kept so onMapReady can draw areas that arrived before the map
     * did.
     */
    private var areas: MutableList<MapPoint> = ArrayList()
    private var cameraPosition: CameraPosition? = null

    private var map: GoogleMap? = null
    private val defaultLocation = LatLng(41.390205, 2.1540075)
    private var locationPermissionGranted = false
    // The geographical location where the device is currently located. That is, the last-known location retrieved by the Fused Location Provider.
    private var lastKnownLocation: Location? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * False while a loadAreasInPosition call is pending; performUpdate lowers it and callFinished
     * raises it, so camera-idle events during a load are dropped rather than queued.
     */
    private var isCallFinished: Boolean = true

    private var optionSelected: CHIP_SELECTION = CHIP_SELECTION.AVAILIBILITY
    private var state: Bundle? = null
    private var snackbar: Snackbar? = null

    enum class CHIP_SELECTION {
        AVAILIBILITY, ZONES;
    }

    private val minutes: Array<Int> = arrayOf(5, 10, 15)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentTabMapBinding.inflate(inflater, container, false)
        val root: View = binding.root

        sessionManager = TokenManager(requireContext())

        state = savedInstanceState

        // These keys are only present if the map was ready when onSaveInstanceState ran.
        savedInstanceState?.run {
            lastKnownLocation = getParcelable(KEY_LOCATION)
            cameraPosition = getParcelable(KEY_CAMERA_POSITION)
        }

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        optionSelected = CHIP_SELECTION.AVAILIBILITY
        setStyleChip()
        binding.fabUpdateMap.show()
        // Switching mode does not redraw at once: performUpdate fetches again and callSuccess
        // draws with the mode current when results arrive. Without a known location nothing is
        // fetched, so the markers keep their old style.
        binding.chipByAvailability.setOnClickListener {
            optionSelected = CHIP_SELECTION.AVAILIBILITY
            binding.fabUpdateMap.show()
            setStyleChip()
            performUpdate()
        }

        binding.chipByZones.setOnClickListener {
            optionSelected = CHIP_SELECTION.ZONES
            binding.fabUpdateMap.hide()
            setStyleChip()
            performUpdate()
        }
        binding.btnDrawer.setOnClickListener {(activity as MainTabActivity).openDrawer()}
        binding.fabUpdateMap.setOnClickListener {performUpdate()}
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getMinutes is used as an index into minutes, so it must be 0, 1 or 2; for example 1
        // gives 10 minutes, a threshold of 600,000 ms in addMarkers. Any other index throws.
        minutesToWarn = minutes[sessionManager.getMinutes()]
        // action is created here, after onCreateView, and every performUpdate call goes through
        // it.
        action = LoadAreas(sessionManager, this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved before the map is ready.
        map?.let { map ->
            outState.putParcelable(KEY_CAMERA_POSITION, map.cameraPosition)
            outState.putParcelable(KEY_LOCATION, lastKnownLocation)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Reset first, so a denied, cancelled or unknown request leaves the permission unset.
        locationPermissionGranted = false
        when (requestCode) {
            PERMISSIONS_REQUEST -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionGranted = true
                    updateLocationUI()
                    getDeviceLocation()
                } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    val warning = getString(R.string.permissionLocation)

                    AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.dialog_title))
                    .setMessage(warning)
                    .setCancelable(true)
                    .show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Check if the absence of location permission
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted = true
        }

        if (locationPermissionGranted) {
            updateLocationUI()
            getDeviceLocation()
        }
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        // Every camera stop, including the move done by getDeviceLocation, asks for areas again
        // through performUpdate.
        map.setOnCameraIdleListener { performUpdate() }
        map.setOnMarkerClickListener(this)
        // Areas that arrived before the map are drawn now.
        addMarkers(areas, optionSelected == CHIP_SELECTION.ZONES)
        // Prompt the user for permission.
        getLocationPermission()
        updateLocationUI()
        getDeviceLocation()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val area = areasHashMap[marker]
        val refresh = RefreshArea(sessionManager, this)
        // The marker must have been drawn by addMarkers, otherwise area is null and !! throws. The
        // fetched area arrives in callSuccess(AreaResponse).
        refresh.refreshArea(area!!.id)
        // Returning true consumes the tap, so the map skips its default marker behaviour such as
        // showing an info window or centring on the marker.
        return true
    }

    private fun performUpdate() {
        // A fix or camera-idle event can come after onDestroyView, while the fragment is still added.
        if (_binding == null) return
        // Only load areas once the device location is known
        if (latitude != null && longitude != null) {
            // A second request while one is pending only prints a message; the pending call's
            // result is still drawn.
            if (isCallFinished) {
                binding.pgbLoading.visibility = View.VISIBLE
                isCallFinished = false
                action.loadAreasInPosition(latitude!!, longitude!!)
            } else
                print("Call not finished")
        }
    }

    /**
     * The selected chip gets the chip icon and the selected background; the other chip loses its
     * icon and gets the unselected background.
     */
    private fun setStyleChip() {
        if (optionSelected == CHIP_SELECTION.AVAILIBILITY) {
            binding.chipByAvailability.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chip, 0, 0, 0);
            binding.chipByZones.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.chipByAvailability.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.background_chip_selected));
            binding.chipByZones.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.background_chip_unselected)!!);
        } else {
            binding.chipByZones.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chip, 0, 0, 0);
            binding.chipByAvailability.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.chipByAvailability.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.background_chip_unselected));
            binding.chipByZones.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.background_chip_selected)!!);
        }
    }

    /**
     * Lets the next performUpdate load again; the progress bar is hidden only while the view
     * exists.
     */
    override fun callFinished() {
        isCallFinished = true
        _binding?.pgbLoading?.visibility = View.GONE
    }

    override fun callFailed(error: String, mandatoryVersion: String?) {
        // Only these two error strings cause a reaction; any other error is ignored here.
        if (error == "NewVersionMandatory") {
            val dialogFragment = FragmentProvider.create(UpdateMandatoryFragment.instance())
                .with("version", mandatoryVersion)
                .provide() as DialogFragment

            dialogFragment.show(parentFragmentManager, dialogFragment.javaClass.name)
        } else if (error == "Authorization") {
            val i = Intent(context, StartScreen::class.java)
            // Clearing the task removes this activity and any below it, so back does not return to
            // the map; finish also ends the current activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION

            startActivity(i)
            requireActivity().finish()
        }
    }

    override fun callSuccess(area: AreaResponse) {
        val intent = Intent(requireContext(), ParkingScreen::class.java)
        val sendBundle = Bundle()
        // ParkingScreen receives the area as a Serializable under key_area.
        sendBundle.putSerializable("key_area", area)
        intent.putExtras(sendBundle)
        startActivity(intent)
    }

    /**
     * Each chip selects its own mode; the refresh button is shown only in availability mode.
     */
    override fun callSuccess(results: List<MapPoint>) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded) return
        areas = results.toMutableList()
        if (optionSelected == CHIP_SELECTION.AVAILIBILITY) {
            addMarkers(areas, false)
        } else
            addMarkers(areas, true)
    }

    /**
     * Enables or disables the map's my-location layer depending on the location permission.
     */
    private fun updateLocationUI() {
        // Without a map there is nothing to update; onMapReady calls this again.
        if (map == null) {
            return
        }
        try {
            if (locationPermissionGranted) {
                map!!.isMyLocationEnabled = true
                map!!.uiSettings.isMyLocationButtonEnabled = true
            } else {
                // Without permission the stored location is cleared and permission is asked again;
                // a grant comes back through onRequestPermissionsResult.
                map!!.isMyLocationEnabled = false
                map!!.uiSettings.isMyLocationButtonEnabled = false
                lastKnownLocation = null
                getLocationPermission()
            }
        } catch (e: SecurityException) {
            Log.e("Exception: %s", e.message, e)
        }
    }

    /**
     * Gets the current location of the device, and positions the map's camera.
     */
    private fun getDeviceLocation() {
        try {
            if (locationPermissionGranted) {
                // lastLocation gives the cached fix, which can be null when none is known; then
                // the camera stays and no areas load until a later call finds one.
                val locationResult = fusedLocationProviderClient.lastLocation
                // Tying the listener to the activity removes it when the activity stops.
                locationResult.addOnCompleteListener(requireActivity()) { task ->
                    if (task.isSuccessful) {
                        // Set the map's camera position to the current location of the device.
                        lastKnownLocation = task.result
                        if (lastKnownLocation != null) {
                            // With no map yet the camera is not moved, but the coordinates are
                            // still stored and a load starts.
                            map?.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(lastKnownLocation!!.latitude, lastKnownLocation!!.longitude), DEFAULT_ZOOM.toFloat()
                                )
                            )
                            latitude = lastKnownLocation!!.latitude
                            longitude = lastKnownLocation!!.longitude
                            // The camera move also fires the idle listener; that second request is
                            // dropped if this load is still pending.
                            performUpdate()
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            Log.e("Exception: %s", e.message, e)
        }
    }

    private fun getLocationPermission() {
        /** Request location permission, so that we can get the location of the device.
         * The result of the permission request is handled by a callback onRequestPermissionsResult. */
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted = true
        } else {
            // The answer arrives in onRequestPermissionsResult with PERMISSIONS_REQUEST.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST)
        }
    }

    fun addMarkers(points: MutableList<MapPoint>, isZonesSelected: Boolean) {
        // The old lookup is dropped even when there is no map yet.
        areasHashMap = HashMap()
        // Before onMapReady there is no map yet; onMapReady draws the stored areas then.
        val map = map ?: return
        // Clears every marker on the map, including any added by createMarker.
        map.clear()
        for (point in points) {
            var text = ""
            var idDrawable = 0
            // Zones mode shows the name; an empty point shows - with the correct icon; otherwise
            // the time parked decides. With minutesToWarn 10, an in-time point occupied 300,000 ms
            // shows the 5-minute text with the warning icon, one at 900,000 ms shows the correct
            // icon, and a point not in time gets a leading + and the overtime icon.
            if (isZonesSelected) {
                text = point.name
                idDrawable = R.drawable.background_border_item_zone_map
            } else if (point.isEmpty) {
                text = "-"
                idDrawable = R.drawable.icon_parking_correct
            } else {
                val timeParked = getTimeText(point.occupany)
                when {
                    !point.inTime -> {
                        text = String.format("+%s", timeParked.text)
                        idDrawable = R.drawable.icon_parking_overtime
                    }
                    // Compared in milliseconds with Long arithmetic, so 10 minutes is 600,000; a
                    // value exactly equal to the threshold falls to the warning branch.
                    point.occupany > minutesToWarn.toLong() * 60 * 1000 -> {
                        text = timeParked.text
                        idDrawable = R.drawable.icon_parking_correct
                    }
                    else -> {
                        text = timeParked.text
                        idDrawable = R.drawable.icon_parking_warning
                    }
                }
            }
            // Both coordinates must be set; a null throws.
            val latLng = LatLng(point.latitude!!, point.longitude!!)
            val marker = map.addMarker(UtilsForMarker.createLabel(context, latLng, text, idDrawable))!!

            areasHashMap[marker] = point
            // The tag carries the point id alongside the lookup in areasHashMap.
            marker.tag = point.id
        }
    }

    /**
     * Adds one area icon marker and centres on it; a null coordinate or a missing map throws
     * NullPointerException, which is caught and printed, so nothing is drawn.
     */
    fun createMarker(latMarker: Double?, longMarker: Double?) {
        try {
            val latLng = LatLng(latMarker!!, longMarker!!)

            val markerOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.image_area))

            markerOptions.position(latLng)
            map!!.addMarker(markerOptions)

            centerToMarker(latMarker, longMarker)

        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    /**
     * Moves the camera without animation at zoom 16, one level closer than DEFAULT_ZOOM; null
     * coordinates or a missing map throw.
     */
    fun centerToMarker(latMarker: Double?, longMarker: Double?) {
        val center = CameraUpdateFactory.newLatLngZoom(
            LatLng(latMarker!!, longMarker!!),16f
        )
        map!!.moveCamera(center)
    }

    /**
     * The returned minutes are always the minutes part whatever unit the text uses. For example,
     * 5,400,000 ms is 1 h 30 min, so it gives the hours text with 1 and minutes 30. Under a minute
     * the seconds text is used, also for 0 s; from 24 hours on, as for exactly 86,400,000 ms, the
     * more_than_a_day text is used.
     */
    private fun getTimeText(timeInMillis: Long): TimeParked {
        // Each part is taken separately: 45,000 ms gives seconds 45, minutes 0 and hours 0, so the
        // seconds text with 45 is used.
        val seconds = (timeInMillis/1000).toInt() % 60
        val minutes = (timeInMillis/ (1000 * 60) % 60).toInt()
        val hours = (timeInMillis/ (1000 * 60 * 60)).toInt()

        if (hours in 1..23) {
            val text = requireContext().getString(R.string.hours_small, hours)
            return TimeParked(text, minutes)
        } else if (hours == 0 && minutes > 0) {
            val text = requireContext().getString(R.string.minutes_small, minutes)
            return TimeParked(text, minutes)
        } else if (hours == 0) {
            val text = requireContext().getString(R.string.seconds_small, seconds)
            return TimeParked(text, minutes)
        }
        else {
            val text = requireContext().getString(R.string.more_than_a_day)
            return TimeParked(text, minutes)
        }
    }

    /**
     * Nothing happens when a call starts; performUpdate shows the progress bar itself.
     */
    override fun callStarted() {}

    companion object {
        // Key for storing the activity state.
        private const val KEY_CAMERA_POSITION = "KEY_CAMERA_POSITION"
        /**
         * Bundle keys shared by onSaveInstanceState and the restore in onCreateView.
         */
        private const val KEY_LOCATION = "KEY_LOCATION"
    }
}
