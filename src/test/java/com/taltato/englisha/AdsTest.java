/*
 * Robolectric tests of the ads: clicking a menu tile replaces the menu's interstitial, native-ad
 * templates end up visible on two screens, and the Splash banner is laid out inside its container.
 * Private ad state is read by reflection through field, so renaming setUpAds or interstitialAd in
 * the app breaks these tests only when they run, not when they compile.
 */
package com.taltato.englisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.taltato.englisha.video_all.activities.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Reads a private field declared on the owner's runtime class itself; a field inherited from a
     * superclass is not found, and getDeclaredField throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aTileShowsTheInterstitialAndANewOneIsLoadedAfterItCloses() throws Exception {
        ListProgram menu = Robolectric.setupActivity(ListProgram.class);
        SetUpAds ads = (SetUpAds) field(menu, "setUpAds");
        Object loaded = field(ads, "interstitialAd");
        assertNotNull(loaded);

        // A tile click shows the loaded interstitial; the field must then hold another, non-null
        // ad object rather than the one just shown.
        menu.findViewById(R.id.datensutz).performClick();
        Object next = field(ads, "interstitialAd");
        assertNotNull(next);
        assertNotSame(loaded, next);
    }

    @Test
    public void theNativeAdTemplateShowsWithItsAd() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(LanguageActivity.class, com.taltato.englisha.app_stor.Liest_mor_apps.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.nativeAdTemplate).getVisibility());
        }
    }

    @Test
    public void theAdViewContainerHoldsTheBanner() {
        FrameLayout container = Robolectric.setupActivity(Splash.class).findViewById(R.id.adView);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // A positive height means the banner was actually laid out, not just added to the
        // container.
        assertTrue(container.getChildAt(0).getHeight() > 0);
    }
}
