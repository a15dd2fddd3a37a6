// Stand-in for the ad SDK (stubs/): a plain, empty banner View that keeps the last request it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdRequest loadedRequest = null;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the request, where the SDK fetches an ad.
     */
    public void loadAd(AdRequest request) {
        loadedRequest = request;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
