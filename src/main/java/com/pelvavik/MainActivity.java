/*
 * Hosts the game. On create it inflates the layout holding the ScreenView and a banner ad view,
 * starts the ads SDK with a G content-rating cap, and polls once a second until initialization has
 * finished before loading the first ad. Back presses go to the ScreenView, and lifecycle events
 * are passed on to the ad view. A purchase result for the no_ads product hides the banner. The
 * busy-indicator helpers post their work to the UI thread, so engine code on background threads
 * can call them.
 */
package com.pelvavik;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.engine.AndroidApplication;
import com.pelvavik.engine.Log;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.uHost;
import com.pelvavik.netgamedemo.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Request code matched in onActivityResult; a result arriving with any other code is ignored.
     */
    public static final int REQUEST_CODE_EMAIL = 1;

    /**
     * Set from the SDK's initialization callback and polled by the retry task in onCreate; no ad
     * is requested while it is false.
     */
    boolean admobInitialized = false;
    AdView adView= null;
    uHost host = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg){
        switch(keyCode)
        {
            // Consumes the back key so the system does not finish the activity, and the current
            // screen decides what back means. If the lookup throws, returning false lets the
            // system apply its default handling.
            case KeyEvent.KEYCODE_BACK:
                try
                {
                    ScreenView scr = findViewById(R.id.screenView);
                    if (scr != null)
                    {
                        scr.onBackPressed();
                    }
                    return true;
                }
                catch (Exception e) {
                    return false;
                }
        }

        // Every other key is left to the default handling.
        return false;
    }

    private boolean mAlternateTitle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_top);

        try
        {
            //initialize admob SDK
            RequestConfiguration.Builder configBuilder =
                    new RequestConfiguration.Builder();

            // Caps the content rating for every request app-wide; buildAdRequest repeats the G cap
            // in the adapter extras.
            configBuilder.setMaxAdContentRating(
                    RequestConfiguration.MAX_AD_CONTENT_RATING_G);

            MobileAds.setRequestConfiguration(configBuilder.build());

            // The callback may arrive later and only sets admobInitialized. The actual load is
            // left to the polled task below.
            MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    admobInitialized = true;
                    Log.DebugLine("Ads : onInitializationComplete");
                }
            });
        }
        catch (Exception e)
        {
            // A failure here leaves admobInitialized false, so the polling task keeps rescheduling
            // itself and no ad is ever loaded.
            Log.DebugLine("Ads : Exception");
        }

        adView = findViewById(R.id.adView3);

        // retries every second until the ads SDK has finished initializing
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (admobInitialized == false)
                {
                    // Re-posts this same Runnable on the ad view's message queue. The check
                    // repeats every 1000 ms on the UI thread until the flag is set, then stops
                    // after a single load attempt.
                    adView.postDelayed(this, 1000);
                }
                else
                {
                    try
                    {

                            adView.loadAd(buildAdRequest());
                            Log.DebugLine("Ads : loadAd");

                    }
                    catch (Exception e)
                    {
                        Log.DebugLine("Ads : Exception");
                        e.printStackTrace();
                    }
                }
            }
        };
        adView.postDelayed(task, 1000);
    }

    /**
     * Builds a request whose AdMob adapter extras carry max_ad_content_rating=G, matching the
     * global configuration set in onCreate.
     */
    AdRequest buildAdRequest()
    {
        // Create the "extra" object
        Bundle extras = new Bundle();
        // maximum content rating of the ad
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        return adRequest;
    }

    @Override
    public void onResume() {
        // adView is null only until onCreate assigns it; the ad view is paused and resumed
        // together with the activity.
        if (adView != null) {
            adView.resume();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (adView != null) {
           adView.pause();
        }
        super.onPause();
    }

    /**
     * Returns the uppercase hex MD5 of the string's bytes in the platform default charset, two
     * characters per byte, 32 in total.
     */
    public static String md5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(md5.getBytes());
            byte[] digest = md.digest();
            StringBuilder result = new StringBuilder();
            for (byte b : digest) {
                String temp = Integer.toHexString(b & 0xff).toUpperCase();
                // Masking with 0xff keeps negative bytes such as -1 as FF rather than a
                // sign-extended value. For example, byte 0x0A gives a, then A, then is padded to
                // 0A.
                while (temp.length() < 2)
                    temp = "0" + temp;
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            // If MD5 is unavailable, a fixed 32-character hex string is returned instead, so
            // callers always get a value of the same form.
            return new String("00112233445566778899AABBCCDDEEFF");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_EMAIL) {
            if (resultCode == RESULT_OK) {
                // Only an OK result carrying purchase JSON is acted on; a missing extra or a JSON
                // error returns without changing anything.
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                if (purchaseData == null) {
                    return;
                }
                JSONObject o;
                try {
                    o = new JSONObject(purchaseData);
                    String prodID = o.getString("productId");

                    if (prodID == null) {
                        return;
                    }

                    // Buying no_ads hides the banner with GONE so it also stops taking layout
                    // space; other product ids are ignored.
                    if (prodID.equals("no_ads")) {
                        final AdView adView = (AdView)findViewById(R.id.adView3);
                        if (adView != null){
                            adView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        super.onConfigurationChanged(newconfig);
        // Reloads engine resources for the new configuration, for example after a locale or
        // orientation change.
        AndroidApplication.initResources(getApplicationContext());
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // Clears the keep-screen-on flag that uHost.KeepScreenOn may have set. Any failure
            // here is ignored so the ad view is still destroyed.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        catch (Exception e)
        {

        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Restarts the activity with the same intent, which rebuilds the layout, the ScreenView and
     * its host from scratch.
     */
    public void recreateActivity() {
        finish();
        startActivity(getIntent());
    }
    /**
     * Callable from any thread, since the view work is posted to the UI thread.
     */
    public void ShowBusyIndicator(final String text) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Views are looked up by resource name at run time; when the layout lacks them,
                // the calls do nothing.
                RelativeLayout ind = findViewById(
                        getBaseContext().getResources().getIdentifier("id/busy_indicator", null, getBaseContext().getPackageName())
                );
                if (ind != null) {
                    ind.setVisibility(View.VISIBLE);
                }

                TextView txt = findViewById(
                        getBaseContext().getResources().getIdentifier("id/busy_indicator_text", null, getBaseContext().getPackageName())
                );
                if (txt != null) {
                    txt.setText(text);
                }
            }
        });
    }

    public void HideBusyIndicator() {
        runOnUiThread(new Runnable() {
            public void run() {
                RelativeLayout ind = findViewById(
                        getBaseContext().getResources().getIdentifier("id/busy_indicator", null, getBaseContext().getPackageName())
                );
                if (ind != null) {
                    // INVISIBLE hides the indicator but keeps its space in the layout, unlike the
                    // GONE used for the banner.
                    ind.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

}
