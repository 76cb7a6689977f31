/*
 * A plain stand-in for the Google Maps host's com.google.android.gms.maps.MapView, which these machines lack
 * (they have no Google Play services); written from this app's calls, not Google's code.
 * An empty FrameLayout that holds one stand-in GoogleMap; getMapAsync hands it over on the main looper once onCreate
 * has run, as the real view does, and not after onDestroy.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        handOver();
    }

    /** Nothing is drawn, so there is no rendering to resume. */
    public void onResume() {
    }

    public void onDestroy() {
        created = false;
        waiting.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (created) {
            handOver();
        }
    }

    private void handOver() {
        handler.post(() -> {
            while (created && !waiting.isEmpty()) {
                waiting.remove(0).onMapReady(map);
            }
        });
    }
}
