/*
 * Tests printing a sanction's ticket over Bluetooth from its detail screen. Before each test the
 * needed permissions are granted and an RFCOMM socket to PRINTER is created. Its shadow's output
 * stream is redirected into printed, and the agent signs in. The tests expect what the app sends
 * to that address to land in printed, or expect connecting to fail once the socket is closed. They
 * cover a saved printer, a logo that fails to load, choosing a printer through discovery, and a
 * failed connection with its reprint and search options.
 */
package com.dalsavik.agent.ui.create_report

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.databinding.ActivityConfirmReportBinding
import com.dalsavik.agent.entities.BTDevice
import com.dalsavik.agent.ui.btdialog.DeviceListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class PrintTicketTest {

    companion object {
        /**
         * The address of the device treated as the printer. The discovery test adds a second
         * device at another address that must not be listed.
         */
        const val PRINTER = "00:11:22:33:44:55"
    }

    /**
     * The default adapter, whose discovery state the tests read.
     */
    private val radio = BluetoothAdapter.getDefaultAdapter()
    /**
     * Collects every byte written to the printer socket. JUnit builds a new test object per test,
     * so each test starts empty.
     */
    private val printed = ByteArrayOutputStream()
    private lateinit var socket: BluetoothSocket

    /** The printer's end of the link: what the app writes to the Bluetooth socket lands in [printed]. */
    @Before
    fun printer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // Kept in a field so a test can close it and make connecting fail.
        socket = radio.getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(UUID.randomUUID())
        // Both write overloads forward to printed, so the PipedOutputStream never needs a
        // connected pipe.
        Shadow.extract<ShadowBluetoothSocket>(socket).setOutputStream(object : PipedOutputStream() {
            override fun write(b: Int) = printed.write(b)
            override fun write(b: ByteArray, off: Int, len: Int) = printed.write(b, off, len)
        })
        signIn()
    }

    /** Sanction 501 (9012GHJ in Dalsavik), opened as the fines list opens it, with its detail loaded. */
    private fun sanction(): ConfirmReportActivity {
        val screen = confirm("501")
        // Waits for the plate so the detail, including the logo URL used for printing, has loaded
        // before the ticket is requested.
        TestBackend.waitFor { screen.binding<ActivityConfirmReportBinding>().valuePlate.text.isNotEmpty() }
        return screen
    }

    private fun assertTicketPrinted(screen: ConfirmReportActivity) {
        // A successful print finishes the screen and shows the printOk toast.
        TestBackend.waitFor { screen.isFinishing }
        assertEquals(screen.getString(R.string.printOk), ShadowToast.getTextOfLatestToast())
        // ISO-8859-1 maps each byte to one char, so the raw header searched below survives the
        // conversion.
        val bytes = String(printed.toByteArray(), Charsets.ISO_8859_1)
        // First the city logo (the stand-in's 96 x 96 square: one raster of 12 bytes by 96 rows), then the text.
        val logo = bytes.indexOf("\u001Dv0\u0000\u000C\u0000\u0060\u0000")
        // The header must be present and the city name must come after it, so the logo goes out
        // before the text.
        assertTrue(logo >= 0)
        assertTrue(bytes.indexOf("DALSAVIK") > logo)
        assertTrue(bytes.contains("Plate: 9012GHJ"))
    }

    @Test
    fun theTicketPrintsOnTheSavedPrinter() {
        // With a saved printer, the ticket button prints without opening the device list.
        Preferences(RuntimeEnvironment.getApplication()).savePrinter(BTDevice("DPP-350", PRINTER))
        val screen = sanction()
        screen.binding<ActivityConfirmReportBinding>().showTicket.performClick()
        assertTicketPrinted(screen)
    }

    @Test
    fun aLogoThatCannotBeLoadedPrintsNothingAndSaysSo() {
        Preferences(RuntimeEnvironment.getApplication()).savePrinter(BTDevice("DPP-350", PRINTER))
        val screen = sanction()
        // The server has no such logo.
        ViewModelProvider(screen)[SanctionViewModel::class.java].sanDetail.value!!.urlFileLogo =
            System.getProperty("agent.server") + "/files/gone.png"
        screen.binding<ActivityConfirmReportBinding>().showTicket.performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.printFail) }
        assertEquals(0, printed.size())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun withoutAPrinterDiscoveryListsTheDppOnesAndTheChosenOneIsSavedAndPrints() {
        val screen = sanction()
        // With no saved printer, the button opens the device list under tag BT and starts
        // discovery.
        screen.binding<ActivityConfirmReportBinding>().showTicket.performClick()
        idle()
        val chooser = screen.supportFragmentManager.findFragmentByTag("BT") as DeviceListFragment
        assertTrue(radio.isDiscovering)
        // Two devices are found at RSSI -60. Only the one named DPP-350 must appear, as the single
        // row checked below.
        for ((name, address) in listOf("DPP-350" to PRINTER, "Phone" to "00:11:22:33:44:66")) {
            val device = radio.getRemoteDevice(address)
            shadowOf(device).setName(name)
            screen.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (-60).toShort()))
        }
        val list = chooser.requireView().findViewById<RecyclerView>(R.id.list)
        TestBackend.waitFor { idle(); list.childCount > 0 }
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("DPP-350", row.findViewById<TextView>(R.id.device_item_dispositivo).text.toString())
        assertEquals(PRINTER, row.findViewById<TextView>(R.id.device_item_mac).text.toString())
        // At -60 the row shows the signal3 icon.
        assertEquals(R.drawable.signal3, shadowOf(row.findViewById<ImageView>(R.id.dispositivoEstado).drawable).createdFromResId)

        // Choosing the row saves its address as the printer, stops discovery and prints to it.
        row.performClick()
        assertEquals(PRINTER, Preferences(screen).printer!!.mac)
        assertFalse(radio.isDiscovering)
        assertTicketPrinted(screen)
    }

    @Test
    fun aFailedPrintOffersReprintAndSearchingAnotherPrinter() {
        Preferences(RuntimeEnvironment.getApplication()).savePrinter(BTDevice("DPP-350", PRINTER))
        // The printer is out of reach: its link is closed, so connecting fails.
        socket.close()
        val screen = sanction()
        screen.binding<ActivityConfirmReportBinding>().showTicket.performClick()
        // The PrinterDialog with tag PT appears first. The wait then runs until the failure shows
        // the search-again button.
        TestBackend.waitFor { screen.supportFragmentManager.findFragmentByTag("PT") != null }
        val failed = (screen.supportFragmentManager.findFragmentByTag("PT") as PrinterDialog).requireDialog()
        TestBackend.waitFor { failed.findViewById<View>(R.id.btn_research).visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.printFail), failed.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.btn_reprint).visibility)
        assertFalse(screen.isFinishing)

        // Searching again forgets the saved printer and opens the device list.
        failed.findViewById<View>(R.id.btn_research).performClick()
        idle()
        assertNull(Preferences(screen).printer)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("BT") is DeviceListFragment)
    }
}
