/*
 * Static entry point for account work: it checks arguments and hands register, login, bind,
 * unbind, update and fetch requests to com.zenratra.auth.a.b.a with an operation constant from
 * com.zenratra.auth.a.c.a_2, then relays results through the caller's callbacks.
 * onApploctionCreated must run first, because it fills the shared static fields bundleId and idfa.
 * loginWithDevice, bind2Device and unBindDevice read idfa, and it stays empty until the
 * asynchronous advertising-id read delivers a non-empty value. Interactive social logins go
 * through socialLogin, which feeds its result into loginWithSocial and may call updateUserName
 * before reporting success.
 */
package com.zenratra.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.zenratra.a.a_2;
import com.zenratra.a.b;
import com.zenratra.a.c;
import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFUser;
import com.zenratra.auth.r.Auth;
import com.zenratra.t.ForeBackManager;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.PlayServicesUtils;

import java.util.List;

public class YFAuthAgent {

    /**
     * 第三方登录
     */
    private static void socialLogin(Activity activity, final SType type, final String idToken, final AuthCallBack back) {
        // The anonymous c reports through one of three overloads. A result carrying an a_2 value
        // continues the login. A type-only call becomes failure code 1 with a fixed message. A
        // code-and-error call is passed through unchanged.
        b.a(activity, type, new c() {
            @Override
            public void a(final a_2 info) {

                // Field c of the received value is sent as the social account and the caller's
                // reserve string as the social token, so the server login finishes before any name
                // update below.
                loginWithSocial(type, info.c, idToken, new AuthCallBack() {
                    @Override
                    public void onFailed(int coed, String error) {
                        if(back != null){
                            back.onFailed(coed, error);
                        }
                    }

                    @Override
                    public void onSuccess(final YFUser user) {
                        //update user name
                        if(!TextUtils.isEmpty(user.getUserName())){
                            if(back != null){
                                back.onSuccess(user);
                            }
                            return;
                        }
                        if(!TextUtils.isEmpty(info.d)){
                            // Success is reported whether the rename works or not, because the
                            // login itself has already succeeded; the rename outcome is not passed
                            // on.
                            updateUserName(info.d, new UpdateUserInfoCallBack() {
                                @Override
                                public void onUpdateFailed(String error) {
                                    if(back != null){
                                        back.onSuccess(user);
                                    }
                                }

                                @Override
                                public void onUpdateSuccess() {
                                    if(back != null){
                                        back.onSuccess(user);
                                    }
                                }
                            });
                        }else{
                            if(back != null){
                                back.onSuccess(user);
                            }
                        }

                    }
                });
            }

            @Override
            public void a(SType type) {
                if(back != null){
                    back.onFailed(1, "Socail login cancled");
                }
            }

            @Override
            public void a(SType type, int code, String error) {
                if(back != null){
                    back.onFailed(code, error);
                }
            }
        });
    }

    private static boolean logoutSocial(SType type) {
        return b.a(type);
    }

    /**
     * 注册登录改变监听
     *
     * @param listener
     */
    public static void addAuthStateChangedListener(AuthStateChangedListener listener) {
        com.zenratra.auth.a.b.a(listener);
    }

    /**
     * 在Activity 的onActivityResult 中调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        b.a(requestCode, resultCode, data);
    }

    /**
     * 在Application 的onCreate 中调用
     * @param application
     */
    public static void onApploctionCreated(Application application) {
        // Fails at once instead of leaving bundleId and idfa unset for later calls.
        if(application == null){
            throw new RuntimeException("Application is null!");
        }
        ForeBackManager.getInstance().createInAppliction(application);
        com.zenratra.auth.a.a_2.a(application);
        // The meta-data value ZENRATRA_BUNDLEID takes precedence. The package name is used only
        // when that entry is missing or empty.
        bundleId = AppUtils.getMetaDataInApp(application, "ZENRATRA_BUNDLEID");
        if(TextUtils.isEmpty(bundleId)){
            bundleId = application.getPackageName();
        }
        com.zenratra.auth.a.b.a(application);

        // The advertising id arrives later through this callback, so device-based calls made
        // before it fires see an empty idfa and fail with code 410. An empty id leaves any earlier
        // value in place.
        PlayServicesUtils.getPlayAdId(application, new PlayServicesUtils.PlayAdIdReadListener() {
            @Override
            public void onPlayAdIdRead(String id) {
                if (!TextUtils.isEmpty(id)) {
                    idfa = id;
                }
                if (DLog.isDebug()) {
                    DLog.d("[Acme_YFAuth] getPlayAdId idfa=> " + idfa);
                }
            }
        });
    }


    /**
     * 移除监听器
     *
     * @param listener
     */
    public static void removeAuthStateChangedListener(AuthStateChangedListener listener) {
        com.zenratra.auth.a.b.b(listener);
    }

    /**
     * 注销用户和第三方登录
     */
    public static boolean signOut() {
        //logout social login
        try{
            // An exception from either social logout is ignored so the account sign-out below
            // still runs, though one thrown by the first skips the second; the returned flag comes
            // only from that sign-out.
            YFAuthAgent.doFBLogout();
            YFAuthAgent.logoutGoogle();
        }catch (Exception e){}
        return com.zenratra.auth.a.b.b();
    }

