/*
 * Tests the settings screen reached from the drawer: choosing the warning time, its round trip to
 * the server and to storage, and the permission check before the printer list opens. A successful
 * change must land in both TokenManager and Preferences, since different screens read it from
 * each. The refusal test points agent.server at a local HttpServer that answers data false, then
 * restores the address. It clears the cached ApiProvider client on each switch so requests go to
 * the intended server.
 */
package com.dalsavik.agent.ui.feature_configuration

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_change_password.ChangePasswordScreen
import com.dalsavik.agent.ui.feature_main_tab.ADMIN
import com.dalsavik.agent.ui.feature_main_tab.AGENT
import com.dalsavik.agent.ui.feature_main_tab.ActivityContainerDrawerMenu
import com.dalsavik.agent.ui.feature_main_tab.home
import com.dalsavik.agent.ui.feature_main_tab.idle
import com.dalsavik.agent.ui.feature_main_tab.openFromDrawer
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ConfigurationScreenTest {

    @Test
    fun settingsShowTheLoginsWarningTimeAndAChangeReachesEveryReader() {
        val settings = openFromDrawer(home(ADMIN), R.id.button_option_config)
        val options = settings.resources.getStringArray(R.array.notification_times)
        val label = settings.findViewById<TextView>(R.id.text_minute_to_warn)
        val spinner = settings.findViewById<View>(R.id.spinner)
        // The stand-in's admin has index 1.
        assertEquals(options[1], label.text.toString())

        settings.findViewById<View>(R.id.button_change_minutes).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        assertEquals(View.VISIBLE, spinner.visibility)
        TestBackend.waitFor { label.text.toString() == options[2] }
        assertEquals(View.GONE, spinner.visibility)
        // One value: the map tab reads the session, the vehicle lists read Preferences.
        assertEquals(2, TokenManager(settings).getMinutes())
        assertEquals(2, Preferences(settings).timeToWarn())

        settings.findViewById<View>(R.id.button_change_password).performClick()
        // The change-password button opens ChangePasswordScreen.
        assertEquals(ChangePasswordScreen::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRefusedOrFailedChangeKeepsTheStoredTimeAlsoWhenSettingsClosed() {
        val home = home(ADMIN)
        home.findViewById<View>(R.id.button_option_config).performClick()
        // Builds the settings screen from the intent home started, keeping its controller so it
        // can be destroyed while a request is out.
        val screen = Robolectric.buildActivity(ActivityContainerDrawerMenu::class.java, shadowOf(home).nextStartedActivity).setup()
        val settings = screen.get()
        val label = settings.findViewById<TextView>(R.id.text_minute_to_warn)
        val spinner = settings.findViewById<View>(R.id.spinner)
        // The stored index and the shown label are kept to check that a failed change restores
        // both.
        val stored = Preferences(settings).timeToWarn()
        val shown = label.text.toString()
        // Opens the minutes dialog and taps the row at index, passing the same number as the row
        // id.
        fun pick(index: Int) {
            settings.findViewById<View>(R.id.button_change_minutes).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        }

        // The server answers false: the change was refused.
        val refusing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets a 200 with an envelope whose data is false, which the app must treat as
        // a refusal.
        refusing.createContext("/") { exchange ->
            val body = """{"error": null, "data": false}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        refusing.start()
        val backend = System.getProperty("agent.server")
        System.setProperty("agent.server", "http://127.0.0.1:${refusing.address.port}")
        // The cached client is cleared so the next request is built against the new address.
        ApiProvider.clearProvider()
        try {
            // (stored + 1) % 3 picks another of the three options. For example, stored 2 gives 0.
            pick((stored + 1) % 3)
            TestBackend.waitFor { spinner.visibility == View.GONE }
        } finally {
            // Runs even if the wait times out: the real server's address comes back and the client
            // built for the refusing server is dropped.
            System.setProperty("agent.server", backend)
            ApiProvider.clearProvider()
            refusing.stop(0)
        }
        // A refused change leaves both the label and the stored index as they were.
        assertEquals(shown, label.text.toString())
        assertEquals(stored, Preferences(settings).timeToWarn())

        // The session has ended on the server, and the agent closes settings before the answer.
        TokenManager(settings).saveToken("expired")
        // (stored + 2) % 3 picks the third option. The screen is destroyed before the answer, and
        // the failure must still hide the spinner.
        pick((stored + 2) % 3)
        screen.pause().stop().destroy()
        TestBackend.waitFor { spinner.visibility == View.GONE }
    }

    @Test
    fun thePrinterListOpensOnlyWithEveryPermission() {
        val home = home(AGENT)
        var settings = openFromDrawer(home, R.id.button_option_config)
        settings.findViewById<View>(R.id.selectPrinter).performClick()
        var asked = shadowOf(settings).lastRequestedPermission
        // The first tap asks for all three permissions: location and both Bluetooth ones.
        assertEquals(listOf(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT), asked.requestedPermissions.toList())

        // Location granted, Bluetooth denied: a list that cannot scan stays shut.
        shadowOf(settings.application).grantPermissions(ACCESS_FINE_LOCATION)
        // Only location is granted, both in the shadow and in the result array, so the list stays
        // closed.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED))
        idle()
        assertNull(settings.supportFragmentManager.findFragmentByTag("BT"))

        // A tap on a fresh screen asks for Bluetooth alone; once granted, the list opens.
        settings = openFromDrawer(home, R.id.button_option_config)
        settings.findViewById<View>(R.id.selectPrinter).performClick()
        asked = shadowOf(settings).lastRequestedPermission
        assertEquals(listOf(BLUETOOTH_SCAN, BLUETOOTH_CONNECT), asked.requestedPermissions.toList())
        shadowOf(settings.application).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        // Once both are granted and reported, the device list opens under tag BT.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        idle()
        assertNotNull(settings.supportFragmentManager.findFragmentByTag("BT"))
    }
}
