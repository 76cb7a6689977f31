/*
 * Robolectric tests of the support screen, which is ActivityContainerDrawerMenu opened with
 * TypeClassEnum.SUPPORT: its beacon scan, its map of the agent's position, the nearest-zone card
 * and the ticket form. Device state is faked through Robolectric shadows (granted permissions, the
 * Bluetooth adapter, the location manager). Beacon sightings are pushed straight into the range
 * notifiers registered on the application's BeaconManager, so no real scan runs. The BeaconManager
 * is one instance per application, so tests clear its notifiers before counting them. The scan's
 * lifecycle is checked too: it waits for permissions, registers one notifier and leaves nothing
 * ranged after the screen is destroyed.
 */
package com.dalsavik.agent.ui.feature_support

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.ui.feature_main_tab.AGENT
import com.dalsavik.agent.ui.feature_main_tab.ActivityContainerDrawerMenu
import com.dalsavik.agent.ui.feature_main_tab.TypeClassEnum
import com.dalsavik.agent.ui.feature_main_tab.home
import com.dalsavik.agent.ui.feature_main_tab.idle
import com.dalsavik.agent.ui.feature_main_tab.openFromDrawer
import com.dalsavik.agent.ui.feature_tab_zones.Agent
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SupportFragmentTest {

    companion object {
        /**
         * Zone beacon UUID, used as id1 of the built beacons and as the ranging region's first
         * identifier.
         */
        const val UUID = "8a1f3c52-6b7d-4e2a-9c10-2d4e6f8a0b1c"
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The device: permissions granted and the Bluetooth radio on or off. */
    private fun device(bluetoothOn: Boolean) {
        // Grants exactly the three permissions the scan needs; nothing is ever revoked, so a test
        // that must lack them never calls this before the screen starts.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(bluetoothOn)
    }

    /**
     * Opens the subject picker and clicks the item at index; the latest dialog must be an
     * AlertDialog or the cast fails.
     */
    private fun chooseSubject(screen: ActivityContainerDrawerMenu, index: Int) {
        screen.findViewById<View>(R.id.button_mail_subjects).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
    }

    @Test
    fun supportFindsTheNearestZoneAndSendsTheTicket() {
        device(bluetoothOn = true)
        // The support screen is reached through the drawer of the home screen logged in as AGENT;
        // with the radio on, no enable request is started.
        val support = openFromDrawer(home(AGENT), R.id.button_option_support)
        // The radio is on: no request to turn it on.
        assertNull(shadowOf(support).nextStartedActivity)

        // Where the agent stands shows on the map.
        var map: GoogleMap? = null
        // The callback only stores the map; idle() lets it run before the map is used.
        support.findViewById<MapView>(R.id.map_view).getMapAsync { map = it }
        idle()
        val position = Location(LocationManager.GPS_PROVIDER).apply { latitude = 62.4731; longitude = 6.1519; time = System.currentTimeMillis() }
        // The simulated fix reaches the screen's location listener; after idling, exactly one
        // marker and the camera target must sit at its coordinates.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(position)
        idle()
        assertEquals(LatLng(62.4731, 6.1519), map!!.markers.single().position)
        assertEquals(LatLng(62.4731, 6.1519), map!!.cameraPosition.target)

        // After the first 2 s window the radio hears two zone beacons; the nearer one's zone shows at once.
        idle(3_000)
        // What the library's scan service sets up when it runs; the distances come from rssi and tx power.
        Beacon.setDistanceCalculator(CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992))
        // Both beacons share tx power -59, so only rssi decides distance: minor 102 at -60 is
        // nearer than 101 at -92, so zone CEN-102 is expected.
        fun beacon(minor: String, rssi: Int) = Beacon.Builder().setId1(UUID).setId2("1").setId3(minor).setRssi(rssi).setTxPower(-59).build()
        val region = Region("org.altbeacon.beacon", Identifier.parse(UUID), null, null)
        // Every registered notifier receives the sighting, so whichever one the screen added is
        // reached.
        for (notifier in BeaconManager.getInstanceForApplication(app).rangingNotifiers) {
            notifier.didRangeBeaconsInRegion(listOf(beacon("101", -92), beacon("102", -60)), region)
        }
        val zone = support.findViewById<TextView>(R.id.text_zone_name)
        // The zone name may arrive asynchronously, so the test polls for it before reading the
        // address and the minor/major line.
        TestBackend.waitFor { zone.text.toString() == "CEN-102" }
        assertEquals("Kirkegata 3, Dalsavik", support.findViewById<TextView>(R.id.text_zone_address).text.toString())
        assertEquals("Minor 102 · Major 1", support.findViewById<TextView>(R.id.text_minor_major).text.toString())

        // Subject index 1 plus a message make the ticket complete; sending it finishes the screen
        // and shows the sent toast.
        chooseSubject(support, 1)
        support.findViewById<EditText>(R.id.input_message).setText("The zone sign is missing")
        support.findViewById<View>(R.id.button_submit).performClick()
        TestBackend.waitFor { support.isFinishing }
        assertEquals(support.getString(R.string.message_ticked_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theScanOutlivesHomeStoppingAndEndsWithTheScreenAlsoWithTheRadioOff() {
        device(bluetoothOn = true)
        val home = home(AGENT)
        // Clearing leftover notifiers from earlier tests on the shared manager makes the count
        // below the screen's own.
        val beacons = BeaconManager.getInstanceForApplication(app).apply { removeAllRangeNotifiers() }
        val screen = Robolectric.buildActivity(ActivityContainerDrawerMenu::class.java,
                Intent(app, ActivityContainerDrawerMenu::class.java).putExtra("type_class_enum", TypeClassEnum.SUPPORT)).setup()
        // Android stops home only once this screen has started: the scan keeps its listener, and one
        // region for each beacon UUID of the zones.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home)
        // Stopping home after this screen started must leave the scan with one notifier and two
        // ranged regions.
        assertEquals(1, beacons.rangingNotifiers.size)
        assertEquals(2, Agent.ranged(beacons).size)
        // Within the first 2 s the radio hears a zone beacon; then it is switched off and the agent leaves.
        val heard = listOf(Beacon.Builder().setId1(UUID).setId2("1").setId3("102").setRssi(-60).setTxPower(-59).build())
        // The loop iterates over a copy, so a notifier that changes the set while being called
        // does not break the iteration.
        beacons.rangingNotifiers.toList().forEach { it.didRangeBeaconsInRegion(heard, Region("org.altbeacon.beacon", null, null, null)) }
        // The radio goes off before the screen is destroyed, so cleanup must also work with
        // Bluetooth disabled.
        device(bluetoothOn = false)
        screen.pause().stop().destroy()
        // Advancing 16 s lets delayed stop work run; afterwards no region may still be ranged.
        idle(16_000)
        assertEquals(emptySet<String>(), Agent.ranged(beacons))
    }

    @Test
    fun withoutThePermissionsTheScanWaitsForThemAndStartsOnce() {
        // The radio is on but no permission is granted, so the screen must ask for permissions
        // instead of scanning.
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        val beacons = BeaconManager.getInstanceForApplication(app).apply { removeAllRangeNotifiers() }
        val support = Robolectric.buildActivity(ActivityContainerDrawerMenu::class.java,
                Intent(app, ActivityContainerDrawerMenu::class.java).putExtra("type_class_enum", TypeClassEnum.SUPPORT)).setup().get()
        assertEquals(0, beacons.rangingNotifiers.size)
        val request = shadowOf(support).lastRequestedPermission
        device(bluetoothOn = true)
        // IntArray(n) is all zeros, and each 0 equals PackageManager.PERMISSION_GRANTED; device()
        // grants the permissions first so a later grant check also passes.
        support.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        // Exactly one notifier after the grant shows the scan started once.
        assertEquals(1, beacons.rangingNotifiers.size)
    }

    @Test
    fun theRadioOffAsksToTurnItOnAndTheTicketNeedsSubjectAndMessage() {
        device(bluetoothOn = false)
        val support = Robolectric.buildActivity(ActivityContainerDrawerMenu::class.java,
                Intent(app, ActivityContainerDrawerMenu::class.java).putExtra("type_class_enum", TypeClassEnum.SUPPORT)).setup().get()
        // With the radio off, the screen asks the system to enable Bluetooth.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(support).nextStartedActivity.action)

        val send = support.findViewById<View>(R.id.button_submit)
        // Sending with no subject is refused with a toast; the chosen subject then replaces the
        // button text.
        send.performClick()
        assertEquals(support.getString(R.string.specify_subject), ShadowToast.getTextOfLatestToast())
        chooseSubject(support, 0)
        assertEquals(support.resources.getStringArray(R.array.support_options)[0], support.findViewById<TextView>(R.id.button_mail_subjects).text.toString())
        // A subject but no message is refused too, and the screen stays open.
        send.performClick()
        assertEquals(support.getString(R.string.specify_comment), ShadowToast.getTextOfLatestToast())
        assertFalse(support.isFinishing)
    }
}
