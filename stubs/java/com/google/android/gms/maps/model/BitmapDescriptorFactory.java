/*
 * A plain stand-in for the Google Maps host's com.google.android.gms.maps.model.BitmapDescriptorFactory, which these
 * machines lack (they have no Google Play services); written from this app's calls, not Google's code.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
