/*
 * A plain stand-in for the Google Maps host's com.google.android.gms.maps.SupportMapFragment, which these machines
 * lack (they have no Google Play services); written from this app's calls, not Google's code.
 * A fragment with an empty view that holds one stand-in GoogleMap; getMapAsync hands it over on the main looper once
 * the fragment's view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handOver();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (getView() != null) {
            handOver();
        }
    }

    private void handOver() {
        handler.post(() -> {
            while (!waiting.isEmpty()) {
                waiting.remove(0).onMapReady(map);
            }
        });
    }
}
