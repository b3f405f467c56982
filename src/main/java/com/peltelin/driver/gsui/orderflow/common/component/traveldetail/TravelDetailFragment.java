/*
 * Shows the trip detail of the served order: its start, end and fee so far. onCreateView finds the
 * three text views and the back button. onViewCreated reads the order id from the arguments and
 * asks TripInfoApi for the trip info. A good answer fills the texts; a bad one shows a toast. Back
 * asks the hosting OrderTravelHost to close this fragment.
 */
package com.peltelin.driver.gsui.orderflow.common.component.traveldetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.fiveoiwejuas.TripInfoApi;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel.OrderTravelHost;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

/**
 * The trip detail of the served order ("more operations" of the bottom bar): its start, end and
 * fee so far, read from the server. The order id comes under "params_oid".
 */
public class TravelDetailFragment extends Fragment {

    private TextView startText;
    private TextView endText;
    private TextView feeText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flow_fragment_travel_detail, container, false);
        startText = view.findViewById(R.id.flow_travel_detail_start);
        endText = view.findViewById(R.id.flow_travel_detail_end);
        feeText = view.findViewById(R.id.flow_travel_detail_fee);
        view.findViewById(R.id.flow_travel_detail_back).setOnClickListener(v -> close());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the id is null, and it is still passed on to the request.
        String oid = getArguments() != null ? getArguments().getString("params_oid") : null;
        new TripInfoApi().getTripInfo(oid, new NetListener<NTripInfoResponse>() {
            @Override
            public void onSuccess(String tag, NTripInfoResponse response) {
                // Only errno 0 with a data body fills the texts.
                if (response != null && response.errno == 0 && response.data != null) {
                    show(response.data);
                } else if (response != null && !StringUtils.isEmpty(response.errmsg)) {
                    ToastUtil.show(response.errmsg);
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                // Any transport failure shows the same generic network-error toast.
                ToastUtil.show(R.string.driver_sdk_local_err_network);
            }
        });
    }

    private void show(NTripInfoResponse.Data data) {
        // The answer can come after the view is destroyed. Without this check, the texts of a gone
        // view would be set.
        if (getView() == null) {
            return;
        }
        startText.setText(data.startName);
        endText.setText(data.endName);
        // The fee goes through StringUtils.toDisplayText before it fills the real_fee_label format
        // string.
        feeText.setText(getString(R.string.real_fee_label, StringUtils.toDisplayText(data.totalFee)));
    }

    private void close() {
        // Outside an OrderTravelHost, back does nothing.
        if (getActivity() instanceof OrderTravelHost) {
            ((OrderTravelHost) getActivity()).closeFragment(this);
        }
    }
}
