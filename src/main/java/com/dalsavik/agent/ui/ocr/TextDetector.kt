/*
 * Runs on-device text recognition on a vision image, suspending the caller until the recognizer's
 * task completes.
 */
package com.dalsavik.agent.ui.ocr

import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer
import kotlinx.coroutines.tasks.await

object TextDetector {
    private val recognizer: FirebaseVisionTextRecognizer = FirebaseVision.getInstance().onDeviceTextRecognizer

    suspend fun processImage(image: FirebaseVisionImage): FirebaseVisionText {
        // await rethrows a task failure as an exception to the caller.
        return recognizer.processImage(image).await()
    }
}
