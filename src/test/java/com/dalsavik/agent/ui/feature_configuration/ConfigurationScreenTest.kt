package com.dalsavik.agent.ui.feature_configuration

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_change_password.ChangePasswordScreen
import com.dalsavik.agent.ui.feature_main_tab.ADMIN
import com.dalsavik.agent.ui.feature_main_tab.home
import com.dalsavik.agent.ui.feature_main_tab.openFromDrawer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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
        assertEquals(ChangePasswordScreen::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
