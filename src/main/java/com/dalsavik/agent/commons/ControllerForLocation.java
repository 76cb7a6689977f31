/*
 * Wraps a Google API client bound to the fused location API and reports connection and cached
 * fixes to an optional callback. `init` must run first. Until then `connect` and `disconnect` do
 * nothing because the client is still null. Once the client connects, `onConnected` tells the
 * callback, and after that `getLastLocation` or `location` read the provider's most recent fix.
 * Suspension and failure are only logged.
 */
package com.dalsavik.agent.commons;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class ControllerForLocation implements
          GoogleApiClient.ConnectionCallbacks,
          GoogleApiClient.OnConnectionFailedListener {

   /**
    * May be null. `onConnected` and `getLastLocation` check it before each call.
    */
   private final NotifyLocationEvent callback;
   private final Context context;
   private GoogleApiClient googleApiClient;

   public ControllerForLocation(Context context, NotifyLocationEvent callback) {
      this.callback = callback;
      this.context = context;
   }

   public interface NotifyLocationEvent {

      void locationUpdate(Location location);

      void locationConnected();

   }

   private LocationRequest locationRequest;

   /**
    * Builds the client but does not connect it. Registering this object as both connection and
    * failure listener is what routes `onConnected`, `onConnectionSuspended` and
    * `onConnectionFailed` here. Calling `init` again replaces the client.
    */
   public void init() {
      GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
      builder.addConnectionCallbacks(this);
      builder.addOnConnectionFailedListener(this);
      builder.addApi(LocationServices.API);
      googleApiClient = builder.build();
   }

   public void connect() {
      if (googleApiClient != null) {
         googleApiClient.connect();
      }
   }

   public void disconnect() {
      if (googleApiClient != null) {
         googleApiClient.disconnect();
      }
   }

   /**
    * Pushes the cached fix to the callback only when both the callback and the fix are non-null,
    * so "no fix yet" produces no call at all.
    */
   public void getLastLocation() {
      Location last = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
      if (callback != null && last != null) {
         callback.locationUpdate(last);
      }
   }

   /**
    * Same read as `getLastLocation`, but it returns the fix directly, and that fix can be null.
    */
   public Location location() {
      return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
   }

   @Override
   public void onConnected(Bundle bundle) {
      if (callback != null) {
         callback.locationConnected();
      }
   }

   @Override
   public void onConnectionSuspended(int reason) {
      Log.d("DOONAMIS", "Play services connection suspended");
   }

   @Override
   public void onConnectionFailed(ConnectionResult result) {
      Log.d("DOONAMIS", "Play services connection failed");
   }

}
