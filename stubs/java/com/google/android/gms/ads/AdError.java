// Stands in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt here:
// every ad load is answered with a no-fill error (code 3, "No fill.") on the main looper.
package com.google.android.gms.ads;

public class AdError {
    /**
     * The code and domain are stored, but unlike the SDK's AdError there is no getCode or
     * getDomain.
     */
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }
}
