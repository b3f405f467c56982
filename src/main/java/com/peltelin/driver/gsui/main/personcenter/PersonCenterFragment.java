/*
 * Inflates track_fragment_person_center and wires two rows. Each click first reports its item id
 * to TrackingUtils, then starts the message box or the settings activity with the fragment's
 * context. Each resume reports a page switch under this fragment's page name.
 */
package com.peltelin.driver.gsui.main.personcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.util.TrackingUtils;

/**
 * The driver's side page: items for the message box and the settings page, each click tracked
 * with its item id.
 */
public class PersonCenterFragment extends Fragment {
    /**
     * Public item ids, sent as the tracked value of each click.
     */
    public static final String ITEM_MSG = "msg";
    public static final String ITEM_SETTINGS = "settings";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.track_fragment_person_center, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.track_person_center_msg).setOnClickListener(v -> {
            // Tracking comes first, so the click is counted even if starting the page fails.
            TrackingUtils.trackSidebarItemClick(ITEM_MSG);
            MsgBoxActivity.start(requireContext());
        });
        view.findViewById(R.id.track_person_center_settings).setOnClickListener(v -> {
            TrackingUtils.trackSidebarItemClick(ITEM_SETTINGS);
            SettingsActivity.start(requireContext());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including returns from the pages opened here.
        TrackingUtils.trackPageSwitch(TrackingUtils.getPageName(this));
    }
}
