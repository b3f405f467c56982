package com.didi.sdk.foundation.map.hotmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.map.HotMapTracker;
import com.didi.sdk.foundation.map.R;

/**
 * The hot-map page: the map area under a back button. The heat layer needs the map engine,
 * which this build has no view of, so the map area stays empty.
 */
public class HotMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotmap, container, false);
        view.findViewById(R.id.hotmap_back).setOnClickListener(v -> {
            HotMapTracker.trackBackClick();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return view;
    }
}
