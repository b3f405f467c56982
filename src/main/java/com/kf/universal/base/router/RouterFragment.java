/*
 * Headless fragment that starts activities for result and routes each result back to the callback
 * registered for it. launch stores the callback under a random request code, and onActivityResult
 * looks that code up, removes it and calls the callback. setRetainInstance keeps the callback map
 * across configuration changes, so pending callbacks survive a rotation.
 */
package com.kf.universal.base.router;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

public class RouterFragment extends Fragment {

    private SparseArray<Router.Callback> callbacks = new SparseArray<>();

    private Random random = new Random();

    public static RouterFragment newInstance() {
        return new RouterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void launch(Intent intent, Router.Callback callback) {
        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    // Picks a request code not yet in use, giving up after 10 attempts
    private int generateRequestCode() {
        int iterTimes = 0;
        int code;
        do {
            // nextInt(0xffff) yields 0 to 65534, which keeps the code within 16 bits.
            code = random.nextInt(0xffff);
            iterTimes++;
        } while (callbacks.indexOfKey(code) >= 0 && iterTimes < 10);
        return code;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Router.Callback callback = callbacks.get(requestCode);
        // Removing the entry before invoking it means each callback fires at most once, and
        // results with unknown codes are ignored.
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
