/*
 * Declares the three handles a context provider exposes: the Application, a Context and the
 * current FragmentActivity.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * What a provider of the app context offers (see com.peltelin.driver.provider.AppContextProvider).
 */
public interface AppContextService {

    Application getApplication();

    Context getContext();

    FragmentActivity getCurrentActivity();
}
