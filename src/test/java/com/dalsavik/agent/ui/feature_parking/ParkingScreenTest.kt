/*
 * Tests the zone parking-control screen and what it opens: the vehicle lists, the time-parked text
 * and colour rules, plate search and lookup in other zones, ticket detail, the sanction report,
 * zone detail and picking another zone from the header. Most tests begin with Agent.parking, which
 * yields the screen for a zone code. Agent.next gives the intent started for a class, Agent.open
 * builds the activity, and Agent.grant grants a permission before the result callback is fed by
 * hand. Lists and server answers arrive asynchronously, so rows() and TestBackend.waitFor poll
 * until the expected views exist. Two tests bind view holders directly to check text, colours and
 * recycling without a screen.
 */
package com.dalsavik.agent.ui.feature_parking

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.entities.AreaOccupancy
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.create_report.CreateReportActivity
import com.dalsavik.agent.ui.feature_detail_header.DetailHeaderFragment
import com.dalsavik.agent.ui.feature_detail_parking.DetailParkingScreen
import com.dalsavik.agent.ui.feature_detail_zone.DetailZoneScreen
import com.dalsavik.agent.ui.feature_inform.InformFineDialog
import com.dalsavik.agent.ui.feature_main_tab.idle
import com.dalsavik.agent.ui.feature_parkresult.ParkResultFragment
import com.dalsavik.agent.ui.feature_parkresult.ParkedNowVehicleViewHolder
import com.dalsavik.agent.ui.feature_search_plate.SearchVehicleDialog
import com.dalsavik.agent.ui.feature_tab_fines.withStandIn
import com.dalsavik.agent.ui.feature_tab_zones.Agent
import com.dalsavik.agent.ui.feature_vehicles_in_zone.ParkedVehicleViewHolder
import com.dalsavik.agent.utils.adapters.AbstractViewHolder
import com.dalsavik.agent.utils.adapters.ItemInteractor
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ParkingScreenTest {

    /**
     * A getter, so each use fetches the running application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Waits until exactly count rows are laid out, then returns them in layout order. With count 0
     * it waits for an empty list, which is how a filter that leaves nothing is checked.
     */
    private fun rows(list: RecyclerView, count: Int): List<View> {
        TestBackend.waitFor { list.childCount == count }
        return (0 until count).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Resolves a colour resource to its ARGB int so it can be compared with currentTextColor.
     */
    private fun color(id: Int) = ContextCompat.getColor(context, id)

    /**
     * Reads the first item of the primary clip. It fails with a null error if nothing has been
     * copied yet.
     */
    private fun clipboard() = context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun zoneParkingControlShowsHeaderVehiclesAndTickets() {
        val screen = Agent.parking("CEN-101")
        assertEquals("CEN-101", screen.findViewById<View>(R.id.container_header).text(R.id.text_area_name))
        assertEquals("Storgata 12, Dalsavik", screen.findViewById<View>(R.id.container_header).text(R.id.text_adress_area))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.demo_badge).visibility)

        // Rows are keyed by plate, which these rows show in text_adress_area, so the checks do not
        // depend on row order.
        val now = rows(screen.findViewById(R.id.listVehiclesParkedNow), 3).associateBy { it.text(R.id.text_adress_area) }
        val over = now.getValue("9012GHJ").findViewById<TextView>(R.id.text_minute)
        // A vehicle past its time gets a "+ " prefix and red, while one within its time is green.
        assertEquals(true, over.text.startsWith("+ "))
        assertEquals(color(R.color.red), over.currentTextColor)
        assertEquals(color(R.color.green), now.getValue("1234BCD").findViewById<TextView>(R.id.text_minute).currentTextColor)
        val today = rows(screen.findViewById(R.id.listVehiclesParkedToday), 2)
        // Today's list holds the closed tickets, in this order. The first shows when it ended.
        assertEquals(listOf("3456KLM", "7890MNP"), today.map { it.text(R.id.text_adress_area) })
        assertEquals(true, today[0].text(R.id.text_time_started).startsWith("Ended at "))

        screen.findViewById<View>(R.id.refresh_button).performClick()
        // The spinner shows as soon as refresh is tapped. Once it is GONE the reload has finished,
        // and the three current rows are waited for again.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.spinner).visibility)
        TestBackend.waitFor { screen.findViewById<View>(R.id.spinner).visibility == View.GONE }
        rows(screen.findViewById(R.id.listVehiclesParkedNow), 3)
    }

    @Test
    fun timeParkedTextAndColourRules() {
        // Inflated without a parent, so the holder can be bound and read with no screen or list
        // around it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_vehicle_parked_now, null)
        val holder = ParkedNowVehicleViewHolder(context, view, object : ItemInteractor<AreaOccupancy> {
            override fun clicked(position: Int, item: AreaOccupancy) {}
        })
        fun show(millis: Long, inTime: Boolean): Pair<String, Int> {
            // Only the parked millis and the in-time flag change between calls. Each call rebinds
            // the same view and returns its text and colour.
            holder.bind(0, AreaOccupancy("1", null, "1234BCD", 0, millis, "ES", 0, inTime))
            return view.text(R.id.text_minute) to view.findViewById<TextView>(R.id.text_minute).currentTextColor
        }
        // Warning setting index 1 is 10 minutes: orange within it, green beyond, red over time.
        Preferences(context).timeToWarn(1)
        // 420 000 ms is 7 min, inside the 10-minute warning, so it is orange.
        assertEquals("7 min" to color(R.color.orange), show(420_000, true))
        // 3 600 000 ms is 60 min, shown as whole hours with no minutes part. It is green because
        // it is past the warning window.
        assertEquals("1 h" to color(R.color.green), show(3_600_000, true))
        // 3 900 000 ms is 65 min, which is 1 h plus 5 min. Out of time, it gets the "+ " prefix,
        // the minutes on a second line, and red.
        assertEquals("+ 1 h\n5 min" to color(R.color.red), show(3_900_000, false))
        // 86 400 000 ms stays "24 h"; hours do not roll over into days.
        assertEquals("+ 24 h" to color(R.color.red), show(86_400_000, false))
        Preferences(context).timeToWarn(0)
        // With setting index 0, the same 7 minutes is green, so no warning colour applies.
        assertEquals("7 min" to color(R.color.green), show(420_000, true))
    }

    @Test
    fun aRecycledRowDropsThePhotoAndEmissionsBadgeOfTheVehicleBefore() {
        // Started here because this test uses no Agent helper and needs the server's port for the
        // photo URL.
        TestBackend.start()
        val photo = "http://127.0.0.1:${TestBackend.server.port()}/files/vehicle-607d8b.png"
        val none = object : ItemInteractor<AreaOccupancy> { override fun clicked(position: Int, item: AreaOccupancy) {} }
        // The zone's vehicles now (parking control) and the vehicles-in-zone dialog share the row layout.
        for (holder in listOf<(View) -> AbstractViewHolder<AreaOccupancy>>({ ParkedNowVehicleViewHolder(context, it, none) },
                { ParkedVehicleViewHolder(context, it, none) })) {
            // Each holder gets a freshly inflated row, so its first bind starts from an empty
            // view.
            val view = LayoutInflater.from(context).inflate(R.layout.item_list_vehicle_parked_now, null)
            val row = holder(view)
            val image = view.findViewById<ImageView>(R.id.image_vehicle)
            val badge = view.findViewById<ImageView>(R.id.icon_emissions)
            // The first vehicle has a photo URL. The test waits until both the photo and the
            // emissions badge are on the row.
            row.bind(0, AreaOccupancy("1", photo, "1234BCD", 0, 60_000, "ES", 1, true))
            TestBackend.waitFor { idle(250); image.drawable != null } // Picasso's dispatcher waits on the clock
            assertNotNull(badge.drawable)
            // A whole day parked counts its hours on, as 24 h.
            row.bind(1, AreaOccupancy("2", null, "6060BBB", 0, 86_400_000, "FR", 1, true))
            val end = System.currentTimeMillis() + 500 // a moment for a load still on its way
            TestBackend.waitFor { System.currentTimeMillis() > end }
            // After the rebind, a load for the first vehicle must not land in the reused row. The
            // photo and badge are both gone, and the text belongs to the new vehicle.
            assertEquals(Triple(null, null, "24 h"), Triple(image.drawable, badge.drawable, view.text(R.id.text_minute)))
        }
    }

    @Test
    fun plateSearchFiltersCopiesAndLooksInOtherZones() {
        val screen = Agent.parking("CEN-101")
        val now = screen.findViewById<RecyclerView>(R.id.listVehiclesParkedNow)
        rows(now, 3)
        val search = screen.findViewById<SearchView>(R.id.searchView)
        // The SearchView's inner text field has no public accessor, so it is found by the
        // framework id name.
        val field = search.findViewById<EditText>(search.context.resources.getIdentifier("android:id/search_src_text", null, null))
        // "ab-12" comes out as "AB": letters are upper-cased and nothing from the hyphen onward is
        // kept.
        search.setQuery("ab-12", false)
        assertEquals("AB", field.text.toString())
        // Twelve letters are cut to ten, so the field holds at most ten characters.
        search.setQuery("abcdefghijkl", false)
        assertEquals("ABCDEFGHIJ", field.text.toString())

        // A plate read by OCR passes the field's filters, and the lists follow what the field shows.
        val result = screen.supportFragmentManager.fragments.first { it is ParkResultFragment }
        // The OCR text reaches ParkResultFragment as an activity result. The lowercase plate is
        // upper-cased by the field's filters, and the current list narrows to that one plate.
        result.onActivityResult(500, Activity.RESULT_OK, Intent().putExtra("OCR", "9012ghj"))
        assertEquals("9012GHJ", field.text.toString())
        assertEquals(listOf("9012GHJ"), rows(now, 1).map { it.text(R.id.text_adress_area) })
        // An empty query brings all three current rows back.
        search.setQuery("", false)
        rows(now, 3)

        search.setQuery("9012ghj", false)
        assertEquals(listOf("9012GHJ"), rows(now, 1).map { it.text(R.id.text_adress_area) })
        // The copy icon puts the searched plate on the clipboard.
        screen.findViewById<View>(R.id.icon_copy).performClick()
        assertEquals("9012GHJ", clipboard())

        // Only a closed ticket here: the button looks in every zone and shows the last parking.
        search.setQuery("3456KLM", false)
        // 3456KLM appears only among the closed tickets, so the current list empties and noResult
        // shows ticket_open_not_found.
        rows(now, 0)
        assertEquals(screen.getString(R.string.ticket_open_not_found), screen.findViewById<View>(R.id.noResult).let { (it as TextView).text })
        val other = screen.findViewById<View>(R.id.btn_search_other_zones)
        assertEquals(View.VISIBLE, other.visibility)
        // Taps the other-zones button, waits for the fragment tagged "dialog" and returns its
        // Dialog.
        fun info(): android.app.Dialog {
            other.performClick()
            TestBackend.waitFor { screen.supportFragmentManager.findFragmentByTag("dialog") != null }
            return (screen.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireDialog()
        }
        var dialog = info()
        assertEquals(screen.getString(R.string.screen_title_last_parking), (dialog.findViewById<TextView>(R.id.title)).text)
        dialog.findViewById<View>(R.id.open_ticket_detail).performClick()
        // The dialog's button opens ticket detail for that last parking, ticket 1004.
        assertEquals("1004", Agent.next(DetailParkingScreen::class.java).getStringExtra("ticket_id"))
        dialog.dismiss()

        search.setQuery("2468PRS", false)
        // Waits until the earlier dialog fragment is gone, so info() cannot return the old one.
        TestBackend.waitFor { screen.supportFragmentManager.findFragmentByTag("dialog") == null }
        dialog = info()
        // 2468PRS is parked now in CEN-102, so the dialog shows the current-parking title, that
        // zone and the in-time green.
        assertEquals(screen.getString(R.string.screen_title_current_parking), (dialog.findViewById<TextView>(R.id.title)).text)
        assertEquals("CEN-102", dialog.findViewById<TextView>(R.id.text_area).text)
        assertEquals(color(R.color.green), dialog.findViewById<TextView>(R.id.text_minute).currentTextColor)
        dialog.dismiss()

        search.setQuery("0000AAA", false)
        ShadowToast.reset()
        // A plate known in no zone opens no dialog and shows error_vehicle_not_found instead.
        other.performClick()
        TestBackend.waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(screen.getString(R.string.error_vehicle_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ticketDetailAndSanctionReport() {
        val screen = Agent.parking("CEN-101")
        screen.findViewById<View>(R.id.openReport).performClick()
        val fromZone = Agent.next(CreateReportActivity::class.java)
        // A report opened from the zone carries the area id and code but no plate.
        assertEquals("101" to "CEN-101", fromZone.getStringExtra("AREA_ID") to fromZone.getStringExtra("AREA_CODE"))

        // Tapping the 9012GHJ row opens its ticket detail.
        rows(screen.findViewById(R.id.listVehiclesParkedNow), 3).first { it.text(R.id.text_adress_area) == "9012GHJ" }.performClick()
        val ticket = Agent.open(DetailParkingScreen::class.java)
        // The title is filled once the ticket has loaded, so it serves as the ready signal.
        TestBackend.waitFor { ticket.findViewById<TextView>(R.id.title).text.isNotEmpty() }
        val root = ticket.findViewById<View>(android.R.id.content)
        // The country is shown as the display name of its code. The expectation is built the same
        // way, so it follows the test's locale.
        assertEquals(Locale("", "DE").displayCountry, root.text(R.id.vehicleCountry))
        assertEquals("Volkswagen Golf", root.text(R.id.vehicleName))
        assertEquals("Car", root.text(R.id.vehicleType))
        assertEquals(ticket.getString(R.string.switch_option02), root.text(R.id.vehicleUsage))
        assertEquals(ticket.getString(R.string.ticket_in_progress), root.text(R.id.text_duration))
        assertEquals("CEN-101", root.text(R.id.areaCode))
        assertEquals(View.VISIBLE, ticket.findViewById<View>(R.id.layout_sanctions).visibility)
        ticket.findViewById<View>(R.id.vehiclePlate).performClick()
        assertEquals("9012GHJ", clipboard())

        // The report needs location: asked with code 150, and the grant opens it.
        ticket.findViewById<View>(R.id.openReport).performClick()
        val request = shadowOf(ticket).lastRequestedPermission
        assertEquals(150, request.requestCode)
        Agent.grant(Manifest.permission.ACCESS_FINE_LOCATION)
        // After the grant, the result is delivered by hand with the same request code and
        // permissions. The report then opens with the zone and the ticket's plate.
        ticket.onRequestPermissionsResult(150, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val report = Agent.next(CreateReportActivity::class.java)
        assertEquals(listOf("101", "CEN-101", "9012GHJ"), listOf("AREA_ID", "AREA_CODE", "NUM_LIC_PLATE").map { report.getStringExtra(it) })
    }

    @Test
    fun aSectorCodeBeyondTheKnownOnesShowsNoSector() {
        // Agent.home comes first. The detail screen is then built straight from an intent with
        // ticket_id and area extras, not through a list.
        Agent.home()
        // The lambda passed to withStandIn sets sectorType 9 on ticket 1001 in the tickets array.
        // first throws if no ticket has that id.
        withStandIn({ data -> data.getAsJsonArray("tickets").map { it.asJsonObject }.first { it["id"].asString == "1001" }.addProperty("sectorType", 9) }) {
            val ticket = Robolectric.buildActivity(DetailParkingScreen::class.java,
                Intent(context, DetailParkingScreen::class.java).putExtra("ticket_id", "1001").putExtra("AREA_ID", "101").putExtra("AREA_CODE", "CEN-101")).setup().get()
            TestBackend.waitFor { ticket.findViewById<TextView>(R.id.title).text.isNotEmpty() }
            // A sector code the app does not know leaves the sector label empty.
            assertEquals("", ticket.findViewById<TextView>(R.id.vehicleSector).text.toString())
        }
    }

    @Test
    fun aSearchClosedEarlyDropsItsAnswerAndAFineTheServerRefusesIsNotShownAsInformed() {
        val screen = Agent.parking("CEN-101")
        val search = SearchVehicleDialog()
        search.show(screen.supportFragmentManager, "SEARCH")
        screen.supportFragmentManager.executePendingTransactions()
        val button = search.requireDialog().findViewById<View>(R.id.button_search_plate)
        search.requireDialog().findViewById<EditText>(R.id.input_plate).setText("2468PRS")
        button.performClick()
        // The search dialog is dismissed while its request is in flight. Once the search button is
        // enabled again, the answer has been handled, and it must not have opened a result dialog.
        search.dismiss()
        screen.supportFragmentManager.executePendingTransactions()
        TestBackend.waitFor { button.isEnabled }
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("dialog"))

        // A session the server no longer knows: it answers the fine with 401.
        TokenManager(screen).saveToken("unknown")
        ApiProvider.clearProvider()
        // FragmentProvider builds InformFineDialog with the zone id and the plate list as its
        // arguments.
        val fine = FragmentProvider.create(InformFineDialog.instance()).with("AREA_ID", "101").with("plates", arrayListOf("9012GHJ")).provide() as DialogFragment
        fine.show(screen.supportFragmentManager, "FINE")
        screen.supportFragmentManager.executePendingTransactions()
        fine.requireDialog().findViewById<EditText>(R.id.input_plate).setText("9012GHJ")
        ShadowToast.reset()
        fine.requireDialog().findViewById<View>(R.id.button_search_plate).performClick()
        TestBackend.waitFor { ShadowToast.getLatestToast() != null }
        // The refused fine shows error_connection, and the dialog stays added instead of closing
        // as if the fine had been informed.
        assertEquals(screen.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast())
        assertTrue(fine.isAdded)
    }

    @Test
    fun zoneDetailShowsInfoAndItsMarker() {
        val screen = Agent.parking("CEN-101")
        screen.findViewById<View>(R.id.option_info).performClick()
        val zone = Agent.open(DetailZoneScreen::class.java)
        // The beacon UUID is used as the sign that the zone details have been filled in.
        TestBackend.waitFor { zone.findViewById<TextView>(R.id.text_beacon_uuid).text.isNotEmpty() }
        val root = zone.findViewById<View>(android.R.id.content)
        assertEquals("Storgata", root.text(R.id.title))
        assertEquals(listOf("CEN-101", "Storgata 12, Dalsavik", "PK-CEN-101", "C4:7C:8D:01:01:01", "8a1f3c52-6b7d-4e2a-9c10-2d4e6f8a0b1c"),
            listOf(R.id.text_area_name, R.id.text_area_address, R.id.text_beacon_name, R.id.text_beacon_address, R.id.text_beacon_uuid).map { root.text(it) })
        assertEquals(true, root.text(R.id.text_timetable).isNotEmpty())

        // The info came before the map, which waits for the location permission.
        Agent.grant(Manifest.permission.ACCESS_FINE_LOCATION)
        // The map's permission result is delivered with request code 1, after the grant.
        zone.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        var map: GoogleMap? = null
        (zone.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // Waits until the map has a marker. There must be exactly one, at the zone's coordinates.
        TestBackend.waitFor { map?.markers?.isNotEmpty() == true }
        val position = map!!.markers.single().position
        assertEquals(62.4722 to 6.1495, position.latitude to position.longitude)
    }

    @Test
    fun headerPicksAnotherZone() {
        val screen = Agent.parking("CEN-101")
        // Tapping the zone name makes the header fragment show an AREAS dialog in its child
        // fragment manager.
        screen.findViewById<View>(R.id.container_header).findViewById<View>(R.id.text_area_name).performClick()
        val header = screen.supportFragmentManager.findFragmentById(R.id.container_header) as DetailHeaderFragment
        TestBackend.waitFor { header.childFragmentManager.findFragmentByTag("AREAS") != null }
        val dialog = (header.childFragmentManager.findFragmentByTag("AREAS") as DialogFragment).requireDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.list)
        // The picker lists the four zones in this order.
        assertEquals(listOf("CEN-101", "CEN-102", "CEN-103", "HAM-104"), rows(list, 4).map { it.text(R.id.name) })
        // Typing "ham" narrows the list to HAM-104. Picking it starts a new ParkingScreen whose
        // key_area is zone 104.
        dialog.findViewById<EditText>(R.id.input_code).setText("ham")
        rows(list, 1)[0].performClick()
        val next = Agent.next(ParkingScreen::class.java)
        assertEquals("104", (next.getSerializableExtra("key_area") as AreaResponse).id)
    }
}
