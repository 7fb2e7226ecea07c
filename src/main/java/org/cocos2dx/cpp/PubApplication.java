/*
 * Sets up the app-wide SDKs when the process starts. MultiDex is installed as the base context is
 * attached. onCreate then starts the AppLovin SDK with its terms and privacy flow, Adjust, and the
 * YFDataAgent analytics agent. When AppLovin finishes, its callback passes the country code and an
 * init flag to MaxAdHelper and creates the ads if DreamPub already holds an activity. For users in
 * the GDPR geography only, it also forwards the UMP consent result to Adjust and Firebase
 * Analytics. Adjust session tracking comes from a lifecycle callback that reports each activity
 * resume and pause.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zenratra.core.plugin.BaseApplication;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;

import java.util.EnumMap;
import java.util.Map;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.MaxAdHelper;

public class PubApplication extends Application {
    @Override

    public void onCreate() {
        super.onCreate();
        // BaseApplication is initialized outside the try block below, so it still runs if the SDK
        // setup there throws.
        BaseApplication.init(this);
        try {

            // The terms and privacy flow is configured on the settings object that getInstance
            // then uses to build the SDK instance.
            AppLovinSdkSettings settings = new AppLovinSdkSettings(this);
            settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled( true );
            settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri( Uri.parse("https://privacy.example/policy") );
            settings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri( Uri.parse("https://privacy.example/terms") );

            AppLovinSdk sdk = AppLovinSdk.getInstance(settings, this);
            sdk.setMediationProvider("max");
            // Setting ii_state_init to 1 records that the SDK has reported its configuration, and
            // init_max_ad later raises it to 2. If DreamPub has no activity at this point, no ad
            // objects are created here and ii_state_init stays at 1.
            sdk.initializeSdk(configuration -> {
                Log.d("maxadlog", configuration.toString());
                MaxAdHelper.is_cur_country_code = configuration.getCountryCode();
                MaxAdHelper.ii_state_init = 1;

                if ( DreamPub._activity != null ) {
                    MaxAdHelper.init_max_ad(DreamPub._activity);
                }

                AppLovinSdkConfiguration.ConsentFlowUserGeography info = configuration.getConsentFlowUserGeography();

                // Check to see if the user is from the European Economic Area,
                // the United Kingdom, or Switzerland.
                if (info == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
                    Log.d("xxxxx", "AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR  yes ");

                    // The GRANTED value set here is always overwritten by the canRequestAds branch
                    // below.
                    ConsentStatus consent_status = ConsentStatus.GRANTED;

                    String gdpr_check_str;

                    // canRequestAds decides both consent values: true gives GRANTED with "1",
                    // false gives DENIED with "0". Users outside the GDPR geography get no Adjust
                    // or Firebase consent calls from this callback.
                    ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
                    if( consentInformation.canRequestAds() ){
                        Log.d("xxxxx", "ConsentInformation canRequestAds true ");
                        consent_status = ConsentStatus.GRANTED;
                        gdpr_check_str = "1";
                    } else {
                        consent_status = ConsentStatus.DENIED;
                        Log.d("xxxxx", "ConsentInformation canRequestAds false ");
                        gdpr_check_str = "0";
                    }

                    // GDPR
                    AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
                    // The eea option is always "1" because only GDPR-geography users reach this
                    // branch, while the other two options carry the same 1 or 0 as the UMP check.
                    adjustThirdPartySharing.addGranularOption("google_dma", "eea", "1");
                    adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", gdpr_check_str);
                    adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", gdpr_check_str);
                    Adjust.trackThirdPartySharing(adjustThirdPartySharing);

                    // All four Firebase consent types get the same status, so consent is either
                    // fully granted or fully denied, never mixed.
                    Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent_dict = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
                    consent_dict.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consent_status);
                    consent_dict.put(FirebaseAnalytics.ConsentType.AD_STORAGE, consent_status);
                    consent_dict.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, consent_status);
                    consent_dict.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consent_status);
                    FirebaseAnalytics.getInstance(this).setConsent(consent_dict);

                }else{
                    Log.d("xxxxx", "AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR no ");
                }
            });

            // Adjust is started in production mode with this token.
            String appToken = "YOUR_ADJUST_APP_TOKEN";
            String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

            AdjustConfig adConfig = new AdjustConfig(this, appToken, environment);
            Adjust.onCreate(adConfig);
            // Registered after Adjust.onCreate, so the pause and resume reports follow its setup.
            registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        }
        catch ( Exception e ) {
            // An exception anywhere in the AppLovin or Adjust setup skips the rest of that block,
            // so a failure in AppLovin also leaves Adjust unstarted, but the YFDataAgent setup
            // below still runs.
            e.printStackTrace();
        }

        Log.d("XXXXX",  "XXXXX   YFStorageAgent.onApploctionCreated(this);");
        // Logging is switched on before init. Both init callbacks only log, so a failed init does
        // not stop the app.
        YFDataAgent.setLogSwitch(true);
        YFDataAgent.init(this, new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
                Log.d("XXXXX",  "XXXXX   YFDataAgent.onInitSuccess( );");
            }

            @Override
            public void onInitFailed(String msg) {
                Log.d("XXXXX",  "XXXXX   YFDataAgent.onInitFailed( );");
            }
        });

    }

    @Override
    protected void attachBaseContext( Context base )
    {
        super.attachBaseContext( base );
        // attachBaseContext runs before onCreate, so MultiDex is installed before onCreate touches
        // the SDK classes.
        MultiDex.install( this );
    }

    /**
     * Forwards each activity's resume and pause to Adjust. The other lifecycle events are ignored.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
