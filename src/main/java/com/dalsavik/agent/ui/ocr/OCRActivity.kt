package com.dalsavik.agent.ui.ocr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalsavik.agent.R
import com.google.firebase.ml.vision.text.FirebaseVisionText
import kotlinx.coroutines.launch

/**
 * Reads a plate with the back camera, whose preview shows under the overlay. Each camera frame goes
 * to analyze, is recognized by TextDetector, and its text blocks are shown where they are in the
 * frame; tapping one returns its text as the "OCR" extra with RESULT_OK.
 */
class OCRActivity : AppCompatActivity(), ImageAnalysis.Analyzer, BlockClickListener {

    private lateinit var overlay: FrameLayout

    /** The camera's frames, only the latest kept, that the back camera hands to analyze. */
    val analysis: ImageAnalysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ocr)
        overlay = findViewById(R.id.overlay)
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(findViewById<PreviewView>(R.id.preview).surfaceProvider)
        analysis.setAnalyzer(ContextCompat.getMainExecutor(this), this)
        val cameraProvider = ProcessCameraProvider.getInstance(this)
        cameraProvider.addListener({
            cameraProvider.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * The frame is closed only once its recognition has finished or been cancelled, so the camera
     * sends the next frame after that.
     */
    override fun analyze(image: ImageProxy) {
        val visionImage = image.createVisionImageFromMedia()
        // The recognized boxes are in the upright frame, whose sides are swapped when it is turned
        // by 90 or 270 degrees.
        val sideways = image.imageInfo.rotationDegrees % 180 != 0
        val width = if (sideways) image.height else image.width
        val height = if (sideways) image.width else image.height
        lifecycleScope.launch {
            try {
                showBlocks(TextDetector.processImage(visionImage), width, height)
            } catch (e: Exception) {
                // A frame that fails is dropped; the next one is tried.
                Log.e("OCR", "Text recognition failed", e)
            }
        }.invokeOnCompletion { image.close() }
    }

    /**
     * Replaces the shown blocks with those of the latest frame, scaled from the frame to the
     * overlay's size on each axis.
     */
    private fun showBlocks(text: FirebaseVisionText, width: Int, height: Int) {
        overlay.removeAllViews()
        val ratio = Ratio(overlay.width.toFloat() / width, overlay.height.toFloat() / height)
        for (block in text.textBlocks) {
            val box = block.boundingBox ?: continue
            val label = TextView(this)
            label.text = block.text
            label.setOnClickListener { onBlockClicked(block.text) }
            val params = FrameLayout.LayoutParams(
                (box.width() * ratio.widthRatio).toInt(),
                (box.height() * ratio.heightRatio).toInt()
            )
            params.leftMargin = (box.left * ratio.widthRatio).toInt()
            params.topMargin = (box.top * ratio.heightRatio).toInt()
            overlay.addView(label, params)
        }
    }

    override fun onBlockClicked(text: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra("OCR", text))
        finish()
    }

}
