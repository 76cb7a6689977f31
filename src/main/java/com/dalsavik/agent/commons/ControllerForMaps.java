/*
 * Drives a Google map shown in a fragment or view. `init` requests the map asynchronously.
 * `onMapReady` stores it, styles it, registers this object for marker clicks and camera moves, and
 * then notifies the callback. After that, `setCurrentLocation` and `addMarkers` redraw the map.
 * Each clears it first, and both re-add the current-position marker remembered in `latLng`. Clicks
 * are mapped back to their `MapPoint` through `areas`, and camera events reach the callback as
 * move started or stopped with the camera target. Apart from `setCurrentLocation`, the methods
 * that touch `map` expect `onMapReady` to have run, which `hasBeenSetup` reports.
 */
package com.dalsavik.agent.commons;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalsavik.agent.R;
import com.dalsavik.agent.ui.feature_tab_map.MapPoint;
import com.dalsavik.agent.utils.UtilsForMarker;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ControllerForMaps implements OnMapReadyCallback,
          GoogleMap.OnMapLoadedCallback,
          GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveCanceledListener,
          GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

   private final NotifyMapEvent callback;
   private final Context context;

   /**
    * `clickable` keeps its default of true with this constructor.
    */
   public ControllerForMaps(Context context, NotifyMapEvent callback, int minutesToWarn) {
      this.callback = callback;
      this.context = context;
      this.minutesToWarn = minutesToWarn;
   }
   /**
    * Passing false for `clickable` hides the my-location button and the compass once the map is
    * ready.
    */
   public ControllerForMaps(Context context, NotifyMapEvent callback, int minutesToWarn, boolean clickable) {
      this.minutesToWarn = minutesToWarn;
      this.clickable = clickable;
      this.callback = callback;
      this.context = context;
   }

   public void init(SupportMapFragment mapView) {
      mapView.getMapAsync(this);
   }

   public void init(MapView mapView) {
      mapView.getMapAsync(this);
   }

   /**
    * Threshold in minutes. `addMarkers` converts it to milliseconds before comparing it with a
    * point's occupancy.
    */
   private final int minutesToWarn;
   private GoogleMap map;
   private boolean clickable = true;
   /**
    * Last position given to `setCurrentLocation`. While it is null, `addMarkers` draws no
    * current-position marker.
    */
   private LatLng latLng;
   /**
    * Links each drawn area marker to its point so `onMarkerClick` can find it. It is cleared and
    * refilled on every `addMarkers` call.
    */
   private final Map<Marker, MapPoint> areas = new LinkedHashMap<>();

   /**
    * The position is stored even before the map is ready, so a later `addMarkers` still draws it.
    * With a map, the whole map is cleared, area markers included, and the camera jumps to zoom 16.
    * The marker's z-index of 1000 draws it over markers with a lower z-index.
    */
   public void setCurrentLocation(Location location) {
      latLng = new LatLng(location.getLatitude(), location.getLongitude());
      CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, 16);
      if(map != null) {
         map.clear();
         BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker);
         map.addMarker(new MarkerOptions()
                   .position(latLng).icon(bitmapDescriptor)
                   .zIndex(1000f));
         map.moveCamera(camera);
   }
   }

   @Override
   public void onMapReady(GoogleMap map) {
      MapsInitializer.initialize(context);
      this.map = map;
      this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json));
      this.map.setOnMapLoadedCallback(this);
      this.map.setOnMarkerClickListener(this);
      this.map.getUiSettings().setMapToolbarEnabled(false);
      this.map.getUiSettings().setZoomControlsEnabled(false);
      this.map.setOnCameraMoveCanceledListener(this);
      this.map.setOnCameraMoveStartedListener(this);
      this.map.setOnCameraIdleListener(this);
      // Only a non-clickable map changes these settings; a clickable one keeps the map defaults.
      if (!this.clickable) {
         this.map.getUiSettings().setMyLocationButtonEnabled(false);
         this.map.getUiSettings().setCompassEnabled(false);
      }
      if (callback != null) {
         callback.mapReady();
      }
   }

   @Override
   public void onMapLoaded() {
      // Reports the initial camera target as a stop, so the listener gets a first position without
      // any gesture. This and the other listener methods below call `callback` without a null
      // check, so they need a non-null callback.
      LatLng latLng = map.getCameraPosition().target;
      callback.movingMapStopped(latLng.latitude, latLng.longitude);
      Log.d("\uD83D\uDCDBPARKUNLOAD", "onMapLoaded");
   }

   @Override
   public boolean onMarkerClick(Marker marker) {
      // `markerClicked` fires for every marker, including the current-position one. `areaClicked`
      // fires only for markers found in `areas`.
      callback.markerClicked();
      MapPoint area = areas.get(marker);
      if (area != null) {
         callback.areaClicked(area);
      }
      // Returning true consumes the click, so the map skips its default of centering on the marker
      // and opening an info window.
      return true;
   }

   @Override
   public void onCameraMoveStarted(int reason) {
      // `reason` is ignored, so gestures and programmatic moves alike report a start.
      callback.movingMapStarted();
   }

   @Override
   public void onCameraIdle() {
      // Idle, cancel and load all report the same stopped signal with the camera target, so the
      // listener sees one kind of event.
      LatLng latLng = map.getCameraPosition().target;
      callback.movingMapStopped(latLng.latitude, latLng.longitude);
      Log.d("\uD83D\uDCDBPARKUNLOAD", "onCameraIdle");

   }

   @Override
   public void onCameraMoveCanceled() {
      LatLng latLng = map.getCameraPosition().target;
      callback.movingMapStopped(latLng.latitude, latLng.longitude);
      Log.d("\uD83D\uDCDBPARKUNLOAD", "onCameraMoveCanceled");
   }

   /**
    * Replaces every marker on the map. `enabledZones` is unboxed, so it must not be null. Zone
    * mode labels each point with its name. Otherwise an empty point shows "-", and an occupied
    * point shows its time text: "+" and the overtime icon when not in time, and the warning icon
    * when in time with occupancy at or under the threshold. For example, with `minutesToWarn` 10
    * the threshold is 600,000 ms, so 540,000 ms gets the warning icon and 720,000 ms gets the
    * correct icon.
    */
   public void addMarkers(List<MapPoint> markers, Boolean enabledZones) {
      areas.clear();
      map.clear();
      for (MapPoint area : markers) {
         String markerText;
         Integer background;
            if(enabledZones) {
               background = R.drawable.background_border_item_zone_map;
               markerText = area.getName();
            }else{
               if (area.isEmpty()) {
                  background = R.drawable.icon_parking_correct;
                  markerText = "-";
               } else {
                  TimeParked timeParked = getTimeText(area.getOccupany());
                  if (!area.getInTime()) {
                     markerText = String.format("+%s", timeParked.getText());
                     background = R.drawable.icon_parking_overtime;
                  } else {
                     markerText = timeParked.getText();
                     // `1000L` makes the product a long, so large `minutesToWarn` values do not
                     // overflow `int`.
                     background = area.getOccupany() <= (minutesToWarn * 1000L * 60)? R.drawable.icon_parking_warning : R.drawable.icon_parking_correct;
                  }
               }

            }
         LatLng latLng = new LatLng(area.getLatitude(), area.getLongitude());
         Marker marker = map.addMarker(UtilsForMarker.createLabel(context, latLng, markerText, background));
         areas.put(marker, area);
         // The tag carries the point's id for code that reads markers directly.
         marker.setTag(area.getId());
      }

      // Añadimos un marcador con la ubicación actual
      if(latLng != null) {
         // Uses the same icon and z-index as `setCurrentLocation`, so the position looks the same
         // after a redraw.
         BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker);
         map.addMarker(new MarkerOptions()
                   .position(latLng).icon(bitmapDescriptor)
                   .zIndex(1000f));
      }
   }

   /**
    * Adds a marker without clearing the map and without an entry in `areas`, so clicking it
    * triggers only `markerClicked`. A null map, or a null `lat` or `lng` unboxed into `LatLng`,
    * raises a `NullPointerException` that is caught and printed.
    */
   public void createMarker(Double lat, Double lng){
      try {
         LatLng latLngInit = new LatLng(lat, lng);
         MarkerOptions markerOptions = new MarkerOptions();
         markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.image_area));
         markerOptions.position(latLngInit);
         map.addMarker(markerOptions);
         centerToMarker(lat, lng);
      }catch (NullPointerException e){
         e.printStackTrace();
      }
   }
   public void centerToMarker(Double latTo, Double lngTo){
      // Zoom 16 matches the zoom used by `setCurrentLocation`.
      CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(latTo, lngTo), 16);
      map.moveCamera(camera);
   }

   /**
    * Shows only the largest nonzero unit below a day. For example, 3,725,000 ms gives seconds 5,
    * minutes 2 and hours 1, so the hours text with 1. Under a minute the seconds text is used, also
    * for 0 s; from 24 hours on, as at exactly 86,400,000 ms, the more-than-a-day text is used.
    */
   private TimeParked getTimeText(long timePark) {
      int seconds = (int) (timePark / 1000) % 60;
      int minutes = (int) (timePark / (1000 * 60) % 60);
      int hours = (int) (timePark / (1000 * 60 * 60));
      if (hours > 0 && hours < 24) {
         return new TimeParked(context.getString(R.string.hours_small, hours), minutes);
      }
      if (hours == 0 && minutes > 0) {
         return new TimeParked(context.getString(R.string.minutes_small, minutes), minutes);
      }
      if (hours == 0) {
         return new TimeParked(context.getString(R.string.seconds_small, seconds), minutes);
      }
      return new TimeParked(context.getString(R.string.more_than_a_day), minutes);
   }

   /**
    * Holds the label text and minutes, the minute part, stored whatever unit the text shows.
    */
   class TimeParked {

      private final String text;
      private final int minutes;

      TimeParked(String text, int minutes) {
         this.text = text;
         this.minutes = minutes;
      }

      public int getMinutes() {
         return minutes;
      }

      public String getText() {
         return text;
      }
   }

   public interface NotifyMapEvent {

      /**
       * Called for every marker click, before any `areaClicked`.
       */
      void markerClicked();

      void areaClicked(MapPoint area);

      void movingMapStarted();

      /**
       * Receives the camera target in degrees from `onMapLoaded`, `onCameraIdle` and
       * `onCameraMoveCanceled`.
       */
      void movingMapStopped(double lat, double lng);

      void mapReady();

   }

   public boolean hasBeenSetup() {
      // True once `onMapReady` has stored the map.
      return map != null;
   }

}
