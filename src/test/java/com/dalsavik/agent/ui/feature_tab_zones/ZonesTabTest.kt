package com.dalsavik.agent.ui.feature_tab_zones

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.ui.feature_code.CodeFragment
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_parking.ParkingScreen
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.dalsavik.agent.ui.feature_main_tab.AGENT
import com.dalsavik.agent.ui.feature_main_tab.home
import com.dalsavik.agent.ui.feature_main_tab.idle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The agent's way in: logged in through the login screen against the stand-in, then home. */
object Agent {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    fun home(): MainTabActivity = home(AGENT)

    /** The next activity the app starts, checked to be [cls]. */
    fun next(cls: Class<*>): Intent {
        TestBackend.waitFor { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity.also { assertEquals(cls.name, it.component?.className) }
    }

    fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, next(cls)).setup().get()

    fun grant(vararg permissions: String) = app.grantPermissions(*permissions)

    /** The zones tab's grid once the city's zones are in, and the codes it shows. */
    fun grid(main: Activity): GridView = main.findViewById<GridView>(R.id.grid_zones).also { g ->
        TestBackend.waitFor { (g.adapter?.count ?: 0) > 0 }
    }

    fun codes(grid: GridView) = (0 until grid.adapter.count).map {
        grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.text_area_name).text.toString()
    }

    /** Opens the zone with [code] from the grid, as a tap does, and returns its parking screen. */
    fun parking(code: String): ParkingScreen {
        val grid = grid(home())
        grid.performItemClick(null, codes(grid).indexOf(code), 0)
        return open(ParkingScreen::class.java)
    }

    /** The UUIDs of the regions [beacons] ranges, those it holds until its scan service is bound included. */
    fun ranged(beacons: BeaconManager): Set<String> = (beacons.rangedRegions + BeaconManager::class.java
            .getDeclaredField("autoBindRangedRegions").apply { isAccessible = true }.get(beacons) as Set<*>)
            .map { (it as Region).id1.toString() }.toSet()
}

@RunWith(RobolectricTestRunner::class)
class ZonesTabTest {

    private fun area(intent: Intent) = intent.getSerializableExtra("key_area") as AreaResponse

