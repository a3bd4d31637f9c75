/* Stand-in for the Google ads consent library, which is not served: no network, no real form. */
package com.google.ads.consent;

import android.content.Context;

/** Nothing is known of the user's consent, so every update answers UNKNOWN. */
public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }
}
