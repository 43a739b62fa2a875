/*
 * Stand-in for Google's maps SDK, whose served versions need Google Play services and AndroidX.
 * A plain surface instead of a drawn map: it keeps the camera's target, which a drag moves, and
 * hands its GoogleMap to the callback once the view exists.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();
    private final List<OnMapReadyCallback> mPending = new ArrayList<>();
    private boolean mReady;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(170, 211, 223));
        view.setOnTouchListener(new View.OnTouchListener() {
            private float mLastX, mLastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
                    mMap.drag(event.getX() - mLastX, event.getY() - mLastY);
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mReady = true;
        for (OnMapReadyCallback callback : mPending)
            callback.onMapReady(mMap);
        mPending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mReady)
            callback.onMapReady(mMap);
        else
            mPending.add(callback);
    }

}
