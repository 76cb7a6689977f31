/*
 * A plain stand-in for the Google Maps host's com.google.android.gms.maps.model.Marker, which these machines lack
 * (they have no Google Play services); written from this app's calls, not Google's code.
 * A marker keeps what its MarkerOptions held when GoogleMap.addMarker drew it, and the tag set on it.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float zIndex;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    /** The stand-in's own, for tests: the icon the marker was drawn with. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
