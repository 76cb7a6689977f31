/*
 * A plain stand-in for the Google Maps host's com.google.android.gms.maps.model.BitmapDescriptor, which these
 * machines lack (they have no Google Play services); written from this app's calls, not Google's code.
 * It holds what BitmapDescriptorFactory was given: a drawable resource id or a bitmap.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The stand-in's own, for tests: the resource id given to fromResource, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The stand-in's own, for tests: the bitmap given to fromBitmap, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
