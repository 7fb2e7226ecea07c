/*
 * Holds the app's one AppLovin MAX interstitial and one rewarded ad in static fields and reports
 * each impression to the game and to analytics. init_max_ad must run first: it stores the
 * activity, creates both ads with their listeners and starts their first loads. Until then the
 * show and can-show methods return false or do nothing. Callers pass a page and level to
 * of_show_inter or of_show_video, and the listeners read them back to fill Adjust, Firebase and
 * YFDataAgent events and the ON_AD_SHOW strings sent to AppActivity.buyItemOk. Ads reload after
 * each show, hide or failure, with separate retry rules per format.
 */
package org.cocos2dx.help.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.AppActivity;

public class MaxAdHelper {
    /**
     * Preference key under which of_save_file stores the current time in milliseconds.
     */
    public static final String CACHE_FILE_KEY_INTERSTITIAL_PLAY_TIME = "cache_file_key_interstitial_play_time";
    public static final String CACHE_FILE_NAME = "cache_file_name";
    /**
     * Event token for the per-impression Adjust events sent by both ad listeners.
     */
    public static final String ADJUST_LTV_TOKEN = "YOUR_ADJUST_LTV_EVENT_TOKEN";

    /**
     * Filled from the AppLovin configuration in PubApplication and sent to the game on each
     * interstitial load.
     */
    public static String is_cur_country_code = "";

    /**
     * 0 before the AppLovin SDK is ready, 1 once its init callback has run, 2 once init_max_ad has
     * created the ads.
     */
    public static int ii_state_init = 0;

