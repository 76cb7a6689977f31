package com.dalsavik.agent.ui.ocr

import androidx.camera.core.ImageProxy
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata

/**
 * Converts an ImageProxy image to a FirebaseVisionImage for Firebase ML vision.
 *
 */
fun ImageProxy.createVisionImageFromMedia(): FirebaseVisionImage {
    val mediaImage = image
    // Camera degrees map to Firebase constants, e.g. 90 becomes ROTATION_90.
    val imageRotation = getFirebaseRotation(imageInfo.rotationDegrees)
    // Throws if the proxy holds no media image.
    return FirebaseVisionImage.fromMediaImage(mediaImage!!, imageRotation)
}


/**
 * Method to convert the rotation degree in it's constant value to be passed into Firebase ML Vision
 */
fun getFirebaseRotation(rotationCompensation: Int): Int {
    // Any value other than 0, 90, 180 or 270 falls back to ROTATION_0.
    var result = FirebaseVisionImageMetadata.ROTATION_0
    when (rotationCompensation) {
        0 -> result = FirebaseVisionImageMetadata.ROTATION_0
        90 -> result = FirebaseVisionImageMetadata.ROTATION_90
        180 -> result = FirebaseVisionImageMetadata.ROTATION_180
        270 -> result = FirebaseVisionImageMetadata.ROTATION_270
    }
    return result
}
