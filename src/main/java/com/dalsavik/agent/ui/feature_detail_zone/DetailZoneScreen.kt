/*
 * Shows one zone's details: a map with the zone's marker, its photo and icon, timetable, address
 * and beacon fields. onCreate sets up the toolbar and map controller, asks for fine location if it
 * is missing, and starts a DetailZone request for the id in the launching intent. callSuccess
 * fills the views and keeps the response in zoneInfo, so the marker is drawn either there, when
 * the controller is already set up, or later from mapReady. An "Authorization" failure sends the
 * user back to StartScreen in a cleared task.
 */
package com.dalsavik.agent.ui.feature_detail_zone

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.SupportMapFragment
import com.dalsavik.agent.R
import com.dalsavik.agent.ViewBinderUtils
import com.dalsavik.agent.commons.ControllerForMaps
import com.dalsavik.agent.commons.loadSvg
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.ui.feature_tab_map.MapPoint
import com.dalsavik.agent.utils.Utils
import com.squareup.picasso.Picasso

class DetailZoneScreen : AppCompatActivity(), ControllerForMaps.NotifyMapEvent, Action.OnInfoLoadedListener {

    /**
     * Assigned in onCreate before the request is sent, so callSuccess can always query it;
     * setMapView initialises it at most once.
     */
    private lateinit var controllerForMaps: ControllerForMaps
    private lateinit var sessionManager: SessionManager
    /**
     * Null until callSuccess stores the response; mapReady reads it when the map becomes ready
     * after the data.
     */
    private var zoneInfo: DetailZoneResponse? = null

    /**
     * Request code that links the permission request in hasPermissionForLocation to its result in
     * onRequestPermissionsResult.
     */
    private val REQUEST_FOR_MAPS = 1

    private val titleView: TextView by ViewBinderUtils.bind(this, R.id.title)

    private val toolbar: Toolbar by ViewBinderUtils.bind(this, R.id.toolbar)
    private val imageZone: ImageView by ViewBinderUtils.bind(this, R.id.image_zone)
    private val textTimeTable: TextView by ViewBinderUtils.bind(this, R.id.text_timetable)
    private val textBeaconName: TextView by ViewBinderUtils.bind(this, R.id.text_beacon_name)
    private val textBeaconAddress: TextView by ViewBinderUtils.bind(this, R.id.text_beacon_address)
    private val textBeaconUUID: TextView by ViewBinderUtils.bind(this, R.id.text_beacon_uuid)
    private val textAreaName: TextView by ViewBinderUtils.bind(this, R.id.text_area_name)
    private val textAddress: TextView by ViewBinderUtils.bind(this, R.id.text_area_address)
    private val imgIconZone: ImageView by ViewBinderUtils.bind(this, R.id.img_icon_zone)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the slide-out in finish, so the screen enters from the right and leaves to
        // the right.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_animation)
        setContentView(R.layout.screen_detail_zone)
        // Runs after setContentView so that the toolbar view exists in the inflated layout.
        setSupportActionBar(toolbar)
        // Must be set before the DetailZone request below, which passes it to ApiProvider.
        sessionManager = TokenManager(this)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_back_dark)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)


        controllerForMaps = ControllerForMaps(this, this, 0, false)

        // With permission already granted the map is set up now; otherwise
        // hasPermissionForLocation has just asked for it, and setMapView waits for
        // onRequestPermissionsResult.
        if (hasPermissionForLocation()) {
            setMapView()
        }
        // The request is sent whether or not location is granted, so the text fields fill even
        // without a map. The launching intent must carry a KEY_ID string; without it the !! throws
        // a NullPointerException here.
        DetailZone(sessionManager, this).getInfo(intent.getStringExtra(KEY_ID)!!)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is checked, matching the single permission requested; a denial
        // leaves the map controller uninitialised while the details still load.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_FOR_MAPS) {
                setMapView()
            }
        }

    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit slide replaces the default closing animation on
        // every finish, including the Up button path.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow arrives as android.R.id.home and just closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setMapView() {
        // Keeps init to a single call even if setMapView runs more than once.
        if (controllerForMaps.hasBeenSetup()) return
        // The layout must hold a SupportMapFragment with id map; a missing or different fragment
        // fails the cast.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        controllerForMaps.init(mapFragment)
    }

    /**
     * Not a pure check: when fine location is missing it also fires the permission request, and
     * returns false so the caller defers the map.
     */
    private fun hasPermissionForLocation() : Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED) {
            return true
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_FOR_MAPS)

            return false
        }
    }

    override fun mapReady() {
        // The info may have arrived before the map; its marker is drawn now.
        zoneInfo?.let { controllerForMaps.createMarker(it.latitude, it.longitude) }
    }

    override fun areaClicked(area: MapPoint) {

    }

    override fun markerClicked() {

    }

    override fun movingMapStarted() {

    }

    override fun movingMapStopped(latitude: Double, longitude: Double) {

    }

    companion object {

        /**
         * Intent extra key under which callers pass the zone id that onCreate reads.
         */
        const val KEY_ID = "id"
    }

    /**
     * Start and finish of the call are only logged; no progress view is shown.
     */
    override fun callStarted() {
        Log.d("DOONAMIS",  "callStarted")
    }

    override fun callFinished() {
        Log.d("DOONAMIS",  "callFinished")
    }

    override fun callFailed(message: String, information: String?) {
        // Only a failure message equal to "Authorization" is acted on. Other messages, such as an
        // HTTP reason phrase from DetailZone, leave the screen as it is.
        if (message == "Authorization") {
            val intent = Intent(this, StartScreen::class.java).apply {
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // from StartScreen cannot return here.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            startActivity(intent)
            finish()
        }
    }

    override fun callSuccess(zoneInfo: DetailZoneResponse) {

        // Without a ready map, mapReady draws the marker from the kept info.
        this.zoneInfo = zoneInfo
        if (controllerForMaps.hasBeenSetup()) controllerForMaps.createMarker(zoneInfo.latitude, zoneInfo.longitude)

        // Without a photo URL the image view keeps whatever the layout gives it.
        zoneInfo.photo?.let { urlImage ->
            Picasso.get()
                .load(urlImage)
                .into(imageZone)
        }

        // The area name field shows areaCode; the zone's name goes to the toolbar title further
        // down.
        textAreaName.text = zoneInfo.areaCode
        textAddress.text = zoneInfo.address

        // Surrounding whitespace is trimmed from the icon URL before loading, and a missing icon
        // passes null through.
        imgIconZone.loadSvg(zoneInfo.icon?.trim())
        textTimeTable.text = Utils.textTimeTable(zoneInfo.timeTable, this)
        textBeaconName.text = zoneInfo.nameBLE
        textBeaconAddress.text = zoneInfo.macAddress
        textBeaconUUID.text = zoneInfo.uuid
        titleView.text = zoneInfo.name
    }

    class TimeParked(val minutes : Int, val text: String)

    private fun getTimeText(timeInMillis: Long): TimeParked {
        val sec = (timeInMillis / 1000).toInt() % 60
        val min = (timeInMillis / (1000 * 60) % 60).toInt()
        val hour = (timeInMillis / (1000 * 60 * 60) % 24).toInt()

        val text = when {
            hour > 0 -> getString(R.string.hours, hour)
            min > 0 -> getString(R.string.minutes, min)
            sec > 0 -> getString(R.string.seconds, sec)
            else -> getString(R.string.more_than_a_day)
        }

        return TimeParked(
            min, text
        )
    }

}
