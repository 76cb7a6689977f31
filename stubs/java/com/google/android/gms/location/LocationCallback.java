/*
 * A plain stand-in for the Play services location host's com.google.android.gms.location.LocationCallback, which
 * these machines lack (they have no Google Play services); written from this app's calls, not Google's code.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    /** Called with each fix; a callback that wants fixes overrides it. */
    public void onLocationResult(LocationResult result) {
    }
}
