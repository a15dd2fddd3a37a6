// Stand-in for the ad SDK (stubs/): a request that keeps the extras bundle it was given.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public final Class<?> adapterClass;
    public final Bundle networkExtras;

    AdRequest(Class<?> adapterClass, Bundle networkExtras) {
        this.adapterClass = adapterClass;
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        Class<?> adapterClass = null;
        Bundle networkExtras = null;

        /**
         * Overwrites earlier extras, unlike the SDK, which keeps one bundle per adapter class.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.adapterClass = adapterClass;
            this.networkExtras = networkExtras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(adapterClass, networkExtras);
        }
    }
}