    @Test
    fun cityZonesShowFilterAndRefresh() {
        val main = Agent.home()
        val grid = Agent.grid(main)
        assertEquals(listOf("CEN-101", "CEN-102", "CEN-103", "HAM-104"), Agent.codes(grid))

        val search = main.findViewById<android.widget.SearchView>(R.id.searchView)
        search.setQuery("ham", false)
        assertEquals(listOf("HAM-104"), Agent.codes(grid))
        search.setQuery("", false)
        assertEquals(4, grid.adapter.count)

        // Pull to refresh: the swipe's listener reloads the list from the server.
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        val before = grid.adapter
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.progressBar).visibility)
        TestBackend.waitFor { grid.adapter !== before }
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(4, grid.adapter.count)
    }

    @Test
    fun aTapInTheFilteredGridOpensTheZoneTapped() {
        val main = Agent.home()
        val grid = Agent.grid(main)
        main.findViewById<android.widget.SearchView>(R.id.searchView).setQuery("ham", false)
        grid.performItemClick(null, 0, 0)
        assertEquals("104", area(Agent.next(ParkingScreen::class.java)).id)
    }

    @Test
    fun aCodeFoundAfterTheScreenSavedItsStateStillReachesTheListener() {
        val main = Agent.home()
        var found: AreaResponse? = null
        val dialog = (CodeFragment.instance() as CodeFragment).apply { setListener { found = it } }
        dialog.show(main.supportFragmentManager, "code")
        idle()
        dialog.requireView().findViewById<EditText>(R.id.inputCodeText).setText("CEN")
        // The third digit submits the code; the app goes to the background before the answer.
        dialog.requireView().findViewById<EditText>(R.id.inputCodeNumber).setText("101")
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, Bundle())
        TestBackend.waitFor { found != null }
        assertEquals("101", found!!.id)
    }

    @Test
    fun proximityAsksForLocationThenListsNearestFirst() {
        val main = Agent.home()
        val grid = Agent.grid(main)
        main.findViewById<View>(R.id.chip_by_prox).performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())

        Agent.grant(Manifest.permission.ACCESS_FINE_LOCATION)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val before = grid.adapter
        val manager = main.getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 62.4745; longitude = 6.1560 })
        TestBackend.waitFor { grid.adapter !== before }
        assertEquals("HAM-104", Agent.codes(grid).first())
    }

    @Test
    fun aFixThatArrivesAfterTheTabIsGoneIsDropped() {
        val main = Agent.home()
        Agent.grid(main)
        Agent.grant(Manifest.permission.ACCESS_FINE_LOCATION)
        main.findViewById<View>(R.id.chip_by_prox).performClick()
        // The system recreates the screen (a rotation) before the fix arrives.
        main.recreate()
        idle()
        val manager = main.getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 62.4745; longitude = 6.1560 })
        idle()
    }

    @Test
    fun beaconsHeardOpenTheirZone() {
        val main = Agent.home()
        Agent.grid(main)
        Agent.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        BluetoothAdapter.getDefaultAdapter().enable()
        val detect = main.findViewById<TextView>(R.id.button_detect)
        val beacons = BeaconManager.getInstanceForApplication(main)
        val uuid = "8a1f3c52-6b7d-4e2a-9c10-2d4e6f8a0b1c"
        // What the radio hears in one ranging cycle, handed to the notifiers the scan registered.
        fun hear(vararg minors: Int) {
            val heard = minors.map { Beacon.Builder().setId1(uuid).setId2("1").setId3("$it").setBluetoothAddress("C4:7C:8D:01:01:01").setRssi(-60).setTxPower(-59).build() }
            beacons.rangingNotifiers.toList().forEach { it.didRangeBeaconsInRegion(heard, Region("org.altbeacon.beacon", null, null, null)) }
        }

        // A cycle that hears nothing keeps scanning; then one beacon opens its zone's parking screen.
        detect.performClick()
        assertEquals(main.getString(R.string.scanning_zone_ongoing), detect.text)
        hear()
        assertFalse(detect.isEnabled)
        hear(102)
        assertEquals("102", area(Agent.next(ParkingScreen::class.java)).id)
        assertEquals(main.getString(R.string.scanning_zone_start), detect.text)

        // Several: the zones to pick from in the bottom sheet; a tap opens one.
        detect.performClick()
        hear(101, 104)
        TestBackend.waitFor { main.supportFragmentManager.findFragmentByTag("ModalBottomSheet") != null }
        val sheet = main.supportFragmentManager.findFragmentByTag("ModalBottomSheet") as DialogAreasBt
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.list)
        TestBackend.waitFor { list.childCount == 2 }
        val rows = (0 until 2).map { list.getChildAt(it) }
        rows.first { it.findViewById<TextView>(R.id.text_area_name).text == "HAM-104" }.performClick()
        assertEquals("104", area(Agent.next(ParkingScreen::class.java)).id)

        // Several that no zone has: the toast.
        ShadowToast.reset()
        detect.performClick()
        hear(8, 9)
        TestBackend.waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(main.getString(R.string.parking_code_title), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun detectAsksForThePermissionsFirstThenRangesEveryBeaconUuid() {
        val main = Agent.home()
        Agent.grid(main)
        BluetoothAdapter.getDefaultAdapter().enable()
        val detect = main.findViewById<TextView>(R.id.button_detect)
        val beacons = BeaconManager.getInstanceForApplication(main)

        // Without the permissions the tap only asks for them; once they are granted the scan starts.
        detect.performClick()
        assertEquals(main.getString(R.string.scanning_zone_start), detect.text)
        val request = shadowOf(main).lastRequestedPermission
        Agent.grant(*request.requestedPermissions)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertEquals(main.getString(R.string.scanning_zone_ongoing), detect.text)

        // One region for each beacon UUID of the zones, all of them stopped once beacons are heard.
        assertEquals(setOf("8a1f3c52-6b7d-4e2a-9c10-2d4e6f8a0b1c", "3e9b7d10-5c2a-4f68-a1b3-7c9d0e2f4a6b"), Agent.ranged(beacons))
        val heard = listOf("101", "104").map { Beacon.Builder().setId1("8a1f3c52-6b7d-4e2a-9c10-2d4e6f8a0b1c").setId2("1").setId3(it).setBluetoothAddress("C4:7C:8D:01:01:01").setRssi(-60).setTxPower(-59).build() }
        beacons.rangingNotifiers.toList().forEach { it.didRangeBeaconsInRegion(heard, Region("org.altbeacon.beacon", null, null, null)) }
        assertEquals(emptySet<String>(), Agent.ranged(beacons))

        // The zone picker that the system recreates with the screen (a rotation) closes.
        TestBackend.waitFor { main.supportFragmentManager.findFragmentByTag("ModalBottomSheet") != null }
        main.recreate()
        idle()
    }
}
