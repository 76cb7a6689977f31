/*
 * A small stand-in for Firebase ML Vision's FirebaseVisionImageMetadata, written from this app's calls; not Google's
 * code. The rotations are quarter turns clockwise that make the image upright.
 */
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;
}
