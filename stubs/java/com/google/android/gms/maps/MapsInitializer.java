/*
 * A plain stand-in for the Google Maps host's com.google.android.gms.maps.MapsInitializer, which these machines lack
 * (they have no Google Play services); written from this app's calls, not Google's code.
 * The stand-in maps need no service to start, so initializing always succeeds.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
