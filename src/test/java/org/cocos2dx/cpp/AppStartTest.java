/*
 * Tests the app's start: PubApplication from the manifest, the ad SDK's init answer, AppActivity
 * creating the ads in either order, and consent calls by geography. GameRun.reset clears state
 * before each test, GameRun.idle lets posted work run, and GameRun.logged checks calls recorded
 * for a named service. Static fields set per test on AppLovinSdk and UserMessagingPlatform choose
 * the consent case.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.help.plugin.GameRun.idle;
import static org.cocos2dx.help.plugin.GameRun.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration.ConsentFlowUserGeography;
import com.google.android.ump.UserMessagingPlatform;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.GameRun;
import org.cocos2dx.help.plugin.MaxAdHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Runs before each test, so state left by an earlier test does not carry over.
        GameRun.reset();
    }

    @Test
    public void theActivityCreatesTheAdsWhenTheSdkAnsweredFirst() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PubApplication);
        assertTrue(logged("Adjust", "onCreate"));
        // The SDK keeps the application as its context.
        assertSame(RuntimeEnvironment.getApplication(), EventDataManager.mContext);

        idle();
        // After idling, init has answered with state 1 and country "US", but no ads exist yet.
        assertEquals(1, MaxAdHelper.ii_state_init);
        assertEquals("US", MaxAdHelper.is_cur_country_code);
        assertNull(MaxAdHelper.interObj);

        AppActivity activity = GameRun.launch();
        assertSame(activity, DreamPub._activity);
        assertNotNull(DreamPub._adjustnew);
        // Launching the activity after the answer moves the state to 2 and makes a video showable.
        assertEquals(2, MaxAdHelper.ii_state_init);
        assertTrue(MaxAdHelper.of_can_show_video("home"));
        assertTrue(logged("Adjust", "onResume"));
    }

    @Test
    public void theSdkAnswerCreatesTheAdsWhenTheActivityCameFirst() {
        // Only onCreate runs, so the ads wait for the SDK's answer.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        assertSame(activity, DreamPub._activity);
        assertNull(MaxAdHelper.rewardObj);

        idle();
        // The answer, arriving after the activity, creates the ads.
        assertEquals(2, MaxAdHelper.ii_state_init);
        assertTrue(MaxAdHelper.of_can_show_video("home"));
    }

    @Test
    public void gdprUsersWithoutConsentAreDenied() {
        // GDPR without consent: sharing and consent are denied.
        AppLovinSdk.geography = ConsentFlowUserGeography.GDPR;
        idle();
        assertTrue(logged("Adjust", "trackThirdPartySharing", "eea=1", "ad_personalization=0", "ad_user_data=0"));
        assertTrue(logged("Firebase", "setConsent", "ANALYTICS_STORAGE=DENIED", "AD_PERSONALIZATION=DENIED"));
    }

    @Test
    public void gdprUsersWithConsentAreGranted() {
        AppLovinSdk.geography = ConsentFlowUserGeography.GDPR;
        // GDPR with consent: sharing and consent are granted.
        UserMessagingPlatform.canRequestAds = true;
        idle();
        assertTrue(logged("Adjust", "trackThirdPartySharing", "ad_personalization=1", "ad_user_data=1"));
        assertTrue(logged("Firebase", "setConsent", "AD_STORAGE=GRANTED", "AD_USER_DATA=GRANTED"));
    }

    @Test
    public void usersOutsideGdprGetNoConsentCalls() {
        // Default geography: no consent calls are made at all.
        idle();
        assertFalse(logged("Adjust", "trackThirdPartySharing"));
        assertFalse(logged("Firebase", "setConsent"));
    }
}
