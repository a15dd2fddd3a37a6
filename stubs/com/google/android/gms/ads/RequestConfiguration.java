// Stand-in for the ad SDK (stubs/): keeps the configuration it is given.
package com.google.android.gms.ads;

public class RequestConfiguration {

    /**
     * Only G is defined; the SDK also defines PG, T and MA.
     */
    public static final String MAX_AD_CONTENT_RATING_G = "G";

    public final String maxAdContentRating;

    RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    public static class Builder {
        String maxAdContentRating = null;

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }
}
