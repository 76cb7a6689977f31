/*
 * Robolectric test of reading a licence plate with the camera: it opens the history tab, registers
 * a back camera with the shadow CameraManager so CameraX can bind OCRActivity's frame analysis,
 * feeds analyze a hand-built YUV frame showing the plate, and taps the block recognised in the
 * overlay. The resulting intent is then delivered both to history, which searches the plate, and
 * to CreateReportActivity, which fills its plate field. cameraFrame and plane build the Image and
 * ImageProxy by hand from a rotated bitmap.
 */
package com.dalsavik.agent.ui.ocr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.Image
import android.util.Size
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.ui.create_report.CreateReportActivity
import com.dalsavik.agent.ui.feature_tab_fines.rows
import com.dalsavik.agent.ui.feature_tab_fines.tab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.nio.ByteBuffer

/**
 * Native graphics mode makes Canvas draw real pixels, so the text drawn into the frame can be
 * recognised.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OCRActivityTest {

    @Test
    fun aPlateReadByTheCameraIsSearchedInHistoryAndFillsTheReport() {
        val main = tab(R.id.history)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The camera is added before OCRActivity is created.
        addBackCamera()
        main.findViewById<View>(R.id.iconOCR).performClick()
        // The start request is kept so that the same intent builds OCRActivity and later carries
        // the result back to history.
        val toCamera = shadowOf(main).nextStartedActivityForResult
        val ocr = Robolectric.buildActivity(OCRActivity::class.java, toCamera.intent).setup().get()

        // The screen binds its frame analysis to the back camera.
        val cameras = ProcessCameraProvider.getInstance(ocr)
        // isDone is checked first, so get() on the future returns at once instead of blocking.
        TestBackend.waitFor { cameras.isDone && cameras.get().isBound(ocr.analysis) }

        // The camera sees a plate; the agent taps the block read from it.
        ocr.analyze(cameraFrame("1234BCD"))
        val overlay = ocr.findViewById<FrameLayout>(R.id.overlay)
        // The overlay gains a child for each recognised block once recognition finishes, so it is
        // polled; the first child is the plate.
        TestBackend.waitFor { overlay.childCount > 0 }
        overlay.getChildAt(0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(ocr).resultCode)
        val read = shadowOf(ocr).resultIntent
        assertEquals("1234BCD", read.getStringExtra("OCR"))

        // History searches it at once.
        shadowOf(main).receiveResult(toCamera.intent, Activity.RESULT_OK, read)
        val list = main.findViewById<RecyclerView>(R.id.recycler_tickets)
        TestBackend.waitFor { list.visibility == View.VISIBLE }
        // The first row's first name text, written as plate, " - " and zone code.
        assertEquals("1234BCD - CEN-101", list.rows(R.id.text_area_name)[0][0])

        // The report form puts it in its plate field.
        val report = Robolectric.buildActivity(CreateReportActivity::class.java,
                Intent().putExtra("AREA_ID", "101").putExtra("AREA_CODE", "CEN-101")).setup().get()
        // Only the started component is checked; the result read earlier is reused rather than
        // running recognition again.
        report.findViewById<View>(R.id.iconOCR).performClick()
        val toCamera2 = shadowOf(report).nextStartedActivityForResult
        assertEquals(OCRActivity::class.java.name, toCamera2.intent.component!!.className)
        shadowOf(report).receiveResult(toCamera2.intent, Activity.RESULT_OK, read)
        assertEquals("1234BCD", report.findViewById<EditText>(R.id.editTextPlate).text.toString())
    }

    /** The phone's back camera, as the platform's camera service describes it. */
    private fun addBackCamera() {
        // Sensor orientation 90 matches the rotation given to each frame in cameraFrame.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            // JPEG stands under the camera service's own code for it (BLOB, 0x21).
            val sizes = StreamConfigurationMapBuilder.newBuilder()
            // Each of the three formats gets the same four sizes, twelve output sizes in all.
            for (format in listOf(ImageFormat.YUV_420_888, ImageFormat.PRIVATE, 0x21)) {
                listOf(Size(1920, 1080), Size(1280, 720), Size(640, 480), Size(320, 240)).forEach { sizes.addOutputSize(format, it) }
            }
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(manager).addCamera("0", characteristics)
    }

    /**
     * What the back camera of an upright phone hands the analyzer: a YUV_420_888 frame turned a
     * quarter left of the scene (rotationDegrees 90), here a plate with [text] on it.
     */
    private fun cameraFrame(text: String): ImageProxy {
        // A white 640 by 240 landscape scene with black text whose baseline sits at y 160.
        val scene = Bitmap.createBitmap(640, 240, Bitmap.Config.ARGB_8888)
        Canvas(scene).apply {
            drawColor(Color.WHITE)
            drawText(text, 40f, 160f, Paint().apply { textSize = 110f; isAntiAlias = true })
        }
        // Rotating by minus 90 degrees turns the scene a quarter left, giving a 240 by 640 sensor
        // image, so w is 240 and h 640.
        val sensor = Bitmap.createBitmap(scene, 0, 0, 640, 240, Matrix().apply { postRotate(-90f) }, false)
        val w = sensor.width
        val h = sensor.height
        val pixels = IntArray(w * h).also { sensor.getPixels(it, 0, w, 0, 0, w, h) }
        // Integer weights summing to 1000 give the luma; white (255, 255, 255) becomes 255 and
        // black 0, stored as signed bytes.
        val luma = ByteArray(w * h) { i -> ((Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587 + Color.blue(pixels[i]) * 114) / 1000).toByte() }
        // A quarter of w times h, 38400 bytes, each 128, so the frame carries no colour.
        val chroma = ByteArray(w * h / 4) { 128.toByte() }
        // Luma rows are w bytes and chroma rows w/2 with pixel stride 1, a planar layout; the copy
        // keeps the two chroma planes on separate arrays.
        val planes = arrayOf(plane(luma, w, 1), plane(chroma, w / 2, 1), plane(chroma.copyOf(), w / 2, 1))
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = planes
            override fun close() {}
        }
        // Rotation 90 tells the analyser to turn the frame back upright before reading it.
        val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, 90, Matrix(), 0)
        return object : ImageProxy {
            override fun close() = image.close()
            // The crop covers the whole frame, and setCropRect ignores changes so it stays that
            // way.
            override fun getCropRect() = Rect(0, 0, w, h)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = image.format
            override fun getWidth() = w
            override fun getHeight() = h
            // Each Image.Plane is wrapped with its strides and buffer unchanged.
            override fun getPlanes(): Array<ImageProxy.PlaneProxy> = planes.map { p ->
                object : ImageProxy.PlaneProxy {
                    override fun getRowStride() = p.rowStride
                    override fun getPixelStride() = p.pixelStride
                    override fun getBuffer() = p.buffer
                }
            }.toTypedArray()
            override fun getImageInfo(): ImageInfo = info
            override fun getImage() = image
        }
    }

    private fun plane(bytes: ByteArray, rowStride: Int, pixelStride: Int) = object : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        // ByteBuffer.wrap builds a fresh buffer over the same array on each call, so every reader
        // starts at position 0.
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }
}
