/*
 * Shows the privacy policy page in a WebView under a banner ad. The same create also starts the ad
 * consent flow: it requests a consent status update, whose callbacks do nothing, and builds a
 * consent form that shows itself once it finishes loading. The form field links onCreate to the
 * form's listener, so the form can appear over the page at any point after creation.
 */
package com.taltato.englisha;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class Privacy_Policy extends AppCompatActivity {

    WebView webview;
    /**
     * Assigned before load() is called, so the loaded callback below can always reach it.
     */
    ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy__policy);

        // Initialize ads
        SetUpAds setUpAds = new SetUpAds(Privacy_Policy.this, false);
        // The SetUpAds above was created without interstitial loading, so only the banner is used
        // here.
        FrameLayout container = findViewById(R.id.adView);
        setUpAds.showBannerView(container);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"YOUR_PUBLISHER_ID"};
        // The result is not stored, and the form below is built without waiting for this update.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

        // Stays null if parsing fails. The exception is only printed, and the builder still
        // receives whatever value is here.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://sites.google.com/view/exampledeveloper/home");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    // Showing from this callback means the form appears only after load() below
                    // completes, not when build() returns.
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();

        // Loads asynchronously. The form is shown from onConsentFormLoaded.
        form.load();



        webview = findViewById(R.id.Privacy_Policy);
        webview.getSettings().setJavaScriptEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version check. It
        // lets page media play without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webview.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links tapped in the page open inside this WebView instead of
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(" https://sites.google.com/view/exampledeveloper/home");
    }

}
