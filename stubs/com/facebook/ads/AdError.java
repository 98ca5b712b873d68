// Stand-in for Facebook Audience Network (not served by any registry).
package com.facebook.ads;

public class AdError {
    /**
     * This error carries no error code, unlike the SDK's AdError.
     */
    static final AdError NO_FILL = new AdError("No fill: there is no ad network in this build.");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
