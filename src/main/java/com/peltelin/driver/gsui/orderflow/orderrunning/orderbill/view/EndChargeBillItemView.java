/*
 * Shows one editable fee of a bill as a label beside a number field, the two sharing the row's
 * width equally. setData fills both views from an OrderFeeInfo and binds the item and listener
 * only afterwards, so the text it sets is not written back. After that, every edit of the field is
 * copied as typed into the item's fee_value and the listener is told.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;

/**
 * One fee row of the bill: its label and its amount, which the driver may change (highway,
 * parking and the like); a change goes into the fee item and is reported to the listener.
 */
public class EndChargeBillItemView extends LinearLayout {

    /** Hears a changed amount. */
    public interface ItemListener {
        void onItemChanged();
    }

    private final TextView labelText;
    private final EditText valueEdit;
    private NOrderEndChargeResponse.OrderFeeInfo info;
    private ItemListener listener;

    public EndChargeBillItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelText = new TextView(context);
        labelText.setTextColor(Color.parseColor("#323233"));
        labelText.setTextSize(16);
        addView(labelText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueEdit = new EditText(context);
        // Digits with an optional decimal point; the text is stored as typed, so a cleared field
        // is stored too.
        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        valueEdit.setGravity(Gravity.END);
        valueEdit.setSingleLine(true);
        addView(valueEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null while setData is filling the field, so text set by code neither overwrites
                // the previous item nor calls the listener.
                if (EndChargeBillItemView.this.info == null) {
                    return;
                }
                EndChargeBillItemView.this.info.fee_value = s.toString();
                if (EndChargeBillItemView.this.listener != null) {
                    EndChargeBillItemView.this.listener.onItemChanged();
                }
            }
        });
    }

    public void setData(String orderId, NOrderEndChargeResponse.OrderFeeInfo info, ItemListener listener) {
        // Unbinding first is what stops the setText below from writing the new value into the
        // previous item and reporting it; info must not be null, since its label is read directly.
        this.info = null;
        labelText.setText(info.fee_label);
        valueEdit.setText(info.fee_value);
        // Tag example: order "A1" with fee_key "park" gives "A1:park".
        setTag(orderId + ":" + info.fee_key);
        this.info = info;
        this.listener = listener;
    }

    public void setImeOption(int imeOption) {
        valueEdit.setImeOptions(imeOption);
    }
}
