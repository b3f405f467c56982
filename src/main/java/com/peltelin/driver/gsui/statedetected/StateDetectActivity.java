/*
 * Runs one driver status check per page. onCreate arms a TIMEOUT_MS timeout on the activity's
 * handler and sends the request, and whichever of the answer and the timeout comes first decides
 * what is shown. A usable answer fills the list, and a chained runnable advances the adapter every
 * STEP_MS until it expands the details. Failures and empty answers show a text instead. All timing
 * runs on the handler, so onDestroy clears it.
 */
package com.peltelin.driver.gsui.statedetected;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.fiveoiwejuas.DriverStatusApi;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The page that checks the driver's device state step by step: it asks the server for the check
 * steps (DriverStatusApi), then marks them done one after another and shows each result; without
 * an answer in time it says so. The list does not scroll and the close button ends the page.
 */
public class StateDetectActivity extends BaseRawActivity {

    /** How long the page waits for the server's answer. */
    static final long TIMEOUT_MS = 10_000L;

    /** The time each step shows as ongoing. */
    static final long STEP_MS = 500L;

    /** Set by {@link TimeoutRunnable}: a later answer is dropped. */
    boolean timedOut;

    private final Runnable timeoutRunnable = new TimeoutRunnable(this);
    private RecyclerView list;
    private TextView tipsView;
    private StateDetectAdapter adapter;

    /** Opens the page; from a non-activity context it starts in a new task. */
    public static void start(Context context) {
        Intent intent = new Intent(context, StateDetectActivity.class);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_activity_state_detect);
        list = findViewById(R.id.flow_state_detect_list);
        tipsView = findViewById(R.id.flow_state_detect_tips);
        list.setLayoutManager(new NonScrollLayoutManager(this, this));
        findViewById(R.id.flow_state_detect_close).setOnClickListener(new FinishClickListener(this));
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        new DriverStatusApi().checkDriverStatus(new NetListener<StateDetectResult>() {
            @Override
            public void onSuccess(String tag, StateDetectResult result) {
                // A null result, a nonzero errno or a missing data all take the failure path, so
                // they share its guard and tips.
                if (result != null && result.errno == 0 && result.data != null) {
                    onResult(result);
                } else {
                    onFailure(tag, result);
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                if (timedOut || isFinishing()) {
                    return;
                }
                handler.removeCallbacks(timeoutRunnable);
                // Example: a response with errmsg "busy" shows "busy"; a null response or a null
                // errmsg shows the timeout text.
                showTips(response != null && response.errmsg != null ? response.errmsg
                        : getString(R.string.state_detect_timeout));
            }
        });
    }

    /** Shows the steps and marks them done one after another, then their details. */
    void onResult(StateDetectResult result) {
        if (timedOut || isFinishing()) {
            return;
        }
        // Removing the timeout first keeps its text from appearing over the steps later.
        handler.removeCallbacks(timeoutRunnable);
        // Null and empty item lists both end here with the no-detect text.
        if (result.data.items == null || result.data.items.isEmpty()) {
            showTips(getString(R.string.state_no_detect));
            return;
        }
        adapter = new StateDetectAdapter(this, result.data.items);
        list.setAdapter(adapter);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the chain once the page is finishing, before onDestroy clears the handler.
                if (isFinishing()) {
                    return;
                }
                // moveToNext marks the step before done; one call past the last finishes the list.
                if (adapter.moveToNext() <= adapter.getItemCount()) {
                    // Trace with 3 items: a returned value up to 3 reposts this runnable after
                    // STEP_MS, and a returned 4 ends the chain.
                    handler.postDelayed(this, STEP_MS);
                } else {
                    // After the last step the adapter expands its details, and
                    // notifyDataSetChanged redraws the whole list to show them.
                    adapter.expand();
                    adapter.notifyDataSetChanged();
                }
            }
        }, STEP_MS);
    }

    /** No answer in time. */
    void onTimeout() {
        // Shows only the text; the list is left as it is.
        showTips(getString(R.string.state_detect_timeout));
    }

    private void showTips(CharSequence tips) {
        tipsView.setText(tips);
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every callback and message on this handler, including the timeout
        // and the step runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
