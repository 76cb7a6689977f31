/*
 * A plain stand-in for the Google Maps host's com.google.android.gms.maps.CameraUpdate, which these machines lack
 * (they have no Google Play services); written from this app's calls, not Google's code.
 * It holds the camera position that GoogleMap.moveCamera moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