    /**
     * 获取当前登录用户信息
     */
    public static YFUser getCurrentUser(){
        return com.zenratra.auth.a.b.a();
    }

    /**
     * 创建新用户
     * @param userName
     * @param back
     */
    public static void createUserid(String userName,final AuthCallBack back) {
        // Registration sends no userid, social type or account; only the name goes along.
        com.zenratra.auth.a.b.a(com.zenratra.auth.a.c.a_2.REGISTER, null, null, null, userName,back);
    }

    /**
     * isUserLogined
     * @return true 已经登录
     *         false 未登录
     */
    public static boolean isUserLogined(){
        return com.zenratra.auth.a.b.d();
    }

    /**
     * getUserid
     * @return userid 当前登录用户id,未登录则为空字符串
     */
    public static String getUserid(){
        YFUser user = com.zenratra.auth.a.b.a();
        // Gives an empty string instead of null when no user is stored, which lets
        // loginWithSocial, bind2Social and updateUserInfo pass it straight on or test it with
        // TextUtils.isEmpty.
        return user == null ? "" : user.getUserid();
    }

    /**
     * 使用第三方账号登录
     */
    public static void loginWithSocial(SType type, String sAccount, String sToken, AuthCallBack back){
        // A missing type or account is reported synchronously as code 104, with no request made.
        if(type == null || TextUtils.isEmpty(sAccount)){
            if(back != null){
                back.onFailed(104, "Failed, sType or sAccount is null!");
            }
        }else{
            // The current userid is sent with the request and is empty when no one is logged in.
            String userId = getUserid();
            com.zenratra.auth.a.b.a(com.zenratra.auth.a.c.a_2.SOCIAL_LOGIN,userId, type, sAccount, sToken,back);
        }
    }

    /**
     * 服务端分配userid 登录
     * @param back
     */
    public static void loginWithUserid(final String userid , final AuthCallBack back) {
        com.zenratra.auth.a.b.a(com.zenratra.auth.a.c.a_2.LOGIN, userid, null, null, null,back);
    }

    /**
     * 使用idfa 注册并登录
     * @param back
     */
    public static void loginWithDevice(String extraInfo, AuthCallBack back){
        // Device login uses the advertising id as the social account of type IDFA and extraInfo as
        // its token; code 410 means that id was never read or was empty.
        if(TextUtils.isEmpty(idfa)){
            DLog.e("Acme_Auth_[loginWithDevice] This device idfa is null!");
            if(back != null){
                back.onFailed(410, "This device idfa is null!");
            }
        }else{
            loginWithSocial(SType.IDFA, idfa, extraInfo, back);
        }
    }

    /**
     * 第三方facebook登录，成功后调用上报服务器绑定到第三方
     * @param activity
     * @param reserve
     * @param callBack
     */
    public static void doFBLogin(final Activity activity, final String reserve,final AuthCallBack callBack) {
        // The reserve string reaches loginWithSocial as the social token once the interactive step
        // succeeds.
        socialLogin(activity, SType.FACEBOOK, reserve, callBack);
    }

    /**
     * 注销facebook登录
     */
    @Deprecated
    public static boolean doFBLogout(){
        return logoutSocial(SType.FACEBOOK);
    }

    /**
     * 第三方google登录，成功后调用上报服务器绑定到第三方
     * @param activity
     * @param reserve
     * @param callBack
     */
    public static void doGoogleLogin(final Activity activity, final String reserve, final AuthCallBack callBack) {
        socialLogin(activity, SType.GOOGLE, reserve, callBack);
    }
    /**
     * 第三方google登出
     */
    private static boolean logoutGoogle() {
        return logoutSocial(SType.GOOGLE);
    }

    /**
     * unBindSocial
     * @param type
     * @param sAccount
     * @param back
     */
    @Deprecated
    public static void unBindSocial(SType type, String sAccount, AuthCallBack back){
        if(type == null || TextUtils.isEmpty(sAccount)){
            if(back != null){
                back.onFailed(104, "Failed, sType or sAccount is null!");
            }
        }else{
            String userId = getUserid();
            com.zenratra.auth.a.b.a(com.zenratra.auth.a.c.a_2.UNBIND, userId, type, sAccount, null,back);
            // The local social logout runs right after the unbind request is issued, without
            // waiting for its callback.
            logoutSocial(type);
        }
    }

    /**
     * unBindDevice
     * @param back
     */
    @Deprecated
    public static void unBindDevice(AuthCallBack back){
        if(TextUtils.isEmpty(idfa)){
            DLog.e("Acme_Auth_[logoutWithDevice] This device idfa is null!");
            if(back != null){
                back.onFailed(410, "This device idfa is null!");
            }
        }else{
            // Goes through unBindSocial, so the local IDFA logout also runs after the request.
            unBindSocial(SType.IDFA, idfa, back);
        }
    }