    /**
     * Calling this again replaces interObj and rewardObj and clears the just-played flag, but both
     * reload counters keep their current values.
     */
    public static void init_max_ad( final Activity activity ) {
        _activity = activity ;
        ii_state_init = 2;
        m_inter_just_played = 0;

        Log.d("maxadlog", "init_max_ad");

        interObj = new MaxInterstitialAd ("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity ) ;

        // The interstitial callbacks share the static counters and the page and level fields with
        // the show methods below.
        MaxAdListener inter_listener = new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                Log.d("maxadlog", "[inter] onAdLoaded");
                // A load that succeeds gives the next failure its three retries again.
                m_inter_reload_count = 0;

            try {
                Log.d("maxadlog", "[inter] is_cur_country_code=" + is_cur_country_code );
                // Each successful interstitial load sends the country code to the game, so the
                // game can receive it many times. An exception here is printed and does not affect
                // the counter reset above.
                AppActivity.buyItemOk("country_code:"+is_cur_country_code) ;
            }
            catch( Exception e ) {
                e.printStackTrace();
            }

            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {
                Log.d("maxadlog", "[inter] onAdDisplayed. maxAd="+maxAd  );

                // of_track_adjust runs only when DreamPub has an Adjust helper; the revenue
                // reporting further down needs the same object.
                if( DreamPub._adjustnew != null  ) {
                    DreamPub._adjustnew.of_track_adjust("n_inter_all");
                }

                try {
                    String network_name = maxAd.getNetworkName();
                    // Liftoff+Monetize is reported as vungle in the Adjust event and the Firebase
                    // ad source, while the Adjust revenue call below still uses the raw network
                    // name.
                    if ("Liftoff+Monetize".equals(network_name)) {
                        network_name = "vungle";
                    }

                    AdjustEvent adjustEvent = new AdjustEvent(ADJUST_LTV_TOKEN);
                    adjustEvent.addCallbackParameter("ad_pid", maxAd.getNetworkPlacement());
                    adjustEvent.addCallbackParameter("ad_adtype", "interstitial");
                    adjustEvent.addCallbackParameter("ad_adnet", network_name);
                    adjustEvent.addCallbackParameter("ad_page", m_current_interstitial_page);
                    adjustEvent.addCallbackParameter("ad_event", "1");
                    // Seconds since the epoch, narrowed to int: for example 12,345,678 ms gives
                    // "12345".
                    adjustEvent.addCallbackParameter("ad_date", "" + (int) ( System.currentTimeMillis() / 1000));
                    adjustEvent.addCallbackParameter("level_model", "" );
                    adjustEvent.addCallbackParameter("level_id", "" + m_current_level );
                    Adjust.trackEvent(adjustEvent);

                    // Sent to the game as ON_AD_SHOW:<network
                    // placement>:interstitial:<network>:<page>, where the page is the one last
                    // passed to of_show_inter.
                    String buf = maxAd.getNetworkPlacement() + ":interstitial:" + network_name+ ":" + m_current_interstitial_page;
                    AppActivity.buyItemOk("ON_AD_SHOW:" + buf);

                    HashMap<String, Object> user_data = new HashMap<String, Object>();
                    // Each impression adds 1 to both the total and the interstitial ad counts in
                    // YFDataAgent.
                    user_data.put("ad_count_all", 1);
                    user_data.put("ad_count_interstitial", 1);
                    YFDataAgent.trackUserAdd(user_data);

                    String network_name2 = maxAd.getNetworkName();
                    // The comparison ignores case, so values such as Facebook or ADMOB are
                    // rewritten to the fixed spellings facebook and Google AdMob.
                    if (network_name2.equalsIgnoreCase("facebook")) {
                        network_name2 = "facebook";
                    }

                    if (network_name2.equalsIgnoreCase("admob")) {
                        network_name2 = "Google AdMob";
                    }

                    double revenue = maxAd.getRevenue();

                    AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_SOURCE_APPLOVIN_MAX);
                    // Revenue is passed on in USD exactly as MAX reports it for this single
                    // impression.
                    adjustAdRevenue.setRevenue(revenue, "USD");
                    adjustAdRevenue.setAdRevenueNetwork( maxAd.getNetworkName() );
                    adjustAdRevenue.setAdRevenueUnit( maxAd.getAdUnitId() );
                    adjustAdRevenue.setAdRevenuePlacement( maxAd.getPlacement() );
                    Adjust.trackAdRevenue(adjustAdRevenue);

                    if( DreamPub._adjustnew != null ) {

                        // Revenue is scaled by 1000 and narrowed to float, so 0.0025 becomes 2.5.
                        DreamPub._adjustnew.of_add_ad_revenue( (float)(revenue * 1000.0));

                        Bundle impressionParameters = new Bundle();
                        impressionParameters.putString( FirebaseAnalytics.Param.AD_PLATFORM, "max" );
                        impressionParameters.putString( FirebaseAnalytics.Param.AD_SOURCE, network_name);
                        impressionParameters.putString( FirebaseAnalytics.Param.AD_FORMAT, "interstitial");
                        impressionParameters.putString( FirebaseAnalytics.Param.AD_UNIT_NAME, maxAd.getNetworkPlacement() );
                        impressionParameters.putString( FirebaseAnalytics.Param.CURRENCY, "USD");
                        impressionParameters.putDouble( FirebaseAnalytics.Param.VALUE, revenue );
                        DreamPub._adjustnew.mFirebaseAnalytics.logEvent( "ad_impression", impressionParameters);

                        // The service is checked on its own because the Adjust helper can exist
                        // without it.
                        if(DreamPub._adjustnew._adjust_service != null)
                            DreamPub._adjustnew._adjust_service.of_track_inter_ad_show( maxAd.getNetworkName(), maxAd.getRevenue() );
                    }

                }
                catch ( Exception e ) {
                    // Any exception skips the remaining reports for this impression, but the
                    // listener keeps working for later ads.
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {
                Log.d("maxadlog", "[inter] onAdHidden");
                if( interObj == null ) return;
                // Reloading on hide queues a fresh interstitial for the next of_can_show_inter
                // check.
                interObj.loadAd();
            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
                Log.d("maxadlog", "[inter] onAdClicked");
            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                Log.d("maxadlog", "[inter] onAdLoadFailed. s=" + s + ", maxError=" + maxError.toString());

                // After each failure the counter increases, and once it passes 3 no further
                // reloads happen until a load succeeds and resets it.
                if( interObj == null ) return;
                // at most three retries
                m_inter_reload_count ++ ;
                if ( m_inter_reload_count > 3 ) return;
                interObj.loadAd();
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                Log.d("maxadlog", "[inter] onAdDisplayFailed");
                if( interObj == null ) return;
                // A failed display also starts a new load, and the retry counter is left
                // unchanged.
                interObj.loadAd();
            }
        };
        interObj.setListener( inter_listener );
        interObj.loadAd();

        // The rewarded ad follows a different retry policy from the interstitial. It retries
        // without limit using backoff; as for the interstitial, a successful load resets the counter.
        rewardObj = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", activity);
        MaxRewardedAdListener rewarded_ad_listener = new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(final MaxAd maxAd, MaxReward maxReward) {
                try {
                    Log.d("maxadlog", "[reward] 4 onUserRewarded. maxAd=" + maxAd + ", maxReward=" + maxReward);
                    // The reward is sent to the game and il_vedio_state is set to 1 as soon as MAX
                    // grants it, before the ad is hidden.
                    AppActivity.buyItemOk("VIDEO_PLAY_SUCC");
                    DreamPub.il_vedio_state = 1;
                    if( rewardObj != null ) rewardObj.loadAd();
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded(@NonNull final MaxAd maxAd) {
                Log.d("maxadlog", "[reward] onAdLoaded");
                // Resetting the counter makes the next failure wait 2 seconds again.
                m_reward_reload_count = 0;
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {
                Log.d("maxadlog", "[reward] 1 onAdDisplayed");
                if( DreamPub._adjustnew != null  ) {
                    DreamPub._adjustnew.of_track_adjust("n_video_all_show");
                }
            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {
                Log.d("maxadlog", "[reward] 5 onAdHidden. maxAd="+maxAd  );
                if( rewardObj == null ) return;

                // The reload comes before the reporting below, so an exception in the reports does
                // not stop the next ad from loading.
                rewardObj.loadAd();

                try {

                    String network_name2 = maxAd.getNetworkName();
                    if( "Liftoff+Monetize".equals( network_name2 ) ) {
                        network_name2 = "vungle";
                    }

                    AdjustEvent adjustEvent = new AdjustEvent(ADJUST_LTV_TOKEN);
                    adjustEvent.addCallbackParameter("ad_pid", maxAd.getNetworkPlacement());
                    adjustEvent.addCallbackParameter("ad_adtype", "video");
                    adjustEvent.addCallbackParameter("ad_adnet", network_name2 );
                    adjustEvent.addCallbackParameter("ad_page", m_current_video_page);
                    adjustEvent.addCallbackParameter("ad_event", "1");
                    adjustEvent.addCallbackParameter("ad_date", "" + (int) ( System.currentTimeMillis() / 1000 ));
                    adjustEvent.addCallbackParameter("level_model", "" );
                    adjustEvent.addCallbackParameter("level_id", "" + m_current_level );
                    Adjust.trackEvent(adjustEvent);

                    // Unlike the interstitial string, this one uses the ad unit ID and the raw
                    // network name: ON_AD_SHOW:<ad unit>:video:<network>:<page>.
                    String buf = maxAd.getAdUnitId() + ":video:" + maxAd.getNetworkName()+ ":" + m_current_video_page;
                    AppActivity.buyItemOk("ON_AD_SHOW:" + buf) ;

                    HashMap<String, Object> user_data = new HashMap<String, Object>();
                    user_data.put("ad_count_all", 1);
                    user_data.put("ad_count_video", 1);
                    YFDataAgent.trackUserAdd(user_data);


                    double revenue = maxAd.getRevenue();

                    AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_SOURCE_APPLOVIN_MAX);
                    adjustAdRevenue.setRevenue(revenue, "USD");
                    adjustAdRevenue.setAdRevenueNetwork( maxAd.getNetworkName() );
                    adjustAdRevenue.setAdRevenueUnit( maxAd.getAdUnitId() );
                    adjustAdRevenue.setAdRevenuePlacement( maxAd.getPlacement() );
                    Adjust.trackAdRevenue(adjustAdRevenue);

                    String network_name = maxAd.getNetworkName();
                    if( network_name.equalsIgnoreCase("facebook") ) {
                        network_name = "facebook";
                    }

                    if( network_name.equalsIgnoreCase("admob") ) {
                        network_name = "Google AdMob";
                    }

                    if( DreamPub._adjustnew != null  ) {

                        DreamPub._adjustnew.of_add_ad_revenue( (float)(revenue * 1000.0));

                        Bundle impressionParameters = new Bundle();
                        impressionParameters.putString( FirebaseAnalytics.Param.AD_PLATFORM, "max" );
                        // The ad source is network_name2, which carries the vungle mapping from
                        // above.
                        impressionParameters.putString( FirebaseAnalytics.Param.AD_SOURCE, network_name2);
                        impressionParameters.putString( FirebaseAnalytics.Param.AD_FORMAT, "video");
                        impressionParameters.putString( FirebaseAnalytics.Param.AD_UNIT_NAME, maxAd.getNetworkPlacement() );
                        impressionParameters.putString( FirebaseAnalytics.Param.CURRENCY, "USD");
                        impressionParameters.putDouble( FirebaseAnalytics.Param.VALUE, revenue );
                        DreamPub._adjustnew.mFirebaseAnalytics.logEvent( "ad_impression", impressionParameters);
                    }
                    if( DreamPub._adjustnew != null ) {
                        // The revenue service call is made only when both the helper and its
                        // service exist.
                        if(DreamPub._adjustnew._adjust_service != null)
                            DreamPub._adjustnew._adjust_service.of_track_reward_ad_show( maxAd.getNetworkName(), maxAd.getRevenue());
                    }

                }
                catch ( Exception e ) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
                Log.d("maxadlog", "[reward] onAdClicked");
            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                Log.d("maxadlog", "[reward] onAdLoadFailed. s=" + s + ", maxError=" + maxError.toString() + ". retryAttempt=" + m_reward_reload_count );

                // retry with exponential backoff, at most 64 seconds
                m_reward_reload_count ++;
                // The delay is 2 to the power of the failure count, with the power capped at 6.
                // Failures 1, 2 and 3 wait 2, 4 and 8 seconds, and each failure from the sixth on
                // waits 64 seconds.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, m_reward_reload_count ) ) );

                // new Handler() posts to the looper of the thread running this callback. The
                // runnable checks rewardObj again when it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if( rewardObj != null ) rewardObj.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                Log.d("maxadlog", "[reward] onAdDisplayFailed maxAd="+maxAd + ", maxError="+maxError );
                if( rewardObj == null ) return;
                rewardObj.loadAd();


                    // After a failed display the game gets VIDEO_PLAY_CANCEL and il_vedio_state
                    // becomes 2, so the caller sees no reward.
                    AppActivity.buyItemOk( "VIDEO_PLAY_CANCEL");
                    DreamPub.il_vedio_state = 2;

            }
        };
        rewardObj.setListener( rewarded_ad_listener );
        rewardObj.loadAd();

    }

    /**
     * Reports only whether the rewarded ad is ready. Unlike of_can_show_inter, it applies no level
     * or frequency rule, changes no state, and does not check _activity.
     */
    public static boolean of_can_show_video( final String as_page ) {

        if( rewardObj == null ) return false;

        if (  rewardObj.isReady() ) {
            Log.d("maxadlog", "of_can_show_video as_page=" + as_page + " [true] ");
            return true;
        } else {
            Log.d("maxadlog", "of_can_show_video as_page=" + as_page + " [false]" );
            return false;
        }
    }

    public static MaxInterstitialAd interObj;
    public static MaxRewardedAd rewardObj;
    public static Activity _activity;
    public static int m_inter_reload_count = 0;
    public static int m_reward_reload_count = 0;
    /**
     * Set to 1 by of_show_inter. Below level 50, the next of_can_show_inter call consumes it.
     */
    public static int m_inter_just_played = 0 ;
    public static String m_current_interstitial_page = "";
    public static String m_current_video_page = "";
    /**
     * Shared by both ad formats, so it holds the level of whichever ad was requested last.
     */
    public static long m_current_level = 0;

    /**
     * Page and level are stored before posting so the listeners report this request's values.
     * showAd then runs on the activity's UI thread, and readiness is not checked here.
     */
    public static void of_show_video( final String as_page, long al_level ) {

        if( _activity == null ) return;
        if( rewardObj == null ) return;

        m_current_video_page = as_page;
        m_current_level = al_level;

        _activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                rewardObj.showAd();
            }
        } );
    }

