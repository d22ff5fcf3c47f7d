/*
 * Stand-in for Google Maps' SupportMapFragment. Maps is a renderer that needs the Google Play
 * services app, absent here: this fragment shows a blank area and hands out a GoogleMap that
 * keeps its settings and camera.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD0));
        return view;
    }

    /**
     * No main-thread check here, unlike the library, which requires getMapAsync on the main
     * thread.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
