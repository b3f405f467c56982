/*
 * Starts a default timer and an ad request together in onCreate. Whichever comes first of the
 * timer, the skip button or an ad tap opens the next page. An ad with a usable picture is
 * downloaded and decoded off the main thread, then shown on it, and may replace the timer with its
 * own duration. openMainPage is the single way out and is guarded by the done flag, so the next
 * page opens only once. The timer, the ad and onDestroy all share the handler and must remove or
 * repost the same openMain runnable.
 */
package com.peltelin.driver.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.WebPageService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.fiveoiwejuas.AdApi;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.login.NewLoginSdkServiceImpl;
import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.AdResponse;

import java.io.File;

/**
 * The splash page: shows the app's name for {@link #SPLASH_DURATION_MS}, or until the driver taps
 * skip, then opens the main page with the extras it was given and closes; the sign-in page
 * instead while no driver is signed in. It asks the backend for
 * the ad of its slot; an ad that comes with a picture shows for its own duration, and a tap on it
 * opens its page.
 */
public class SplashActivity extends Activity {

    /** How long the splash stays on screen. */
    public static final long SPLASH_DURATION_MS = 2000L;

    /** The ad slot of the splash page. */
    public static final String AD_RESOURCE_NAME = "splash";

    /**
     * Bound to the main looper, so the timer's runnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One runnable kept in a field, so removeCallbacks cancels exactly the posted timer; a new
     * lambda each time would not match it.
     */
    private final Runnable openMain = this::openMainPage;

    /**
     * Set once the next page is opened; it blocks a second opening and a late ad.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_splash);
        findViewById(R.id.splash_skip).setOnClickListener(v -> openMainPage());
        // Fires after 2000 ms unless skip, an ad tap or an ad with its own duration comes first.
        handler.postDelayed(openMain, SPLASH_DURATION_MS);
        new AdApi().getAd(AD_RESOURCE_NAME, new AdListener(this));
    }

    /** Shows the ad's picture for the ad's duration and sends its impression tracks. */
    void showAd(final AdResponse.Data ad, Bitmap picture) {
        // The ad may arrive after the timer or skip has already moved on, and is then dropped.
        if (done || isFinishing()) {
            return;
        }
        ImageView view = findViewById(R.id.splash_ad);
        view.setImageBitmap(picture);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> {
            // Click tracks are sent before the page changes.
            AdTrackHelper.INSTANCE.doSendReq(ad.clickTracks);
            openMainPage();
            // The ad's page opens after the next page is started; with no link, only the next page
            // opens.
            if (!TextUtils.isEmpty(ad.to_page_link)) {
                WebPageService.getInstance().openWebPage(this, ad.to_page_link);
            }
        });
        // Impression tracks are sent as soon as the picture is on screen.
        AdTrackHelper.INSTANCE.doSendReq(ad.impTracks);
        // The ad's duration is in seconds and restarts the timer from now; for example, 5 means
        // 5000 ms after the ad shows. With 0 or less, the default timer keeps running.
        if (ad.duration > 0) {
            handler.removeCallbacks(openMain);
            handler.postDelayed(openMain, ad.duration * 1000L);
        }
    }

    /** Fetches the picture of an answered ad off the main thread, then shows the ad. */
    private static final class AdListener implements NetListener<AdResponse> {

        private final SplashActivity activity;

        AdListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String tag, AdResponse response) {
            // Only errno 0 with data and a picture address counts; anything else leaves the
            // default timer in charge.
            if (response == null || response.errno != 0 || response.data == null
                    || TextUtils.isEmpty(response.data.pic_url)) {
                return;
            }
            AdResponse.Data ad = response.data;
            // Download and decoding run off the main thread, and only showAd goes back to it,
            // since views must be touched there.
            Schedulers.execute(() -> {
                File file = ImageLoader.downloadFile(activity.getApplicationContext(), ad.pic_url);
                Bitmap picture = file == null ? null : BitmapFactory.decodeFile(file.getPath());
                // A failed download or an undecodable file leaves the ad out.
                if (picture != null) {
                    Schedulers.executeOnMainThread(() -> activity.showAd(ad, picture));
                }
            });
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            // No ad: the splash keeps its own time.
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timer from opening a page after the activity is gone.
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }

    /** Opens the main page (or the sign-in page) once, whether the time ran out or skip was tapped. */
    void openMainPage() {
        // isFinishing also stops a call that arrives after the activity has begun to close.
        if (done || isFinishing()) {
            return;
        }
        done = true;
        // The timer is cancelled so that a skip or ad tap is not followed by a second opening.
        handler.removeCallbacks(openMain);
        // Without a signed-in driver, the sign-in page opens instead and the extras are not passed
        // on.
        if (!AccountService.getInstance().isLoggedIn()) {
            NewLoginSdkServiceImpl.getInstance().openLoginPage(this, 0);
            finish();
            return;
        }
        Intent main = new Intent(this, MainActivity.class);
        Intent intent = getIntent();
        // Extras that started the splash reach the main page unchanged.
        if (intent != null && intent.getExtras() != null) {
            main.putExtras(intent.getExtras());
        }
        startActivity(main);
        finish();
    }
}
