/*
 * Holds the helpers shared by the report tests, plus the tests of CreateReportActivity, the form
 * that previews and sends a new sanction. signIn, idle, binding, confirm and dialogMessage are
 * top-level so the other files in this package use the same login, looper stepping and view
 * lookups. The tests follow preview then send, then the failure paths: a server error, a refused
 * send, an empty plate, notes that are too long and a photo that cannot be read. Each failure must
 * hide the progress bar and leave send usable.
 */
package com.dalsavik.agent.ui.create_report

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.databinding.ActivityConfirmReportBinding
import com.dalsavik.agent.databinding.ActivityCreateReportBinding
import com.dalsavik.agent.entities.ApiImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The stand-in's agent, logged in through the app's login screen (the home it opens is not needed here). */
fun signIn() {
    // Reading nextStartedActivity takes the home screen the login started off the queue, so later
    // checks of started activities see only their own.
    shadowOf(TestBackend.logIn("agent@dalsavik.example", "agent123")).nextStartedActivity
}

/**
 * Advances the main looper's clock by the given time, 50 ms by default, running what falls due.
 * Unlike waitFor, it does not sleep real time for network threads.
 */
fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * Takes the data binding from the first child of android.R.id.content, the root of the activity's
 * layout. The !! fails at once if that view has no binding.
 */
inline fun <reified T : ViewDataBinding> Activity.binding(): T =
    DataBindingUtil.getBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

/** ConfirmReportActivity as the fines and history lists open it. */
fun confirm(id: String, current: Boolean = true, canceled: Boolean = false): ConfirmReportActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmReportActivity::class.java)
        .putExtra("SANCTION_ID", id).putExtra("IS_CURRENT_SANCTION", current).putExtra("SANCTION_CANCELED", canceled)
    return Robolectric.buildActivity(ConfirmReportActivity::class.java, intent).setup().get()
}

/**
 * Reads the message text of the latest dialog, and throws if no dialog has been shown.
 */
fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

@RunWith(RobolectricTestRunner::class)
class CreateReportActivityTest {

    /** As a zone's parking control and a ticket's detail open it. */
    private fun report(areaId: String, areaCode: String, plate: String): ActivityCreateReportBinding {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateReportActivity::class.java)
            .putExtra("AREA_ID", areaId).putExtra("AREA_CODE", areaCode).putExtra("NUM_LIC_PLATE", plate)
        return Robolectric.buildActivity(CreateReportActivity::class.java, intent).setup().get().binding()
    }

    @Test
    fun previewThenSendOpensTheNewSanction() {
        // 1357TVW's ticket in CEN-102 is past its limit.
        val b = report("102", "CEN-102", "1357TVW")
        // Send stays hidden until a preview has succeeded.
        assertEquals(View.GONE, b.sendInfo.visibility)
        b.btnPreview.performClick()
        // The progress bar shows while the preview request is out.
        assertEquals(View.VISIBLE, b.progressBar2.visibility)
        TestBackend.waitFor { b.sendInfo.visibility == View.VISIBLE }
        assertEquals(listOf("Overstay", "1357TVW", "Blue zone", "CEN-102", "Kirkegata 3, Dalsavik"),
            listOf(b.txtTypeReport, b.valuePlate, b.valueZone, b.valueZoneCode, b.valueAddress).map { it.text.toString() })
        assertEquals(View.GONE, b.progressBar2.visibility)

        b.multilineEditText.setText("Blocks the exit")
        b.sendInfo.performClick()
        val activity = b.root.context as Activity
        var next: Intent? = null
        // The started intent is captured inside the wait, because reading it also removes it from
        // the queue.
        TestBackend.waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertTrue(activity.isFinishing)
        // Sending finishes the form and starts the new sanction's detail, marked as current.
        assertTrue(next!!.getBooleanExtra("IS_CURRENT_SANCTION", false))
        val detail = Robolectric.buildActivity(ConfirmReportActivity::class.java, next).setup().get()
            .binding<ActivityConfirmReportBinding>()
        // Opening that intent shows the new sanction with the plate and type from the preview.
        TestBackend.waitFor { detail.valuePlate.text.toString() == "1357TVW" }
        assertEquals("Overstay", detail.txtTypeReport.text.toString())
    }

    @Test
    fun failuresShowTheServersDescriptionAndFreeTheScreen() {
        // Area 999 does not exist on the server. Its error description is shown word for word in
        // an alert, and the progress bar is hidden.
        report("999", "X-999", "1234BCD").apply {
            btnPreview.performClick()
            TestBackend.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
            assertEquals("No area 999", dialogMessage())
            assertEquals(View.GONE, progressBar2.visibility)
        }

        // No ticket in CEN-102: a preview; 2468PRS's ticket there is in time: the sending fails.
        val b = report("102", "CEN-102", "4242ABC")
        b.btnPreview.performClick()
        TestBackend.waitFor { b.sendInfo.visibility == View.VISIBLE }
        // The plate changes after the preview, so the send uses 2468PRS. The server refuses it
        // with a message containing "in time".
        b.editTextPlate.setText("2468PRS")
        b.sendInfo.performClick()
        TestBackend.waitFor { ShadowDialog.getLatestDialog().isShowing && dialogMessage().contains("in time") }
        assertTrue(b.sendInfo.isEnabled)
        assertEquals(View.GONE, b.progressBar2.visibility)

        // An empty plate is refused on the spot and leaves the screen usable.
        b.editTextPlate.setText("  ")
        // A plate of only spaces counts as empty: the field gets error_empty_fields and no request
        // starts.
        b.sendInfo.performClick()
        val context = b.root.context
        assertEquals(context.getString(R.string.error_empty_fields), b.editTextPlate.error.toString())
        assertTrue(b.sendInfo.isEnabled)
        assertEquals(View.GONE, b.progressBar2.visibility)

        // Notes stop at 255 characters, with the counter's error at the limit.
        b.multilineEditText.setText("n".repeat(300))
        // 300 characters are cut to the 255-character limit, and reaching the limit sets the
        // layout's error.
        assertEquals(255, b.multilineEditText.text!!.length)
        assertEquals(context.getString(R.string.sanction_max_characters), b.inputLayout.error.toString())

        // A photo that cannot be read fails the sending, which frees the screen as well.
        ViewModelProvider(context as AppCompatActivity)[SanctionViewModel::class.java].photos.value = arrayListOf(ApiImage("/gone.jpg"))
        b.editTextPlate.setText("4242ABC")
        b.sendInfo.performClick()
        // Send becoming enabled again shows that the failure released the screen.
        TestBackend.waitFor { b.sendInfo.isEnabled }
        assertEquals(View.GONE, b.progressBar2.visibility)
    }
}
