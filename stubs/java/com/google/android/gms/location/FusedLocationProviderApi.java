/*
 * A plain stand-in for the Play services location host's com.google.android.gms.location.FusedLocationProviderApi,
 * which these machines lack (they have no Google Play services); written from this app's calls, not Google's code.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    /** The newest fix the platform's LocationManager knows, or null. */
    Location getLastLocation(GoogleApiClient client);
}
