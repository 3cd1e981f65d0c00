// Stands in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt here:
// every ad load is answered with a no-fill error (code 3, "No fill.") on the main looper.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * Always an empty request: the SDK's builder also takes keywords and extras.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
