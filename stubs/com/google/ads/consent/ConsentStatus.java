/* Stand-in for the Google ads consent library, which is not served: no network, no real form. */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
