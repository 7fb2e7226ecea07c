package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zenratra.sdk.dataacqu.manager.EventDataManager;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.MaxAdHelper;
import org.cocos2dx.help.plugin.PubAdjustNew;

/**
 * The launcher activity that hosts the game. It registers itself with the plugins, creates the
 * Adjust statistics and hands its lifecycle on to them and to the data SDK.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DreamPub._activity = this;
        DreamPub._adjustnew = new PubAdjustNew(this);
        // The SDK's init callback may have come first; then the ads are created from this side.
        if (MaxAdHelper.ii_state_init == 1) {
            MaxAdHelper.init_max_ad(this);
        }
        EventDataManager.getInstance().onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // _adjustnew is created in onCreate, which always runs before onResume.
        DreamPub._adjustnew.onResume();
        EventDataManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DreamPub._adjustnew.onPause();
        EventDataManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // The data SDK is told before the activity's own teardown runs.
        EventDataManager.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * The message channel to the native game. The native game is not in this build, so each
     * message is logged here in place of the native call.
     */
    public static void buyItemOk(String message) {
        Log.d(TAG, "buyItemOk " + message);
    }
}