    /**
     * bind2Social
     * @param type
     * @param sAccount
     * @param back
     */
    @Deprecated
    public static void bind2Social(SType type, String sAccount, AuthCallBack back){
        if(type == null || TextUtils.isEmpty(sAccount)){
            if(back != null){
                back.onFailed(104, "Failed, sType or sAccount is null!");
            }
        }else{
            String userId = getUserid();
            // Binding needs an existing user; unlike loginWithSocial, an empty userid is refused
            // with code 104.
            if(!TextUtils.isEmpty(userId)){

                com.zenratra.auth.a.b.a(com.zenratra.auth.a.c.a_2.BIND, userId, type, sAccount, null,back);

            }else{
                if(back != null){
                    back.onFailed(104, "You have not a visable accunt, you can use authxxx method to get a account first!");
                }
            }
        }
    }

    /**
     * bind2Device
     * @param back
     */
    @Deprecated
    public static void bind2Device(AuthCallBack back){
        if(TextUtils.isEmpty(idfa)){
            DLog.e("Acme_Auth_[bind2Device] This device idfa is null!");
            if(back != null){
                back.onFailed(410, "This device idfa is null!");
            }
        }else{
            // Goes through bind2Social, so a logged-in user is needed here too.
            bind2Social(SType.IDFA, idfa, back);
        }
    }

    /**
     * 异步获取用户基本信息
     * @param ids		指定批量获取用户信息id
     * @param callback
     */
    public static void fetchUserInfosByIds(final List<String> ids, final FetchUserInfosCallBack callback) {

        // The result of the fetch is not passed on. On success the data is read back through
        // com.zenratra.auth.a.b.a.a for the requested ids, in the order of ids.
        com.zenratra.auth.a.b.a(ids, new FetchUserInfosCallBack() {

            @Override
            public void onFetchSuccess(List<Auth.AuthUserInfo> userinfos) {
                String[] uids = (String[]) ids.toArray(new String[ids.size()]);

                List<Auth.AuthUserInfo> data = com.zenratra.auth.a.b.a.a(uids);
                if (callback != null) {
                    callback.onFetchSuccess(data);
                }
            }

            @Override
            public void onFetchFailed(String error) {
                if (callback != null) {
                    callback.onFetchFailed(error);
                }
            }

        }, 2);
    }

    /**
     * updateUserName
     * @param userName
     */
    public static void updateUserName(String userName,final UpdateUserInfoCallBack back) {
        updateUserInfo(userName, "", "",back);
    }

    /**
     * updateCountryCode
     * @param countryCode
     */
    public static void updateCountryCode(String countryCode,final UpdateUserInfoCallBack back) {
        updateUserInfo("", "", countryCode,back);
    }

    /**
     * updateUserIcon
     * @param idconSrc
     */
    public static void updateUserIcon(String idconSrc,final UpdateUserInfoCallBack back) {
        updateUserInfo("",idconSrc, "",back);
    }

    /**
     * updateUserInfo
     * @param userName [为null时按空字符串处理]
     * @param idconSrc [为null时按空字符串处理]
     * @param countryCode [为null时按空字符串处理]
     */
    public static void updateUserInfo(String userName,String idconSrc,String countryCode,final UpdateUserInfoCallBack back) {
       // The request is refused only when all three values are empty, so updateUserName,
       // updateCountryCode and updateUserIcon can each pass one value with empty strings for the
       // other two.
       if(TextUtils.isEmpty(userName) && TextUtils.isEmpty(idconSrc) && TextUtils.isEmpty(countryCode)){
           back.onUpdateFailed("updateUserInfo Failed, name, icon and countryCode are null");
       }else{
           userName = userName == null ? "" : userName;
           idconSrc = idconSrc == null ? "" : idconSrc;
           countryCode = countryCode == null ? "" : countryCode;
           // The userid is read at call time, so an update made while logged out sends an empty
           // userid.
           com.zenratra.auth.a.b.a(getUserid(), userName, idconSrc, countryCode,back);
       }

    }

    /**
     * 获取auth sdk版本号
     */
    public static String getVersion() {
        // Hard-coded version of this auth code, separate from the sdk_version value that
        // EventDataUtils.getFid sends.
        return "1.3.0";
    }

    /**
     * isRealName
     * @return true 实名
     *         false 没有实名
     */
    public static boolean isRealName() {
        YFUser user = getCurrentUser();
        // All four checks must pass; for example a user with a userid and a social type but an
        // empty saccount gives false.
        if (user == null || TextUtils.isEmpty(user.getUserid()) || user.getStype() == null || TextUtils.isEmpty(user.getSaccount())) {
            return false;
        }
        return true;
    }

    /**
     * getIdfa
     * @return Idfa
     */
    public static String getIdfa() {
        return idfa;
    }

    /**
     * getBundleid
     * @return getBundleid
     */
    public static String getBundleid() {
        return bundleId;
    }

    public static boolean exitApp(){
        return com.zenratra.auth.a.b.c();
    }

    /**
     * Both start as empty strings, so getBundleid and getIdfa return "" rather than null before
     * onApploctionCreated fills them.
     */
    private static String bundleId = "";
    private static String idfa = "";
}