    /**
     * Below level 50 this call changes state, so each call counts as one chance even if no ad is
     * shown afterwards.
     */
    public static boolean of_can_show_inter( String as_page, long al_level ) {

        if( _activity == null ) return false;
        if( interObj == null ) return false;

        if ( interObj.isReady() == false ) {
            Log.d("maxadlog", "of can show inter isReady()=false. page="+as_page);
            return false;
        }
        else {
            // From level 50 on, a ready interstitial can always be shown, and the just-played flag
            // is ignored and left as it is.
            if( al_level >= 50 ) {
                Log.d("maxadlog", "of can show inter return true. isReady()=true, page=" + as_page + ", level=" + al_level);
                return true;
            }
            else {
                // below level 50, skip one chance right after an interstitial was shown
                if( m_inter_just_played == 1 ) {
                    Log.d("maxadlog", "of can show inter return false. isReady()=true, page=" + as_page + ", level=" + al_level + ", m_inter_just_played="+ m_inter_just_played);
                    // Clearing the flag here makes the skip happen once: at level 10, after
                    // of_show_inter the next check returns false and the one after returns true.
                    m_inter_just_played = 0;
                    return false;
                }

                Log.d("maxadlog", "of can show inter return true. isReady()=true, page=" + as_page + ", level=" + al_level + ", m_inter_just_played="+ m_inter_just_played);
                return true;
            }
        }
    }

    public static void of_show_inter( String as_page, long al_level ) {

        if( _activity == null ) return;
        if( interObj == null ) return;

        m_current_interstitial_page = as_page;
        m_current_level = al_level;


        // The flag is set before the ad is shown, so even a failed display makes the next
        // low-level check skip once.
        m_inter_just_played = 1 ;

        _activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                interObj.showAd();
            }
        } );
    }

    /**
     * Writes the current time in milliseconds under the play-time key in the preferences file
     * named file_name, and the page is only logged. commit writes synchronously on the calling
     * thread.
     */
    public static void of_save_file( String file_name, String page ) {
        if( _activity == null ) return;

        Log.d("maxadlog", "save file. filename="+file_name +" page="+page);

        long ld_inter_play_time = System.currentTimeMillis() ;
        SharedPreferences prefs = _activity.getSharedPreferences( file_name, Context.MODE_PRIVATE );
        long last_ld_inter_play_time = prefs.getLong( CACHE_FILE_KEY_INTERSTITIAL_PLAY_TIME, 0 );

        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putLong( CACHE_FILE_KEY_INTERSTITIAL_PLAY_TIME, ld_inter_play_time);

        prefsEditor.commit();

    }
}
