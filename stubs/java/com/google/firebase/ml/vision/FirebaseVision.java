/*
 * A small stand-in for Firebase ML Vision's com.google.firebase.ml.vision.FirebaseVision, written from this app's
 * calls; not Google's code. Its text recognizer hands the image on to Tesseract (see FirebaseVisionTextRecognizer).
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
