/*
 * A plain stand-in for the Google Maps host's com.google.android.gms.maps.CameraUpdateFactory, which these machines
 * lack (they have no Google Play services); written from this app's calls, not Google's code.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(CameraPosition.fromLatLngZoom(latLng, zoom));
    }
}
