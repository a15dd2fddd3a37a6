/*
 * Robolectric tests of MainActivity itself. They cover the first screen and its version text,
 * banner loading and hiding after purchase results, the busy indicator, the host's key-value
 * storage, and the rate button's outgoing intent. Each test starts a fresh activity through
 * TestScreens.Start and runs the main looper with Idle before checking.
 */
package com.pelvavik;

import static com.pelvavik.engine.TestScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.pelvavik.engine.uHost;
import com.pelvavik.netgamedemo.MainMenu;
import com.pelvavik.netgamedemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Draws the view once onto an off-screen bitmap of its own size and returns every string the
     * shadow canvas recorded, in drawing order, so text can be checked without reading pixels.
     */
    static List<String> DrawnTexts(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) texts.add(shadow.getDrawnTextEvent(i).text);
        return texts;
    }

    @Test
    public void startsOnTheMainMenuWithTheManifestVersion() {
        Start();
        assertTrue(Current() instanceof MainMenu);
        assertTrue(DrawnTexts(View()).contains("Version 2.1"));
    }

    @Test
    public void bannerLoadsAfterInitialisationAndANoAdsPurchaseHidesIt() {
        MainActivity activity = Start();
        AdView adView = activity.findViewById(R.id.adView3);
        // No banner request exists at start. A second of looper time lets initialisation finish
        // and the request load.
        assertNull(adView.loadedRequest);
        Idle(1000);
        assertEquals(AdMobAdapter.class, adView.loadedRequest.adapterClass);
        assertEquals("G", adView.loadedRequest.networkExtras.getString("max_ad_content_rating"));

        // All three results use MainActivity.REQUEST_CODE_EMAIL. One with no purchase data and one
        // for another product leave the banner visible, and only the no_ads purchase sets it to
        // GONE.
        activity.onActivityResult(MainActivity.REQUEST_CODE_EMAIL, Activity.RESULT_OK, new Intent());
        activity.onActivityResult(MainActivity.REQUEST_CODE_EMAIL, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"coins\"}"));
        assertEquals(View.VISIBLE, adView.getVisibility());
        activity.onActivityResult(MainActivity.REQUEST_CODE_EMAIL, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"no_ads\"}"));
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void activityAndHostServices() {
        MainActivity activity = Start();
        activity.ShowBusyIndicator("Loading");
        // Idle(0) runs the work posted to the main looper before the visibility is read.
        Idle(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.busy_indicator).getVisibility());
        assertEquals("Loading", ((TextView) activity.findViewById(R.id.busy_indicator_text)).getText().toString());
        activity.HideBusyIndicator();
        Idle(0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.busy_indicator).getVisibility());

        uHost host = Host();
        // The quoted string round-trips unchanged, and an int key that was never stored reads back
        // as 0.
        host.localStorage_setStringItem("s", "say \"hi\"");
        host.localStorage_setIntItem("i", 42);
        host.localStorage_setFloatItem("f", 1.5f);
        host.localStorage_setBooleanItem("b", true);
        assertEquals("say \"hi\"", host.localStorage_getStringItem("s"));
        assertEquals(42, host.localStorage_getIntItem("i"));
        assertEquals(1.5f, host.localStorage_getFloatItem("f"), 0);
        assertTrue(host.localStorage_getBooleanItem("b"));
        assertEquals(0, host.localStorage_getIntItem("missing"));

        host.RateButtonPressed();
        // The rate button starts an activity, and getNextStartedActivity hands that intent to the
        // test so its data can be checked.
        Intent rate = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.pelvavik.netgamedemo", rate.getDataString());
        assertEquals("2.1", host.getAppVersionName());
    }
}
