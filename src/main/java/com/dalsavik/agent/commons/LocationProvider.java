/*
 * Gets a fresh location from the fused provider client. `start` and `lastLocation` both register
 * the same shared callback with a balanced-power request that asks for updates every 5 s, and at
 * most every 2.5 s. On the first non-null result the callback unregisters itself and hands that
 * fix to the listener, so each successful request yields a single fix. `stop` unregisters the
 * callback and resets the availability flag.
 */
package com.dalsavik.agent.commons;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class LocationProvider {


   private final static long LOCATION_UPDATE_INTERVAL = 5000; // 5 seconds

   private final static long FASTEST_LOCATION_UPDATE_INTERVAL = 2500; // 2.5 seconds

   /**
    * Used by `createAvailabilityRequest` with low-power priority, ten times slower than the
    * location request.
    */
   private final static long AVAILABILITY_UPDATE_INTERVAL = 50000; // 50 seconds

   private final static long FASTEST_AVAILABILITY_UPDATE_INTERVAL = 25000; // 25 seconds

   private GoogleApiClient googleApiClient;
   private final FusedLocationProviderClient providerClient;
   private boolean availabilityNotified = false;
   private final NotifyLocationEvent listener;

   public LocationProvider(Context context, NotifyLocationEvent notifyLocationEvent) {
      this.listener = notifyLocationEvent;
      providerClient = LocationServices.getFusedLocationProviderClient(context);
   }

   /**
    * A single instance is shared so that `removeLocationUpdates` in `stop` and in this callback
    * target the same registration that `start` made.
    */
   private final LocationCallback locationCallback = new LocationCallback() {

      @Override
      public void onLocationResult(LocationResult locationResult) {
         if (locationResult != null) {
            // Removing the callback before notifying ends the request, so the listener gets this
            // fix and no later ones. `listener` must be non-null.
            providerClient.removeLocationUpdates(locationCallback);
            listener.locationUpdate(locationResult.getLastLocation());
         } else {
            // A null result reports the location as disabled and leaves the request registered.
            listener.locationDisabled();
         }
      }
   };

   private LocationRequest createLocationRequest() {
      LocationRequest locationRequest = new LocationRequest();
      locationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
      locationRequest.setFastestInterval(FASTEST_LOCATION_UPDATE_INTERVAL);
      locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
      return locationRequest;
   }

   private LocationRequest createAvailabilityRequest() {
      LocationRequest locationRequest = new LocationRequest();
      locationRequest.setInterval(AVAILABILITY_UPDATE_INTERVAL);
      locationRequest.setFastestInterval(FASTEST_AVAILABILITY_UPDATE_INTERVAL);
      locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
      return locationRequest;
   }

   public void start() {
      // A null looper makes the Play services library deliver callbacks on the calling thread's
      // looper, so call this from a thread that has one, such as the main thread.
      providerClient.requestLocationUpdates(createLocationRequest(), locationCallback, null);
   }

   public void stop() {
      // Reset so availability can be reported again after the next start.
      availabilityNotified = false;
      providerClient.removeLocationUpdates(locationCallback);
   }

   public void lastLocation() {
      // Issues the same request as `start` rather than reading a cached fix, so the listener waits
      // for a new location.
      providerClient.requestLocationUpdates(createLocationRequest(), locationCallback, null);
   }

   public interface NotifyLocationEvent {

      void locationUpdate(Location location);

      void locationDisabled();

      void locationAvailable();
   }

}
