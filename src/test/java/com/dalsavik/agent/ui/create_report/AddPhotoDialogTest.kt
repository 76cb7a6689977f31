/*
 * Drives the photo dialog of ConfirmReportActivity from start to finish under Robolectric with
 * native graphics. A signed-in agent opens a sanction's detail and opens the dialog from it. A
 * camera simulated by the test writes a JPEG through the capture intent's output URI. The tests
 * then check the stamped copy, the Room queue of images waiting for upload, the upload to the test
 * backend and the limit of three photos. Gallery serves the MediaStore authority so the capture
 * URI resolves to a real file. Every check waits on the main looper, because server answers and
 * database work finish off the main thread.
 */
package com.dalsavik.agent.ui.create_report

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.databinding.ActivityConfirmReportBinding
import com.dalsavik.agent.widgets.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The device's gallery (MediaStore): keeps each inserted picture as a file and answers its path. */
class Gallery : ContentProvider() {
    /**
     * Each URI maps to its own file under filesDir, named after its last path segment, so openFile
     * and query for the same URI agree on the path.
     */
    private fun file(uri: Uri) = File(context!!.filesDir, "gallery-${uri.lastPathSegment}.jpg")
    override fun onCreate() = true
    /**
     * The id is System.nanoTime(), so two inserts in one test get different files. No row is
     * stored: the id alone carries it.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, System.nanoTime())
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    /**
     * Answers only the DATA column with the file's path, whatever projection or selection is
     * asked, so the code under test can find the picture on disk.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(file(uri).path)) }
    override fun getType(uri: Uri) = "image/jpeg"
    /**
     * Updates and deletes touch nothing and report zero rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddPhotoDialogTest {

    /** The sanction's detail with its [photos] loaded, and the photo dialog opened from it. */
    private fun addPhotoDialog(sanction: String, photos: Int): Pair<ConfirmReportActivity, AddPhotoDialog> {
        // As in a fresh process: FileProvider keeps the folders of this JVM's first test otherwise.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        signIn()
        // Registered before the screen opens, so any MediaStore image URI the screen or dialog
        // uses resolves to Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val screen = confirm(sanction)
        // CAMERA is granted up front so that tapping the add slot starts the chooser that
        // takePhoto reads.
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA)
        val b = screen.binding<ActivityConfirmReportBinding>()
        // Waits for the detail's own count so the dialog opens with the sanction's existing photos
        // known. With 2 photos the label reads "Photos (2)".
        TestBackend.waitFor { b.valuePhotos.text.toString() == "Photos ($photos)" }
        b.btnAddPhoto.performClick()
        idle()
        // The dialog is looked up by the tag the activity shows it under.
        return screen to screen.supportFragmentManager.findFragmentByTag("AddPhotoDialog") as AddPhotoDialog
    }

    /** Taps the add slot; the camera writes its picture where the chooser's capture intent tells it to. */
    private fun takePhoto(screen: ConfirmReportActivity, list: RecyclerView) {
        // The list must show exactly one child, the add slot, before it is tapped.
        TestBackend.waitFor { idle(); list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.addPhoto).performClick()
        // The started activity is a chooser. The camera intent is the first of its
        // EXTRA_INITIAL_INTENTS, and its EXTRA_OUTPUT URI is where the picture must be written.
        val chooser = shadowOf(screen).nextStartedActivityForResult.intent
        val capture = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // A 2000 x 1500 all-blue bitmap keeps the later pixel checks simple: any pixel that is not
        // blue comes from the stamp.
        val picture = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        screen.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!
            .use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // RESULT_OK with an empty Intent matches a camera that wrote to EXTRA_OUTPUT and returns
        // no data.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent())
    }

    @Test
    fun aPhotoIsStampedKeptUntilUploadedAndTheThirdEndsAdding() {
        // Sanction 503 has two photos.
        val (screen, dialog) = addPhotoDialog("503", 2)
        val b = screen.binding<ActivityConfirmReportBinding>()
        val window = dialog.requireDialog()
        val count = window.findViewById<TextView>(R.id.txtPhotos)
        val list = window.findViewById<RecyclerView>(R.id.list)
        // Sanction 503 starts with 2 of the 3 allowed photos.
        assertEquals("2 of 3 photos", count.text.toString())
        takePhoto(screen, list)

        // Opens the app's Room database by its name to read the queue of images waiting for
        // upload.
        val images = Room.databaseBuilder(screen, AppDatabase::class.java, "DDBB_PKN").build().imageDao()
        // The new photo is queued once for sanction 503 before anything is sent.
        TestBackend.waitFor { idle(); runBlocking { images.getAllFromSanction("503") }.size == 1 }
        val photo = dialog.vm.photos.value!!.single()
        val gallery = File(photo.urlImageGallery)
        // The gallery copy exists and is not empty before the upload.
        assertTrue(gallery.length() > 0)
        // With three photos no slot for another is left; the date is stamped at the bottom right.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.addPhoto).visibility)
        val stamped = BitmapFactory.decodeFile(photo.urlImage)
        fun blue(x: Int, y: Int) = stamped.getPixel(x, y).let { Color.red(it) < 40 && Color.green(it) < 40 && Color.blue(it) > 200 }
        val (w, h) = stamped.width to stamped.height
        assertTrue(blue(10, 10) && blue(w - 10, 10) && blue(10, h - 10) && blue(w / 2, h / 2))
        // Along the row 20 pixels above the bottom, the last 400 columns are not all blue: the
        // date was drawn there, while the corners and centre stay blue.
        assertFalse((w - 400 until w).all { blue(it, h - 20) })

        // Tapping the thumbnail opens PhotoZoomActivity with the stamped file's path in the IMAGE
        // extra. Building that activity checks that it can load and show the file.
        list.getChildAt(0).findViewById<View>(R.id.shapeable_image_photo).performClick()
        val zoom = shadowOf(screen).nextStartedActivity
        assertEquals(photo.urlImage, zoom.getStringExtra("IMAGE"))
        assertTrue(Robolectric.buildActivity(PhotoZoomActivity::class.java, zoom).setup().get()
            .findViewById<ImageView>(R.id.shapeable_image_photo).drawable != null)

        window.findViewById<View>(R.id.btn_add_photo).performClick()
        // The wait ends only when the view model reports all uploads finished and the gallery copy
        // has been deleted.
        TestBackend.waitFor { idle(); dialog.vm.finishUploadPhotos.value == true && !gallery.exists() }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.img_btn_succes).visibility)
        // The count now includes the uploaded photo: 2 + 1 = 3.
        assertEquals("3 of 3 photos", count.text.toString())
        // After the upload, the queued row for 503 is removed from Room.
        TestBackend.waitFor { runBlocking { images.getAllFromSanction("503") }.isEmpty() }
        // An answer for a photo no longer listed changes nothing.
        dialog.vm.uploadedPhoto.value = hashMapOf("/gone.jpg" to true)
        assertEquals("3 of 3 photos", count.text.toString())

        window.findViewById<View>(R.id.btn_close).performClick()
        // Back on the detail the count reads 3. The add button is disabled, but performClick still
        // runs its listener, so the max-pictures toast is checked and no dialog may open.
        TestBackend.waitFor { b.valuePhotos.text.toString() == "Photos (3)" }
        assertFalse(b.btnAddPhoto.isEnabled)
        b.btnAddPhoto.performClick()
        idle()
        assertEquals(screen.getString(R.string.sanction_max_pictures), ShadowToast.getTextOfLatestToast())
        assertNull(screen.supportFragmentManager.findFragmentByTag("AddPhotoDialog"))
    }

    @Test
    fun aPhotoTakenJustBeforeTheDialogClosesIsStillKept() {
        // Sanction 504 has no photos.
        val (screen, dialog) = addPhotoDialog("504", 0)
        // Sanction 504 starts empty. The dialog is closed right after the camera result, before
        // any upload.
        takePhoto(screen, dialog.requireDialog().findViewById(R.id.list))
        dialog.requireDialog().findViewById<View>(R.id.btn_close).performClick()
        val images = Room.databaseBuilder(screen, AppDatabase::class.java, "DDBB_PKN").build().imageDao()
        // The capture must still reach the Room queue although the dialog was already closed.
        TestBackend.waitFor { idle(); runBlocking { images.getAllFromSanction("504") }.size == 1 }
    }
}
