/*
 * A small stand-in for Firebase ML Vision's FirebaseVisionImage, written from this app's calls; not Google's code.
 * A camera frame becomes an upright grey bitmap: the frame's luminance (Y) plane, turned by the given rotation.
 */
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** rotation: one of FirebaseVisionImageMetadata.ROTATION_*. */
    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        Image.Plane luminance = image.getPlanes()[0];
        ByteBuffer buffer = luminance.getBuffer();
        int w = image.getWidth();
        int h = image.getHeight();
        boolean sideways = rotation % 2 == 1;
        int outWidth = sideways ? h : w;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int grey = buffer.get(y * luminance.getRowStride() + x * luminance.getPixelStride()) & 0xFF;
                int outX = rotation == 1 ? h - 1 - y : rotation == 2 ? w - 1 - x : rotation == 3 ? y : x;
                int outY = rotation == 1 ? x : rotation == 2 ? h - 1 - y : rotation == 3 ? w - 1 - x : y;
                pixels[outY * outWidth + outX] = 0xFF000000 | grey * 0x010101;
            }
        }
        return new FirebaseVisionImage(Bitmap.createBitmap(pixels, outWidth, sideways ? w : h, Bitmap.Config.ARGB_8888));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
