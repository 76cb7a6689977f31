package com.dalsavik.agent.ui.feature_tab_history

import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.ui.create_report.ConfirmReportActivity
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_detail_parking.DetailParkingScreen
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_main_tab.idle
import com.dalsavik.agent.ui.feature_tab_fines.rows
import com.dalsavik.agent.ui.feature_tab_fines.tab
import com.dalsavik.agent.ui.feature_tab_fines.withStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Types [plate] into the history tab's search field and submits it; returns what the list then shows. */
fun search(main: MainTabActivity, plate: String): RecyclerView {
    val list = main.findViewById<RecyclerView>(R.id.recycler_tickets)
    val results = main.findViewById<View>(R.id.txt_no_results)
    // Hiding both views first stops a result from an earlier search from satisfying the wait
    // below.
    list.visibility = View.GONE
    results.visibility = View.GONE
    // submit = true, so the query is sent as a search rather than only typed.
    main.findViewById<SearchView>(R.id.searchView).setQuery(plate, true)
    TestBackend.waitFor { list.visibility == View.VISIBLE || results.visibility == View.VISIBLE }
    return list
}

@RunWith(RobolectricTestRunner::class)
class FragmentTabHistoryTest {

    @Test
    fun ticketsOfATypedPlateShowTheirTimesAndOpenTheirDetail() {
        val main = tab(R.id.history)
        val ids = intArrayOf(R.id.text_area_name, R.id.text_date, R.id.text_minute)
        // Ticket 1003 ran over its hour and was sanctioned: its overstay in red and the sanction icon.
        var list = search(main, "9012ghj")
        val over = list.rows(*ids).single()
        assertEquals("9012GHJ - CEN-101", over[0])
        // The date reads as three two-digit groups split by dashes, then hours and minutes.
        assertTrue(over[1].matches(Regex("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        // An overstay is shown with a leading "+" and " min", in red, with the sanction icon
        // visible.
        assertTrue(over[2].startsWith("+") && over[2].contains(" min"))
        val row = list.getChildAt(0)
        assertEquals(main.getColor(R.color.red), row.findViewById<TextView>(R.id.text_minute).currentTextColor)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.img_sanction).visibility)

        // Ticket 1001 is in time: its duration in green, no sanction.
        list = search(main, "1234BCD")
        val inTime = list.getChildAt(0)
        assertEquals("1234BCD - CEN-101", inTime.findViewById<TextView>(R.id.text_area_name).text.toString())
        // A ticket within its time is green with no sanction icon; clicking it opens
        // DetailParkingScreen with ticket_id 1001.
        assertEquals(main.getColor(R.color.positive_green), inTime.findViewById<TextView>(R.id.text_minute).currentTextColor)
        assertEquals(View.GONE, inTime.findViewById<View>(R.id.img_sanction).visibility)
        inTime.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DetailParkingScreen::class.java.name, next.component!!.className)
        assertEquals("1001", next.getStringExtra("ticket_id"))

        search(main, "ZZ99ZZ9")
        // An unknown plate shows the no-tickets text.
        assertEquals(main.getString(R.string.tab_history_no_tickets), main.findViewById<TextView>(R.id.txt_no_results).text)
    }

