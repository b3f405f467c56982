/*
 * Reacts to edits in the ID-number field of ValidateIdCardActivity by enlarging the text once
 * something is typed and keeping the next button's selected state in step with whether the field
 * is empty.
 */
package com.peltelin.driver.login.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltelin.driver.sdk.util.StringUtils;

class IdNumberTextWatcher implements TextWatcher {

    final ValidateIdCardActivity activity;

    IdNumberTextWatcher(ValidateIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!StringUtils.isEmpty(activity.idNumberInput.getText().toString())) {
            activity.idNumberInput.setTextSize(24.0F);
        } else {
            activity.idNumberInput.setTextSize(20.0F);
        }
        // Selected is true exactly while the text is empty, the same rule onCreate applies before
        // any edit happens.
        activity.nextButton.setSelected(
                StringUtils.isEmpty(s.toString()));
    }
}
