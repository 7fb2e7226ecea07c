/*
 * Links the game to a cloud account and cloud save, using the Adjust advertising ID as the social
 * identity. Construction starts of_login at once: with a saved user id it syncs storage and binds
 * the Adjust ID to that account when the two differ, otherwise it logs in with the Adjust ID and
 * syncs after success. of_bind_new_userid switches to a given user id, then syncs and binds the
 * same way. Every sync passes the shared sync_callback, which copies the remote save over the
 * local one for one result code, and level progress is read and written under the key "f1".
 */
package org.cocos2dx.help.plugin;

import android.app.Activity;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.zenratra.auth.AuthCallBack;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFUser;
import com.zenratra.storage.SaveCallBack;
import com.zenratra.storage.SyncCallBack;
import com.zenratra.storage.YFStorageAgent;
import com.zenratra.storage.m.GStorage;
import com.yifants.sdk.SDKAgent;



public class PubServer {

    Activity _activity;

    public PubServer(Activity act)
    {
        _activity = act;
        // Field initializers run before this body, so sync_callback is already set when of_login
        // passes it on.
        of_login();
    }


    void of_login(){
        try {
            // cloud
            YFStorageAgent.openCloudArchive(true);

            String  userid = YFAuthAgent.getUserid();

            // A null or empty id counts as no session and falls through to the Adjust login.
            if( userid != null && !userid.equalsIgnoreCase("")){
                Log.d("XXXXX" , "XXXXX  已经有登录信息时只同步一下数据  YFStorageAgent.syncCompareStorage( sync_callback );  ");
                YFStorageAgent.syncCompareStorage( sync_callback );  //  执行同步方法 sync_callback 是一个回调

                String adid = Adjust.getAdid();

                if( adid == null || adid.equalsIgnoreCase("") ){
                    Log.d("XXXXX" , "XXXXX   of_bind_adjustid  adjust_id not exists");
                }else{
                    Log.d("XXXXX" , "XXXXX  Adjust.getAdid() =  " + adid);
                    // Binding is skipped when the account's social account already equals the
                    // Adjust ID, ignoring case; if the user or that account were null, the
                    // resulting NullPointerException would be caught by the outer handler.
                    if( ! YFAuthAgent.getCurrentUser().getSaccount().equalsIgnoreCase(adid) ){
                        of_bind_adjustid();
                    }
                }
            }else{
                of_login_with_adjustid();
            }

        }catch( Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Without an Adjust ID nothing is attempted and nothing is scheduled to try again, so the
     * player stays signed out until of_login runs again.
     */
    void of_login_with_adjustid(){
        try{
            final String adjustId = Adjust.getAdid();

            String geo = SDKAgent.getGeo();

            if( adjustId == null || adjustId.equalsIgnoreCase("") ){
                Log.d("XXXXX" , "XXXXX   of_bind_adjustid  adjust_id not exists");
                return;
            }

            Log.d("XXXXX" , "XXXXX  Adjust.getAdid() =  " + adjustId);


            // A failed login is only logged; storage is synced only from the success path.
            YFAuthAgent.loginWithSocial(SType.ADJUST, adjustId, geo, new AuthCallBack() {
                @Override
                public void onSuccess(YFUser user) {
                    Log.d("XXXXX" , "XXXXX YFAuthAgent.loginWithSocial.onSuccess   YFStorageAgent.syncCompareStorage( sync_callback );  ");
                    try {
                        YFStorageAgent.syncCompareStorage( sync_callback );
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int code, String msg) {
                    Log.d("XXXXX" , "XXXXX YFAuthAgent.loginWithSocial.onFailed   ");
                }
            });

        }catch( Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Demands an Adjust ID even though the login itself uses new_userid, because the success path
     * binds that ID to the new account; without one the player sees a toast and nothing changes.
     */
    void of_bind_new_userid(final String new_userid)
    {
        try{

            String adjustId = Adjust.getAdid();

            if( adjustId == null || adjustId.equalsIgnoreCase("") ){
                Log.d("XXXXX" , "XXXXX   of_bind_adjustid  adjust_id not exists");
                DreamPub.of_toast( "The service cannot be connected. Please try again in a few minutes.");
                return;
            }

            YFAuthAgent.loginWithUserid(
                    new_userid, new AuthCallBack() {
                        @Override
                        public void onSuccess(YFUser yfUser) {
                            Log.d("XXXXX" , "XXXXX  YFAuthAgent.loginWithUserid.onSuccess   YFStorageAgent.syncCompareStorage( sync_callback );  userid =  " + yfUser.getUserid() );
                            try {
                                YFStorageAgent.syncCompareStorage( sync_callback );
                                // The bind is issued after the sync call and targets the account
                                // that has just signed in.
                                of_bind_adjustid();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            msg = (msg == null ? "" : msg );
                            DreamPub.of_toast( "The service cannot be connected. Please try again in a few minutes. " + msg);
                        }
                    }
            );

        }catch( Exception ex){
            ex.printStackTrace();
        }
    }

    void of_bind_adjustid()
    {
        try{

            final String adjustId = Adjust.getAdid();

            if( adjustId == null || adjustId.equalsIgnoreCase("") ){
                Log.d("XXXXX" , "XXXXX   of_bind_adjustid  adjust_id not exists");
                return;
            }

            Log.d("XXXXX" , "XXXXX  Adjust.getAdid() =  " + adjustId);

            YFAuthAgent.bind2Social(SType.ADJUST, adjustId, new AuthCallBack() {
                @Override
                public void onSuccess(YFUser u) {
                    Log.d("XXXXX" , "XXXXX   of_bind_adjustid succ   " + adjustId );
                }

                @Override
                public void onFailed(int code, String msg) {
                    msg = (msg == null ? "" : msg );
                    Log.d("XXXXX" , "XXXXX   of_bind_adjustid fail   " + adjustId + " " + code + " " + msg );
                }
            });

        }catch( Exception ex){
            ex.printStackTrace();
        }
    }

    void of_save_mainlevel_progress( String progress ){
        try{
            Log.d("XXXXX" , "XXXXX   of_save_mainlevel_progress  " + progress);
            // Uses the same key "f1" that of_read_mainlevel_progress reads back.
            YFStorageAgent.set("f1", progress);
        }catch( Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Gives an empty string rather than null when nothing is stored or the read throws.
     */
    String of_read_mainlevel_progress(){
        String ret = "";
        try{
            ret = YFStorageAgent.getStringValue("f1");
            if( ret == null)  ret = "";
            Log.d("XXXXX" , "XXXXX   of_read_mainlevel_progress  =  " + ret);
        }catch( Exception ex){
            ex.printStackTrace();
        }

        return ret;
    }


    SyncCallBack sync_callback = new SyncCallBack() {
        @Override
        public void onSyncSuccess(int i, GStorage localStorage, GStorage remoteStorage) {

            // Only result code 2 leads to a write, with remoteStorage replacing the local save;
            // every other code leaves local data as it is.
            if( i ==2 ) {
                try{
                    Log.d("XXXXX" , "XXXXX  YFStorageAgent.setStorage(remoteStorage); ");
                    // Both save callbacks are empty, so the outcome of the save is neither
                    // reported nor acted on.
                    YFStorageAgent.setStorage(remoteStorage, new SaveCallBack() {
                        @Override
                        public void onSavedSuccess() {
                        }

                        @Override
                        public void onSavedFailed(String s) {
                        }
                    });
                }catch(Exception e){
                    e.printStackTrace() ;
                }
            }
        }

        // A sync failure is dropped without any action, and the local save stays in place.
        @Override
        public void onSyncFailed(String msg) {
        }
    };
}
