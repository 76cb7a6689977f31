/*
 * A plain stand-in for the Play services location host's com.google.android.gms.location.LocationRequest, which
 * these machines lack (they have no Google Play services); written from this app's calls, not Google's code.
 * FusedLocationProviderClient hands the interval and priority on to the platform's LocationManager.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;

    long interval = 3600000;
    /** Kept as set: it bounds fixes that other apps' requests bring, and here nothing else requests. */
    long fastestInterval = 600000;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
