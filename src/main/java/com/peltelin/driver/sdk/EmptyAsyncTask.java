/*
 * AsyncTask whose background step does no work and yields null.
 */
package com.peltelin.driver.sdk;

import android.os.AsyncTask;

final class EmptyAsyncTask extends AsyncTask<Void, Void, Void> {
    EmptyAsyncTask() {
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        return null;
    }
}
