/*
 * Holds one trip-end detail record and a pay-info string, and answers title, status and face-data
 * queries with null-safe reads that fall back to null or "-1" when no detail is set.
 * updateFromIntent changes the shared record in place from intent extras, so it only has an effect
 * after setDetail has stored a record. Any other holder of the same TripEndInfo sees those
 * changes.
 */
package com.peltelin.driver.orderflow.tripend.detail;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.orderflow.tripend.pojo.SoterDetail;
import com.peltelin.driver.orderflow.tripend.pojo.TripEndInfo;

public class TripEndDetailHolder {
    private TripEndInfo detail;
    private String payInfoText;

    @Nullable
    public String getTitle() {
        if (hasDetail()) {
            return detail.pageTitle;
        }
        return null;
    }

    public void setDetail(TripEndInfo detail) {
        this.detail = detail;
    }

    public void setPayInfoText(@NonNull String payInfoText) {
        this.payInfoText = payInfoText;
    }

    public String getPayInfoText() {
        return this.payInfoText;
    }

    @NonNull
    public String getStatusText() {
        // The status is returned as text, so with no detail set callers get the string "-1" rather
        // than null.
        return String.valueOf(hasDetail() ? this.detail.status : -1);
    }

    public TripEndInfo getDetail() {
        return this.detail;
    }

    // Applies pay status and pay type text passed back through the intent extras.
    public void updateFromIntent(@NonNull Intent in) {
        if (hasDetail()) {
            if (in.hasExtra("params_pay_status")) {
                // The -1 default is used only if the extra exists but is not stored as an int,
                // because hasExtra has already confirmed the key.
                this.detail.isPay = in.getIntExtra("params_pay_status", -1);
            }
            if (in.hasExtra("params_pay_type_txt")) {
                this.detail.payTypeTxt = in.getStringExtra("params_pay_type_txt");
            }
        }
    }

    private boolean hasDetail() {
        return this.detail != null;
    }

    public boolean hasSoterFace() {
        return this.detail != null && this.detail.soterDetail != null && this.detail.soterDetail.face != null;
    }

    /**
     * Returns null when the detail or its soter record is missing, and also when face itself is
     * null, so a non-null result agrees with hasSoterFace.
     */
    public SoterDetail.Face getSoterFace() {
        if (this.detail == null || this.detail.soterDetail == null) {
            return null;
        }
        return this.detail.soterDetail.face;
    }
}