    @Test
    fun sanctionsOfATypedPlateShowTheirStateAndOpenReadOnly() {
        val main = tab(R.id.history)
        // Switching the chip makes later searches return sanctions, with plate, zone and time.
        main.findViewById<View>(R.id.chip_sanction).performClick()
        val ids = intArrayOf(R.id.vehiclePlate, R.id.time)
        var list = search(main, "4444XYZ")
        val annulled = list.rows(*ids).single()
        assertEquals("4444XYZ - CEN-102", annulled[0])
        assertTrue(annulled[1].matches(Regex("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        // An annulled sanction shows only the annulled badge.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.layout_status_annulled).visibility)
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.layout_status_paid).visibility)

        // The oldest is sanction 503, paid.
        list = search(main, "1234BCD")
        // The last laid-out row is the oldest sanction of the plate.
        val paid = list.getChildAt(list.childCount - 1)
        assertEquals(View.VISIBLE, paid.findViewById<View>(R.id.layout_status_paid).visibility)
        paid.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ConfirmReportActivity::class.java.name, next.component!!.className)
        assertEquals("503", next.getStringExtra("SANCTION_ID"))
        // Read defaults to true, so false proves the sanction opens as not current.
        assertFalse(next.getBooleanExtra("IS_CURRENT_SANCTION", true))

        search(main, "ZZ99ZZ9")
        assertEquals(main.getString(R.string.tab_history_no_sanctions), main.findViewById<TextView>(R.id.txt_no_results).text)

        // A server that requires a newer app shows the mandatory update; another failure its toast.
        withStandIn({ it.getAsJsonObject("versions").addProperty("minimum", "9.0.0") }) {
            val old = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            fun dialogs() = old.supportFragmentManager.fragments.count { it is UpdateMandatoryFragment }
            TestBackend.waitFor { dialogs() == 1 } // the zones tab's
            old.findViewById<View>(R.id.history).performClick()
            idle()
            old.findViewById<SearchView>(R.id.searchView).setQuery("1234BCD", true)
            TestBackend.waitFor { dialogs() == 2 }
        }
        withStandIn({ it.addProperty("sessionMinutes", 0) }) { logIn ->
            ShadowToast.reset()
            val ended = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Authorization" } // the zones tab's
            ended.findViewById<View>(R.id.history).performClick()
            idle()
            ShadowToast.reset()
            // The new session also ends at its first use, so the history search fails too.
            logIn()
            ended.findViewById<SearchView>(R.id.searchView).setQuery("1234BCD", true)
            TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Authorization" }
        }
    }

    @Test
    fun thePlateFieldKeepsTenCapitalLettersOrDigitsAndEachChipLoadsItsOwnList() {
        val main = tab(R.id.history)
        // The SearchView's inner text field, looked up by the framework id.
        val field = main.findViewById<EditText>(main.resources.getIdentifier("android:id/search_src_text", null, null))
        field.setText("ab-12cd")
        // "ab-12cd" ends as "AB", so nothing after the hyphen is kept; twelve letters are cut to
        // ten capitals.
        assertEquals("AB", field.text.toString())
        field.setText("abcdefghijkl")
        assertEquals("ABCDEFGHIJ", field.text.toString())

        // With no plate a chip shows nothing.
        val results = main.findViewById<TextView>(R.id.txt_no_results)
        main.findViewById<View>(R.id.chip_sanction).performClick()
        // With no plate typed, choosing a chip leaves the no-results text hidden.
        assertEquals(View.GONE, results.visibility)
        search(main, "ZZ99ZZ9")
        assertEquals(main.getString(R.string.tab_history_no_sanctions), results.text)

        // A chip loads its list, also when already chosen, and stays chosen for the next search.
        for ((chip, text) in listOf(R.id.chip_ticket to R.string.tab_history_no_tickets, R.id.chip_ticket to R.string.tab_history_no_tickets,
                R.id.chip_sanction to R.string.tab_history_no_sanctions)) {
            // Clearing the text makes the wait require a fresh answer after the click.
            results.text = ""
            main.findViewById<View>(chip).performClick()
            TestBackend.waitFor { results.text.isNotEmpty() }
            assertEquals(main.getString(text), results.text)
            search(main, "ZZ99ZZ9")
            assertEquals(main.getString(text), results.text)
        }
    }

    @Test
    fun anAnswerThatComesAfterTheViewIsGoneIsDropped() {
        val main = tab(R.id.history)
        // The history fragment hosted in flFragment, kept to cap its lifecycle.
        val history = main.supportFragmentManager.findFragmentById(R.id.flFragment)!!
        main.findViewById<SearchView>(R.id.searchView).setQuery("1234BCD", true)
        // The view goes while the tab stays added (its lifecycle capped) and the answer is on its way.
        main.supportFragmentManager.beginTransaction().setMaxLifecycle(history, Lifecycle.State.CREATED).commitNow()
        assertTrue(history.isAdded && history.view == null)
        val end = System.currentTimeMillis() + 1_000
        // Waits one second of wall time so the answer arrives while there is no view.
        TestBackend.waitFor { System.currentTimeMillis() > end }
        // Resuming creates a new view; a new search must then show the list normally.
        main.supportFragmentManager.beginTransaction().setMaxLifecycle(history, Lifecycle.State.RESUMED).commitNow()
        assertEquals(View.VISIBLE, search(main, "1234BCD").visibility)
    }
}
