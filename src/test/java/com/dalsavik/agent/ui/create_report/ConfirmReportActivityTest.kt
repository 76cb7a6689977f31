/*
 * Tests ConfirmReportActivity, the sanction detail, against the test backend. It covers what the
 * screen shows once the detail loads, copying the plate, cancelling, the lifetime of its
 * observers, and which actions appear for current, past and cancelled sanctions. Each test signs
 * in first, then opens the screen with the SANCTION_ID, IS_CURRENT_SANCTION and SANCTION_CANCELED
 * extras, through confirm or an intent built by hand.
 */
package com.dalsavik.agent.ui.create_report

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.databinding.ActivityConfirmReportBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ConfirmReportActivityTest {

    @Test
    fun theDetailShowsThePlateCopiesAndCancellingClosesIt() {
        signIn()
        // As the fines list opens it.
        val screen = confirm("504")
        val b = screen.binding<ActivityConfirmReportBinding>()
        // The spinner goes once the detail is there.
        TestBackend.waitFor { b.valuePlate.text.toString() == "6060BBB" && b.pgbLoading.visibility == View.GONE }
        assertEquals(listOf("No ticket", "Blue zone", "HAM-104", "Havnegata 40, Dalsavik", "Photos (0)"),
            listOf(b.txtTypeReport, b.valueZone, b.valueZoneCode, b.valueAddress, b.valuePhotos).map { it.text.toString() })
        // The deadline to cancel is the type's 120 minutes after the sanction.
        val format = SimpleDateFormat("dd-MM-yy HH:mm", Locale.getDefault())
        // Both dates are shown to the minute as dd-MM-yy HH:mm. Their difference must be exactly
        // 120 × 60 000 ms = 7 200 000 ms.
        assertEquals(120 * 60_000L,
            format.parse(b.valueLimitReport.text.toString())!!.time - format.parse(b.valueTypeReport.text.toString())!!.time)

        // Tapping the plate puts it on the clipboard and shows the information_copied toast.
        b.valuePlate.performClick()
        assertEquals("6060BBB", screen.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(screen.getString(R.string.information_copied), ShadowToast.getTextOfLatestToast())

        // Cancelling goes through a confirmation dialog. Only its positive button sends the
        // cancel, and the screen finishes once the answer arrives.
        b.cancel.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestBackend.waitFor { screen.isFinishing }
    }

    @Test
    fun aDestroyedScreenLeavesNoObserverBehind() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmReportActivity::class.java)
            .putExtra("SANCTION_ID", "504").putExtra("IS_CURRENT_SANCTION", true)
        val controller = Robolectric.buildActivity(ConfirmReportActivity::class.java, intent).setup()
        // The view model is read from the same ViewModelProvider the screen uses, so its cancelOk
        // is the one the screen observed.
        val vm = ViewModelProvider(controller.get())[SanctionViewModel::class.java]
        controller.pause().stop().destroy()
        // After pause, stop and destroy, cancelOk must have no observers, so nothing tied to the
        // destroyed activity stays registered on it.
        assertFalse(vm.cancelOk.hasObservers())
    }

    @Test
    fun onlyACurrentSanctionThatStandsOffersCancelAndPrint() {
        signIn()
        // A cancelled sanction hides cancel but keeps the ticket button.
        confirm("502", canceled = true).binding<ActivityConfirmReportBinding>().apply {
            TestBackend.waitFor { valuePlate.text.isNotEmpty() }
            assertEquals(View.GONE, cancel.visibility)
            assertEquals(View.VISIBLE, showTicket.visibility)
        }
        // A sanction that is not current shows neither action.
        confirm("501", current = false).binding<ActivityConfirmReportBinding>().apply {
            TestBackend.waitFor { valuePlate.text.isNotEmpty() }
            assertEquals(View.GONE, cancel.visibility)
            assertEquals(View.GONE, showTicket.visibility)
        }
        // Only with the defaults, current and not cancelled, are both actions visible.
        confirm("501").binding<ActivityConfirmReportBinding>().apply {
            TestBackend.waitFor { valuePlate.text.isNotEmpty() }
            assertTrue(cancel.visibility == View.VISIBLE && showTicket.visibility == View.VISIBLE)
        }
    }
}
