/*
 * Robolectric tests for the map tab, FragmentTabMap2, driven from MainTabActivity. The helpers
 * open the tab by clicking its view, grant the location permission and set a last known GPS fix,
 * wait for the GoogleMap that the tab's SupportMapFragment hands back asynchronously, and draw
 * reference labels with UtilsForMarker.createLabel so markers can be compared as whole bitmaps or
 * by one background pixel. Each test that needs a position calls locate before openTab.
 * Asynchronous work is awaited by polling TestBackend.waitFor on a condition the test can see.
 */
package com.dalsavik.agent.ui.feature_tab_map

import android.Manifest
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.commons.ControllerForMaps
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_main_tab.idle
import com.dalsavik.agent.ui.feature_parking.ParkingScreen
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.ui.feature_tab_fines.withStandIn
import com.dalsavik.agent.ui.feature_tab_zones.Agent
import com.dalsavik.agent.utils.UtilsForMarker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Labels are drawn into bitmaps, so they are compared as pixels. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapTabTest {

    /**
     * Executing the pending transactions right after the click makes the fragment swap
     * synchronous, so findFragmentById already returns the new tab; the cast throws if anything
     * else sits in flFragment.
     */
    private fun openTab(main: MainTabActivity): FragmentTabMap2 {
        main.findViewById<View>(R.id.map).performClick()
        main.supportFragmentManager.executePendingTransactions()
        return main.supportFragmentManager.findFragmentById(R.id.flFragment) as FragmentTabMap2
    }

    /** The device allows location and knows where it is: in Dalsavik's centre. */
    private fun locate(main: MainTabActivity) {
        // The permission is granted before the fix is set, and the fix is registered only under
        // the GPS provider.
        Agent.grant(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(main.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 62.4722; longitude = 6.1495 })
    }

    /**
     * getMapAsync answers through a callback that may run later, so the map is captured into a
     * local and polled for. Kotlin picks this member only for a FragmentTabMap2 argument; the
     * mapOf with string pairs in the first test resolves to the standard library one.
     */
    private fun mapOf(tab: FragmentTabMap2): GoogleMap {
        var map: GoogleMap? = null
        (tab.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        TestBackend.waitFor { map != null }
        return map!!
    }

    /**
     * The position is irrelevant because only the icon bitmap is kept; the same text and drawable
     * give a bitmap that sameAs can match pixel for pixel.
     */
    private fun label(main: MainTabActivity, text: String, drawable: Int) =
        UtilsForMarker.createLabel(main, LatLng(0.0, 0.0), text, drawable).icon.bitmap

    /** The label's background colour, read inside its top padding, above the text. */
    private fun colour(marker: Marker) = marker.icon.bitmap.let { it.getPixel(it.width / 2, 4) }

    /**
     * The GradientDrawable's solid colour in its default state; the !! throws if the drawable
     * defines no solid colour.
     */
    private fun colourOf(main: MainTabActivity, drawable: Int) =
        (AppCompatResources.getDrawable(main, drawable) as GradientDrawable).color!!.defaultColor

    /**
     * Four markers and a hidden progress bar together mean the first load is drawn, and the camera
     * is expected on the fix set by locate.
     */
    @Test
    fun theMapShowsTheZonesAroundTheAgentSwitchesModesAndOpensAZone() {
        val main = Agent.home()
        locate(main)
        val tab = openTab(main)
        val map = mapOf(tab)
        val loading = main.findViewById<View>(R.id.pgbLoading)
        // Rebuilt on every call, because a reload replaces the markers and an earlier map would
        // point at removed ones; each tag must be a String or the cast throws.
        fun byId() = map.markers.associateBy { it.tag as String }
        TestBackend.waitFor { map.markers.size == 4 && loading.visibility == View.GONE }
        assertEquals(LatLng(62.4722, 6.1495), map.cameraPosition.target)

        // Availability: the zones with a vehicle over its time in red, the empty one "-", the one in time in green.
        val markers = byId()
        assertEquals(setOf("101", "102", "103", "104"), markers.keys)
        assertEquals(colourOf(main, R.drawable.icon_parking_overtime), colour(markers["101"]!!))
        assertEquals(colourOf(main, R.drawable.icon_parking_overtime), colour(markers["102"]!!))
        // The empty zone is compared as a whole bitmap, since its "-" label decides the case, not
        // just its colour.
        assertTrue(markers["103"]!!.icon.bitmap.sameAs(label(main, "-", R.drawable.icon_parking_correct)))
        assertEquals(colourOf(main, R.drawable.icon_parking_correct), colour(markers["104"]!!))

        // The button reloads; the chip switches to zone names.
        main.findViewById<View>(R.id.fab_update_map).performClick()
        // Checked straight after the click, so the progress bar must be shown before any answer
        // arrives.
        assertEquals(View.VISIBLE, loading.visibility)
        TestBackend.waitFor { loading.visibility == View.GONE }
        main.findViewById<View>(R.id.chip_by_zones).performClick()
        assertEquals(View.VISIBLE, loading.visibility)
        TestBackend.waitFor { loading.visibility == View.GONE }
        // In zone-name mode every label uses the same zone border background whatever the zone's
        // state.
        for ((id, name) in mapOf("101" to "Storgata", "102" to "Kirkegata", "103" to "Torget", "104" to "Havnegata")) {
            assertTrue(name, byId()[id]!!.icon.bitmap.sameAs(label(main, name, R.drawable.background_border_item_zone_map)))
        }

        assertTrue(map.performMarkerClick(byId()["104"]!!))
        // The parking screen receives the tapped zone as the AreaResponse under "key_area".
        assertEquals("104", (Agent.next(ParkingScreen::class.java).getSerializableExtra("key_area") as AreaResponse).id)
    }

    @Test
    fun markersShowEmptyInTimeWithinOrBeyondTheWarningAndOverTime() {
        val main = Agent.home()
        Preferences(main).timeToWarn(2) // Settings' third choice: warn from 15 minutes
        val tab = openTab(main)
        val minute = 60_000L
        // Every point shares one position; only emptiness, inTime and occupany change, occupany
        // given in milliseconds.
        fun point(id: String, empty: Boolean, inTime: Boolean, occupied: Long) = MapPoint().apply {
            this.id = id; latitude = 62.47; longitude = 6.15; isEmpty = empty; this.inTime = inTime; occupany = occupied
        }
        // Zones that arrive before the map is ready are drawn once it is.
        val points = listOf(point("1", true, true, 0), point("2", false, true, 15 * minute),
            point("3", false, true, 16 * minute), point("4", false, false, 35 * minute),
            point("5", false, true, 25 * 60 * minute), point("6", false, true, 500))
        tab.callSuccess(points)
        val map = mapOf(tab)

        // With warnings from 15 minutes: 15m shows the warning but 16m does not, so the boundary
        // is inclusive; 500 ms rounds down to "0s" and warns; 35 minutes out of time shows "+35m"
        // overtime; 25 hours shows the more-than-a-day text.
        val expected = listOf(label(main, "-", R.drawable.icon_parking_correct),
            label(main, "15m", R.drawable.icon_parking_warning),
            label(main, "16m", R.drawable.icon_parking_correct),
            label(main, "+35m", R.drawable.icon_parking_overtime),
            label(main, main.getString(R.string.more_than_a_day), R.drawable.icon_parking_correct),
            label(main, "0s", R.drawable.icon_parking_warning))
        // Markers keep the order in which the points were given.
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), map.markers.map { it.tag })
        map.markers.zip(expected).forEach { (marker, label) -> assertTrue(marker.tag as String, marker.icon.bitmap.sameAs(label)) }

        // The zone screens' map controller labels them the same way.
        ControllerForMaps(main, null, 15).apply { onMapReady(map) }.addMarkers(points, false)
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), map.markers.map { it.tag })
        map.markers.zip(expected).forEach { (marker, label) -> assertTrue(marker.tag as String, marker.icon.bitmap.sameAs(label)) }
    }

    /**
     * The first half checks that a fix arriving while the view is destroyed does nothing harmful,
     * the second that of two overlapping loads only the newer reports its end.
     */
    @Test
    fun aFixAfterTheViewIsGoneIsDroppedAndALoadForANewerPositionReportsOnlyThatOne() {
        val main = Agent.home()
        locate(main)
        val tab = openTab(main)
        // The view goes while the tab stays added (its lifecycle capped); the fix already on its way then finds no view.
        main.supportFragmentManager.beginTransaction().setMaxLifecycle(tab, Lifecycle.State.CREATED).commitNow()
        assertTrue(tab.isAdded && tab.view == null)
        // Lets the pending fix be delivered while the tab has no view.
        idle()
        main.supportFragmentManager.beginTransaction().setMaxLifecycle(tab, Lifecycle.State.RESUMED).commitNow()
        // Resuming recreates the view, so the map is read from the new SupportMapFragment.
        val map = mapOf(tab)
        TestBackend.waitFor { map.markers.size == 4 }

        val events = mutableListOf<String>()
        val load = LoadAreas(TokenManager(main), object : Action.OnAreasLoadedListener {
            override fun callStarted() { events += "started" }
            override fun callFinished() { events += "finished" }
            override fun callFailed(message: String, information: String?) { events += "failed" }
            override fun callSuccess(areas: List<MapPoint>) { events += "success" }
        })
        load.loadAreasInPosition(62.4722, 6.1495)
        // A second load started before the first answers; both report started, but only one
        // finished and one success are expected.
        load.loadAreasInPosition(62.4722, 6.1495)
        TestBackend.waitFor { "success" in events }
        // Extra time in which a late answer to the first load would add events to the list.
        val end = System.currentTimeMillis() + 500 // a moment for the cancelled one's answer
        TestBackend.waitFor { System.currentTimeMillis() > end }
        assertEquals(listOf("started", "started", "finished", "success"), events)
    }

    /**
     * Two server settings in turn: a minimum version above the app's, then a session length of
     * zero.
     */
    @Test
    fun aServerAskingForANewerAppShowsTheMandatoryUpdateAndAnEndedSessionGoesToStart() {
        withStandIn({ it.getAsJsonObject("versions").addProperty("minimum", "9.0.0") }) {
            val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            fun dialogs() = main.supportFragmentManager.fragments.count { it is UpdateMandatoryFragment }
            // The zones tab, open on launch, already shows one mandatory-update dialog; opening
            // the map must add another.
            TestBackend.waitFor { dialogs() == 1 } // the zones tab's
            locate(main)
            openTab(main)
            TestBackend.waitFor { dialogs() > 1 }
        }
        withStandIn({ it.addProperty("sessionMinutes", 0) }) { logIn ->
            ShadowToast.reset()
            val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Authorization" } // the zones tab's
            logIn()
            locate(main)
            openTab(main)
            TestBackend.waitFor { main.isFinishing }
            // generateSequence drains every started activity until none is left, and last() gives
            // the final one, which must be StartScreen.
            assertEquals(StartScreen::class.java.name, generateSequence { shadowOf(main).nextStartedActivity }.last().component!!.className)
        }
    }
}
