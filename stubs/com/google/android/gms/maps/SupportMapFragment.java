/*
 * Stand-in for Google Maps' SupportMapFragment; the Maps renderer can't be had here. It shows a
 * plain map area and, once its view exists, hands each getMapAsync callback a GoogleMap that
 * records the markers it is given.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) callback.onMapReady(map);
        else callbacks.add(callback);
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows a plain green area where Google Maps would draw the map.
        View area = new FrameLayout(inflater.getContext());
        area.setBackgroundColor(Color.rgb(200, 230, 201));
        return area;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        map = new GoogleMap();
        for (OnMapReadyCallback callback : callbacks) callback.onMapReady(map);
        callbacks.clear();
    }
}
