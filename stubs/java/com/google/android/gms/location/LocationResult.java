/*
 * A plain stand-in for the Play services location host's com.google.android.gms.location.LocationResult, which these
 * machines lack (they have no Google Play services); written from this app's calls, not Google's code.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** The locations, oldest first. */
    public static LocationResult create(List<Location> locations) {
        return new LocationResult(new ArrayList<>(locations));
    }

    /** The newest location, or null when there is none. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    public List<Location> getLocations() {
        return new ArrayList<>(locations);
    }
}
