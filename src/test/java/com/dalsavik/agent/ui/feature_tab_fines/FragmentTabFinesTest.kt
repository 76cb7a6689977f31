/*
 * Robolectric tests of the fines tab of MainTabActivity, plus helpers the history tests reuse. tab
 * logs in through home and clicks a bottom-bar item. rows reads texts from the list's laid-out
 * children. withStandIn starts a second backend from an altered copy of the stub data, points the
 * app's agent.server property at it, logs the agent in there, and restores the usual server even
 * if the block fails. The tests cover the day's sanctions and their date label, the plate filter,
 * opening a sanction, the admin's empty day, and an ended session returning to StartScreen with
 * the task cleared.
 */
package com.dalsavik.agent.ui.feature_tab_fines

import android.content.Intent
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.create_report.ConfirmReportActivity
import com.dalsavik.agent.ui.feature_main_tab.ADMIN
import com.dalsavik.agent.ui.feature_main_tab.AGENT
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_main_tab.home
import com.dalsavik.agent.ui.feature_main_tab.idle
import com.dalsavik.agent.ui.feature_start.StartScreen
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.DateFormat
import java.util.Date

/** Home logged in as [email], switched to the bottom bar's [tab]. */
fun tab(tab: Int, email: String = AGENT): MainTabActivity = home(email).also {
    it.findViewById<View>(tab).performClick()
    // Idling after the click lets the tab's fragment switch and first load start before the caller
    // reads views.
    idle()
}

/** The list's shown rows, each as the texts of [ids]. */
fun RecyclerView.rows(vararg ids: Int): List<List<String>> {
    idle()
    // Only children currently laid out are read, so these are the visible rows, not every adapter
    // item.
    return (0 until childCount).map { i -> ids.map { getChildAt(i).findViewById<TextView>(it).text.toString() } }
}

/**
 * Runs [block] against a second backend stand-in whose data [change] altered, with the agent's
 * session there stored, then points the app back at the usual one. [block] gets the log-in, to
 * take a new session (this server ends an expired one at its first use).
 */
fun withStandIn(change: (JsonObject) -> Unit, block: (logIn: () -> Unit) -> Unit) {
    // The stub data is read relative to the working directory; change edits the parsed object in
    // place before it is written out.
    val data = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.also(change)
    val file = File.createTempFile("data", ".json").apply { writeText(data.toString()); deleteOnExit() }
    // Port 0 lets the OS pick a free port, read back through server.port().
    val server = BackendServer.start(0, file)
    val usual = System.getProperty("agent.server")
    val logIn = {
        val login = URL("http://127.0.0.1:${server.port()}/api/login").openConnection() as HttpURLConnection
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/json")
        login.outputStream.use { it.write("""{"email":"$AGENT","password":"agent123"}""".toByteArray()) }
        val answer = JsonParser.parseString(login.inputStream.reader().readText()).asJsonObject
        TokenManager(RuntimeEnvironment.getApplication()).saveToken(answer["data"].asJsonObject["authToken"].asString)
        ApiProvider.clearProvider()
    }
    try {
        System.setProperty("agent.server", "http://127.0.0.1:${server.port()}")
        logIn()
        block(logIn)
    } finally {
        System.setProperty("agent.server", usual)
        ApiProvider.clearProvider()
        server.stop()
    }
}

@RunWith(RobolectricTestRunner::class)
class FragmentTabFinesTest {

    @Test
    fun finesTabShowsTheAgentsSanctionsOfTheDayFilteredByPlateAndOpensOne() {
        val main = tab(R.id.fine)
        val list = main.findViewById<RecyclerView>(R.id.list)
        // The list loads asynchronously; the test polls until the adapter has items.
        TestBackend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The label holds today's date in the default locale's long format.
        assertEquals(main.getString(R.string.reported_days_for_day, DateFormat.getDateInstance(DateFormat.LONG).format(Date())),
                main.findViewById<TextView>(R.id.labelDay).text.toString())

        // Lower case finds the plate; its oldest of the day is sanction 501, of type Overstay with one photo.
        main.findViewById<SearchView>(R.id.searchView).setQuery("9012ghj", false)
        // A lower-case query still matches, and every row shows the plate upper-cased; the last
        // row is the day's oldest.
        val rows = list.rows(R.id.vehiclePlate, R.id.typeOfReport, R.id.txt_num_pictures, R.id.time)
        assertTrue(rows.all { it[0].startsWith("9012GHJ - ") })
        assertEquals(listOf("9012GHJ - CEN-101", "Overstay", "1"), rows.last().take(3))
        // Time is shown as two digits, a colon and two digits.
        assertTrue(rows.last()[3].matches(Regex("\\d\\d:\\d\\d")))
        val badges = list.getChildAt(list.childCount - 1)
        assertEquals(View.GONE, badges.findViewById<View>(R.id.layout_status_paid).visibility)
        assertEquals(View.GONE, badges.findViewById<View>(R.id.layout_status_annulled).visibility)

        // Opening a sanction from this tab passes its id and IS_CURRENT_SANCTION; the default in
        // the read is false, so true proves the flag was set.
        badges.findViewById<View>(R.id.layout_main).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ConfirmReportActivity::class.java.name, next.component!!.className)
        assertEquals("501", next.getStringExtra("SANCTION_ID"))
        assertTrue(next.getBooleanExtra("IS_CURRENT_SANCTION", false))
    }

    @Test
    fun theSearchMatchesPlatesLiterallyAnEmptyDayShowsNoItemsAndAnEndedSessionGoesToStart() {
        val main = tab(R.id.fine)
        val list = main.findViewById<RecyclerView>(R.id.list)
        TestBackend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val search = main.findViewById<SearchView>(R.id.searchView)
        // "." matches nothing, so the query is not treated as a pattern; an empty query brings
        // both plates back.
        search.setQuery(".", false)
        assertEquals(0, list.adapter!!.itemCount)
        search.setQuery("", false)
        assertTrue(list.rows(R.id.vehiclePlate).flatten().containsAll(listOf("9012GHJ - CEN-101", "6060BBB - HAM-104")))

        // The admin reported nothing in the last day.
        val admin = tab(R.id.fine, ADMIN)
        TestBackend.waitFor { admin.findViewById<View>(R.id.no_items).visibility == View.VISIBLE }

        // A session the server has ended (it lasts 0 minutes there) returns to the start screen.
        withStandIn({ it.addProperty("sessionMinutes", 0) }) { logIn ->
            ShadowToast.reset()
            val ended = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Authorization" } // the zones tab's
            // Even the fresh session ends at its first use, so opening the fines tab finishes the
            // activity.
            logIn()
            ended.findViewById<View>(R.id.fine).performClick()
            TestBackend.waitFor { ended.isFinishing }
            // Drains every started intent and keeps the last one, which must be StartScreen with
            // FLAG_ACTIVITY_CLEAR_TASK set.
            val next = generateSequence { shadowOf(ended).nextStartedActivity }.last()
            assertEquals(StartScreen::class.java.name, next.component!!.className)
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}
