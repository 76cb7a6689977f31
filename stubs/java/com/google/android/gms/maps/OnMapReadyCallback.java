/*
 * A plain stand-in for the Google Maps host's com.google.android.gms.maps.OnMapReadyCallback, which these machines
 * lack (they have no Google Play services); written from this app's calls, not Google's code.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
