/*
 * Covers the home screen reached through a real login: its bottom-bar tabs, the drawer header, an
 * admin's city switch and logout with confirmation. The top-level helpers home, openFromDrawer and
 * idle are also used by other test files. home and openFromDrawer each build the next activity
 * from the intent the previous screen started. idle advances the main looper's clock, which
 * fragment switches, delayed UI work and image loads need before their results can be asserted.
 */
package com.dalsavik.agent.ui.feature_main_tab

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_areas.CityArea
import com.dalsavik.agent.ui.feature_login.LoginScreen
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.ui.feature_tab_fines.FragmentTabFines
import com.dalsavik.agent.ui.feature_tab_history.FragmentTabHistory
import com.dalsavik.agent.ui.feature_tab_map.FragmentTabMap2
import com.dalsavik.agent.ui.feature_tab_zones.FragmentTabZones
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The two accounts the tests log in with. home derives each account's password from which of these
 * it is given.
 */
const val AGENT = "agent@dalsavik.example"
const val ADMIN = "admin@dalsavik.example"

/** Logs in through LoginScreen against the backend stand-in and opens home. */
fun home(email: String, password: String = if (email == ADMIN) "admin123" else "agent123"): MainTabActivity {
    // The default password follows the email: ADMIN gets admin123, and any other address gets
    // agent123.
    val login = TestBackend.logIn(email, password)
    return Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
}

/** Taps a drawer option and opens the ActivityContainerDrawerMenu it starts. */
fun openFromDrawer(home: MainTabActivity, option: Int): ActivityContainerDrawerMenu {
    home.findViewById<View>(option).performClick()
    // The option click must start an activity right away. Its intent is consumed here, so a caller
    // reading the next intent sees a later one.
    return Robolectric.buildActivity(ActivityContainerDrawerMenu::class.java, shadowOf(home).nextStartedActivity).setup().get()
}

/**
 * Runs main-looper tasks that fall due within millis of virtual time, moving the clock forward.
 * With 0 it runs only what is already due.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest {

    @Test
    fun homeOpensOnZonesTheBarSwitchesTabsAndTheDrawerShowsTheAgent() {
        val home = home(AGENT)
        val tabs = home.supportFragmentManager
        // Home opens on the zones tab.
        assertTrue(tabs.findFragmentById(R.id.flFragment) is FragmentTabZones)
        // The loop ends on control, which leaves home back on zones. idle after each click lets
        // the fragment replacement commit before flFragment is read.
        for ((item, tab) in listOf(R.id.fine to FragmentTabFines::class.java, R.id.history to FragmentTabHistory::class.java,
                R.id.map to FragmentTabMap2::class.java, R.id.control to FragmentTabZones::class.java)) {
            home.findViewById<View>(item).performClick()
            idle()
            assertEquals(tab, tabs.findFragmentById(R.id.flFragment)!!.javaClass)
        }

        val menu = home.findViewById<View>(R.id.layout_menu)
        fun text(id: Int) = menu.findViewById<TextView>(id).text.toString()
        // Header order checked: name, email, agent label, then city.
        assertEquals(listOf("Erik Vik", AGENT, "Agent AG102", "Dalsavik"),
                listOf(text(R.id.label_name), text(R.id.label_email), text(R.id.label_agent), text(R.id.label_city_name)))
        // The city logo loads asynchronously. Each poll idles 50 ms so the image loader's posted
        // work can run.
        TestBackend.waitFor { idle(50); menu.findViewById<ImageView>(R.id.img_city_logo).drawable != null }

        // Not an admin: neither the change-city button nor the header opens the city submenu.
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btn_change_city).visibility)
        // A tap on the header followed by 500 ms of idling gives the submenu time to appear if it
        // were going to. For a non-admin it must stay GONE.
        menu.performClick()
        idle(500)
        assertEquals(View.GONE, home.findViewById<View>(R.id.layout_submenu).visibility)
    }

    @Test
    fun anAdminSwitchesTheWorkingCityAndTheZonesReload() {
        val home = home(ADMIN)
        home.openDrawer()
        home.findViewById<View>(R.id.btn_change_city).performClick()
        val submenu = home.findViewById<View>(R.id.layout_submenu)
        val list = submenu.findViewById<RecyclerView>(R.id.list)
        // Waits until the adapter holds both cities and both rows are laid out, so getChildAt(1)
        // is the second city.
        TestBackend.waitFor { idle(50); list.adapter!!.itemCount == 2 && list.childCount == 2 }
        val havnby = list.getChildAt(1)
        assertEquals("Havnby", havnby.findViewById<TextView>(R.id.label_city_name).text.toString())
        // With one zone, the label uses the singular form, "1 zone".
        assertEquals("1 zone", havnby.findViewById<TextView>(R.id.label_city_areas).text.toString())
        TestBackend.waitFor { idle(50); havnby.findViewById<ImageView>(R.id.img_city_logo).drawable != null }

        // Picking Havnby hides the submenu, stores cityId "2" in the session, renames the header
        // and reloads the zones tab.
        havnby.findViewById<View>(R.id.layout_cell).performClick()
        idle(500)
        assertEquals(View.GONE, submenu.visibility)
        assertEquals("2", TokenManager(home).getAdditionalLoginInfo()!!.cityId)
        assertEquals("Havnby", home.findViewById<View>(R.id.layout_menu).findViewById<TextView>(R.id.label_city_name).text.toString())
        val grid = home.supportFragmentManager.findFragmentById(R.id.flFragment)!!.requireView().findViewById<GridView>(R.id.grid_zones)
        // The grid's adapter can still be null before the reload, so the safe call keeps the poll
        // from throwing.
        TestBackend.waitFor { grid.adapter?.count == 1 }
        assertEquals("HVN-201", (grid.adapter.getItem(0) as CityArea).code)
    }

    @Test
    fun logoutAsksFirstThenClearsTheSessionAndLoginShows() {
        val home = home(AGENT)
        val session = TokenManager(home)
        // The first logout tap is cancelled with the negative button, and the token stays.
        home.findViewById<View>(R.id.button_option_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertNotNull(session.getToken())

        home.findViewById<View>(R.id.button_option_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(session.getToken())
        assertNull(session.getAdditionalLoginInfo())
        assertTrue(home.isFinishing)
        val start = shadowOf(home).nextStartedActivity
        assertEquals(StartScreen::class.java.name, start.component!!.className)
        val splash = Robolectric.buildActivity(StartScreen::class.java, start).setup().get()
        assertEquals(LoginScreen::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
