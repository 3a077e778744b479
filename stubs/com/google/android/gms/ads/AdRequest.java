// Stand-in for the Google Mobile Ads SDK's AdRequest.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest(Builder builder) {
    }

    /**
     * This builder takes no targeting options, unlike the SDK's.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
