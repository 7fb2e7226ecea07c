/*
 * Collects analytics events and user-profile updates, checks them against a per-app field config,
 * stores them in a local database and uploads them to collector servers. init sets the shared
 * statics (cache, application context, server URLs) and should run before any tracking method,
 * because those methods read the statics it sets. Each track call builds one JSON row by merging
 * preset or system fields with the caller's properties, saves it through DBManager and then asks
 * DBManager to send queued rows. Upload pacing comes from a remote strategy (mountNum rows, gap
 * seconds) whose answer starts a repeating timer. The lifecycle hooks onCreate, onPause, onResume
 * and onDestroy record launch and exit events and stop or restart the connectivity listener.
 */
package com.zenratra.sdk.dataacqu.manager;

import android.app.Application;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.dataacqu.listener.GetDataUploadStrategyCallBack;
import com.zenratra.sdk.dataacqu.listener.GetFidCallBack;
import com.zenratra.sdk.dataacqu.sqlite.DBManager;
import com.zenratra.sdk.dataacqu.utils.NetWorkStateReceiver;
import com.zenratra.sdk.dataacqu.utils.NetworkUtils;
import com.zenratra.sdk.dataacqu.utils.NtpTimeTask;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.CacheUtils;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; the instance maps hold the config loaded by readJsonConfig and are only
 * ever added to, never cleared.
 */
public class EventDataManager {
    private static final String TAG = "EventDataManager";

    private static EventDataManager instance;
    /**
     * Seconds the app must stay in the background before onResume records a userexit event;
     * defaults to one hour (60 * 60 = 3600) and is replaced by setExitTime.
     */
    private int time_seconds = 60 * 60;
    /**
     * Background start in NTP-adjusted epoch seconds, set by onPause; it stays 0 until the first
     * pause, so onResume skips the exit check before then.
     */
    private long backgroundTime;
    /**
     * Key-value cache set in init; several methods check it for null, others rely on init having
     * run.
     */
    public static CacheUtils cacheUtils;
    public static Application mContext;
    /**
     * Initial upload endpoints; init replaces both with picks from the pools through getRandomUrl,
     * so these values only apply before init.
     */
    public static String userUrl = "https://log1.collector.example/track/v1/user/";
    public static String eventUrl = "https://log1.collector.example/track/v1/event/";
    public static String versionCode = "";
    /**
     * Rows-per-batch threshold from the upload strategy; volatile so a write from the strategy
     * callback is seen by other threads such as the Timer thread.
     */
    public static volatile int mountNum = 1;
    /**
     * Upload interval in seconds for the repeating timer; kept as is when the server sends a
     * non-positive mount or gap.
     */
    public static volatile int gap = 5;
    /**
     * The user URL is picked from this pool once and cached, while the event URL is picked from
     * the next pool on every init.
     */
    private String[] userServerPool = {"https://log1.collector.example/track/v1/user/", "https://log2.collector.example/track/v1/user/", "https://log3.collector.example/track/v1/user/"};
    private String[] eventServerPool = {"https://log1.collector.example/track/v1/event/", "https://log2.collector.example/track/v1/event/", "https://log3.collector.example/track/v1/event/"};
    /**
     * Field name to type for every custom field met while checking events; it grows across calls,
     * so a key declared for one event also passes the undeclared-field check for any later event.
     */
    private HashMap<String, String> customFieldPropMap = new HashMap<>();
    /**
     * Event id to its field layout array from the custom_prop section; an event id missing here is
     * dropped by trackEvents.
     */
    private HashMap<String, JSONArray> customPropMap = new HashMap<>();
    /**
     * Preset field name to declared type, from the preset_prop section.
     */
    private HashMap<String, String> presetPropMap = new HashMap<>();
    /**
     * User property name to declared type, from the user_custom_prop section.
     */
    private HashMap<String, String> userCustomPropMap = new HashMap<>();
    /**
     * Extra properties merged into the launch row; the next map is merged into the userexit and
     * userlogin rows.
     */
    private HashMap<String, Object> launchPropMap = new HashMap<>();
    private HashMap<String, Object> userexitPropMap = new HashMap<>();
    /**
     * Connectivity receiver, created lazily and registered in onResume, unregistered in onPause.
     */
    private NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static EventDataManager getInstance() {
        if (instance == null) {
            instance = new EventDataManager();
        }
        return instance;
    }
    /**
     * Callback for the fid request; it only logs, so a failed request leaves the fid unset and
     * trackEvents may ask again.
     */
    private GetFidCallBack mGetFidCallBack = new GetFidCallBack() {
        @Override
        public void onSuccess(String fid) {
            LogUtils.d(TAG+" GetFidCallBack onSuccess is fid:"+fid);
        }

        @Override
        public void onFailed(String error) {
            LogUtils.d( TAG+" GetFidCallBack  onFailed:"+error);
        }
    };
    /**
     * Receives the upload strategy; both outcomes start the repeating upload timer, so uploads run
     * even when the config request fails.
     */
    private GetDataUploadStrategyCallBack mGetDataUploadStrategyCallBack = new GetDataUploadStrategyCallBack() {
        @Override
        public void onSuccess(int mount,int gap) {
            LogUtils.d(TAG+" GetDataUploadStrategyCallBack  is onSuccess, mount:  "+mount+" gap: "+gap);
            // Both values must be positive to replace the current ones; e.g. mount 20 with gap 0
            // keeps both old values. The single & evaluates both comparisons but gives the same
            // result as && here.
            if (mount>0&gap>0){
                EventDataManager.mountNum = mount;
                EventDataManager.gap = gap;
            }
            // The parameter gap shadows the static, hence the qualified name; with gap 5 the task
            // first runs after 5000 ms and then every 5000 ms on a daemon Timer.
            new Timer(true).schedule(timerTask,EventDataManager.gap*1000,EventDataManager.gap*1000);
        }

        @Override
        public void onFailed(String error) {
            LogUtils.d(TAG+" GetDataUploadStrategyCallBack  is onFailed: "+error);
            // Uses the current interval, 5 seconds unless an earlier strategy changed it.
            new Timer(true).schedule(timerTask,gap*1000,gap*1000);
        }
    };

    /**
     * Order matters: the cache and context statics come first because getRandomUrl, getFidToServer
     * and the DB calls read them, and DBManager.init precedes any save. A network or appid failure
     * is reported to the callback but does not stop the config read, the first-start user row or
     * the status-code report below.
     */
    public void init(final Application context, final AcquInitCallBack mInitCallBack){
        LogUtils.d(TAG + " => init");
        cacheUtils = CacheUtils.get(context);
        mContext = context;
        DBManager.init(context);
        // 先获取app信息
        AppInfo.getInstance().appinfos(context);
        // 获取随机一个服务器url
        getRandomUrl(userServerPool,eventServerPool);
        // The app id comes only from the cache; it names the assets config file (appid.json) and
        // is the path segment of the strategy request.
        String availableAppid = cacheUtils.getString("EAS_APP_ID");
        if (!NetworkUtils.isNetworkAvailable(context)){
            mInitCallBack.onInitFailed("network exception initialization failed.");
            LogUtils.e(TAG+" init error, Network is unable! ");
        }else {
            // onInitSuccess fires before the fid, strategy and geo requests start, so success here
            // means only that the network was up and an app id was cached.
            if (availableAppid == null){
                mInitCallBack.onInitFailed("appid is null,please configure appid.");
                LogUtils.e(TAG+" init error, appid is null! ");
            }else {
                LogUtils.d(TAG+" init success, start get fid appconfig geo.");
                mInitCallBack.onInitSuccess();
                // A fid is requested only when none is stored locally.
                if (!EventDataUtils.isFid()){
                    // 获取fid
                    getFidToServer("", "", mGetFidCallBack);
                }
                // The strategy answer is what schedules the upload timer, so when this request is
                // not made the periodic upload never starts.
                getAppConfigToServer(availableAppid,mGetDataUploadStrategyCallBack);
                // 获取geo
                EventDataUtils.getGeo();
            }
        }

        // 读取appid.json
        readJsonConfig(context,availableAppid);

        //首次启动app调用user_setonce
        if (EventDataUtils.isFirstStartApp()){
            // On the first launch a user_setonce row of system and preset user fields is queued
            // and sent.
            Map<String, Object> systemMap = UserManager.getInstance().getUserSystemFieldsMap(EventDataManager.mContext);
            systemMap.put(FieldConstant.__DATA_TYPE.getName(),"user_setonce");
            String userJson = EventDataUtils.combinJson(systemMap, UserManager.getInstance().getUserPresetFieldsMap(EventDataManager.mContext, "user_setonce",true));
            //保存
            DBManager.saveUserData("user",userJson);
            //查询数据库发送user数据
            DBManager.queryUsersDatabaseAndSendData();
        }

        // 发送状态码
        sendHistoryStatusCode();
    }


    /**
     * Records one custom event. The row is built and stored only when event_id is declared in the
     * config's custom_prop section; otherwise it is logged and dropped. Property type checks only
     * log and never block the event.
     */
    public void trackEvents(String event_id,  Map<String, Object> propmaps){
        LogUtils.d(TAG+" => trackEvents: "+event_id);

        boolean ret = NetworkUtils.isNetworkAvailable(mContext);
        // Asks for the fid again when the network is up, no fid is stored and the fid status is 2.
        if (ret && !EventDataUtils.isFid()&&EventDataUtils.getFidStatus == 2){
            LogUtils.e(TAG+" the network is normal,not locally fid, and get the FID status of 2 ,repeat request FID !");
            getFidToServer("", "", mGetFidCallBack);
        }
        // A null property map is an event without properties.
        if (propmaps == null){
            propmaps = new HashMap<>();
        }
        // Before readJsonConfig has loaded anything this map is empty, so every event is dropped.
        if (customPropMap.containsKey(event_id)){
            // 检查事件属性
            checkEventProp(event_id,propmaps);
            // 合并字段id、自定义属性,预设属性
            String eventJson = EventDataUtils.combinJson(PresetFieldsManager.getInstance().getPresetFields(event_id), propmaps);
            // 保存数据到数据库
            DBManager.saveEventData(event_id, eventJson);
            // Uploads at once only when DBManager reports enough queued rows for mountNum, as the
            // log below states; otherwise the row waits for the timer task.
            if (DBManager.hasEventsDatabaseToMountNum()){
                DBManager.queryEventsDatabaseAndSendData();
            }else {
                LogUtils.d(TAG+" trackEvents hasEventsDatabaseToMountNum, event data not yet "+mountNum+" data, do not upload data directly.");
            }
        }else {
            LogUtils.e(TAG+" appid.json config,this custom_event is not included: "+event_id+" return!");
        }

    }


    /**
     * Sends only user properties whose values differ from the last cached ones; when nothing
     * changed, no row is queued. For example, passing the same map twice queues a row the first
     * time only.
     */
    public void trackUserSet(Map<String, Object> propmaps){
        LogUtils.d(TAG+" => trackUserSet");

        if (propmaps!=null&&propmaps.size()>0){
            // 检查用户属性
            checkUserProp(propmaps);

            // 合并字段id、自定义属性,预设属性
            // 对照上一次的数据
            Map<String, Object> objectMap = contrastUserMap(propmaps);

            //对比属性有变化的在调用
            if (objectMap != null && objectMap.size() > 0){

                Map<String, Object> systemMap = UserManager.getInstance().getUserSystemFieldsMap(mContext);
                systemMap.put(FieldConstant.__DATA_TYPE.getName(),"user_set");
                Map<String, Object> userPresetFieldsMap = UserManager.getInstance().getUserPresetFieldsMap(mContext,"user_set", false);
                // Changed caller values are added last, so they replace preset fields with the
                // same key.
                userPresetFieldsMap.putAll(objectMap);
                String userJson = EventDataUtils.combinJson(systemMap, userPresetFieldsMap);
                //保存
                LogUtils.d(TAG+" trackUserSet save data to UserDatabase.");
                DBManager.saveUserData("user",userJson);
                //查询数据库发送user数据
                DBManager.queryUsersDatabaseAndSendData();
            }else {
                LogUtils.d(TAG+" trackUserSet contrast user data ,need load data is null");
            }

        }else {
            LogUtils.d(TAG+" trackUserSet  user data is null");
        }
    }

    /**
     * Queues a user_add row with every given property, without comparing against the cache; a null
     * or empty map is ignored.
     */
    public void trackUserAdd(Map<String, Object> propmaps){
        LogUtils.d(TAG+" => trackUserAdd");

        if (propmaps!=null&&propmaps.size()>0){
            // 检查用户属性
            checkUserProp(propmaps);

            // 合并字段id、自定义属性,预设属性
            Map<String, Object> systemMap = UserManager.getInstance().getUserSystemFieldsMap(mContext);
            systemMap.put(FieldConstant.__DATA_TYPE.getName(),"user_add");
            Map<String, Object> userPresetFieldsMap = UserManager.getInstance().getUserPresetFieldsMap(mContext,"user_add", false);
            // putAll after the presets lets caller values replace preset keys of the same name.
            userPresetFieldsMap.putAll(propmaps);
            String userJson = EventDataUtils.combinJson(systemMap, userPresetFieldsMap);
            //保存
            LogUtils.d(TAG+" trackUserAdd save data to UserDatabase.");
            DBManager.saveUserData("user",userJson);
            //查询数据库发送user数据
            DBManager.queryUsersDatabaseAndSendData();
        }else {
            LogUtils.d(TAG+" trackUserAdd  user data is null");
        }
    }

    /**
     * Same flow as trackUserAdd but tagged user_setonce; no once-only rule is applied here, so
     * every call queues a row.
     */
    public void trackUserSetOnce(Map<String, Object> propmaps){
        LogUtils.d(TAG+" => trackUserSetOnce");

        if (propmaps!=null&&propmaps.size()>0){
            // 检查用户属性
            checkUserProp(propmaps);

            // 合并字段id、自定义属性,预设属性
            Map<String, Object> systemMap = UserManager.getInstance().getUserSystemFieldsMap(mContext);
            systemMap.put(FieldConstant.__DATA_TYPE.getName(),"user_setonce");
            Map<String, Object> userPresetFieldsMap = UserManager.getInstance().getUserPresetFieldsMap(mContext,"user_setonce", false);
            userPresetFieldsMap.putAll(propmaps);
            String userJson = EventDataUtils.combinJson(systemMap, userPresetFieldsMap);
            //保存
            LogUtils.d(TAG+" trackUserSetOnce save data to UserDatabase.");
            DBManager.saveUserData("user",userJson);
            //查询数据库发送user数据
            DBManager.queryUsersDatabaseAndSendData();

        }else {
            LogUtils.d(TAG+" trackUserSetOnce  user data is null");
        }
    }
    /**
     * Stores the account and network name, refreshes the fid with them, then queues and sends a
     * userlogin event and a user_set row. A null or empty bid returns before anything is stored.
     */
    public void setLoginAccount(String bid,String network_name){
        LogUtils.d(TAG+" => setLoginAccount bid: "+bid+" ,networkName: "+network_name);

        if (bid == null|| TextUtils.isEmpty(bid)){
            LogUtils.e(TAG+" setLoginAccount bid is null or isEmpty!");
            return;
        }else {
            if (cacheUtils != null){
                //本地保存
                cacheUtils.putString("__network_name",network_name);
                cacheUtils.putString("__bid",bid);


                // 更新fid
                String fid = cacheUtils.getString("__fid");
                LogUtils.d( TAG+" setLoginAccount getFidToServer __bid: "+bid+" __fid: "+fid);
                // A null callback is passed, so the result of this fid request is not logged here.
                getFidToServer(bid, fid,null);

                // 记录登录事件
                DBManager.saveEventData("userlogin", EventDataUtils.combinJson(PresetFieldsManager.getInstance().getPresetFields("userlogin"), userexitPropMap));
                //查询数据库发送event数据
                DBManager.queryEventsDatabaseAndSendData();

                // 重新保存user
                Map<String, Object> systemMap = UserManager.getInstance().getUserSystemFieldsMap(mContext);
                // Re-sends a user_set row built from system and preset fields after the account
                // change.
                systemMap.put(FieldConstant.__DATA_TYPE.getName(),"user_set");
                String userJson = EventDataUtils.combinJson(systemMap, UserManager.getInstance().getUserPresetFieldsMap(mContext, "user_set",true));
                //保存
                DBManager.saveUserData("user",userJson);
                //查询数据库发送user数据
                DBManager.queryUsersDatabaseAndSendData();

            }else {
                LogUtils.d(TAG+" setLoginAccount cacheUtils is null.");
            }
        }
    }
    /**
     * Loads appid.json from assets and fills userCustomPropMap, customPropMap and presetPropMap.
     * Signature mismatches only log, and the file is still loaded. An empty or missing file leaves
     * all three maps empty, which makes trackEvents drop every event.
     */
    private void readJsonConfig(Application context, String availableAppid) {
        String assetsJson = EventDataUtils.getAssetsJson(context, availableAppid + ".json");
        if (!TextUtils.isEmpty(assetsJson)){
            try {
                JSONObject appjson = new JSONObject(assetsJson);
                // optString gives an empty string for a missing key, so absent fields fail the
                // checks below instead of throwing.
                String sign = appjson.optString("sign");
                String create_time = appjson.optString("create_time");
                String version = appjson.optString("version");
                String data_sign = appjson.optString("data_sign");
                String data = appjson.optString("data");

                //加密sign for android
                String signMD5 = EncryptUtils.encryptMD5(availableAppid+"#"+version+"#"+create_time);

                //加密 newData_sign for android
                String data_signMD5 = EncryptUtils.encryptMD5(data);

                // sign must equal the MD5 of appid#version#create_time; e.g. appid A1, version 2
                // and create_time 10 hash the string A1#2#10.
                if (!signMD5.equals(sign)){
                    LogUtils.e(TAG+" readJsonConfig app.json filed is sign no match.");
                }
                // data_sign is checked against the MD5 of the raw data string exactly as stored,
                // before it is parsed.
                if (!data_signMD5.equals(data_sign)){
                    LogUtils.e(TAG+" readJsonConfig app.json filed is data_sign no match,the current JSON file has been modified.");
                }

                // data must itself be JSON object text; if it is not, the JSONException skips all
                // three sections.
                JSONObject dataJson = new JSONObject(data);

                // A section that the config lacks is read as empty.
                JSONArray userCustom = dataJson.optJSONArray("user_custom_prop");
                // A getJSONObject failure inside any loop ends the whole read, keeping only the
                // entries put before it.
                for (int i = 0; userCustom != null && i < userCustom.length(); i++) {
                    JSONObject json = userCustom.getJSONObject(i);
                    String fen = json.optString("f_en");
                    String type = json.optString("f_type");
                    userCustomPropMap.put(fen,type);
                }

                JSONObject customProp = dataJson.optJSONObject("custom_prop");
                // Each key of custom_prop is an event id and its value the layout array; a value
                // that is not an array is stored as null.
                Iterator<String> customProps = customProp != null ? customProp.keys() : Collections.<String>emptyIterator();
                while (customProps.hasNext()){
                    String event_id = customProps.next();
                    JSONArray layout = customProp.optJSONArray(event_id);
                    customPropMap.put(event_id,layout);
                }

                JSONArray preset_propArray = dataJson.optJSONArray("preset_prop");
                for (int i = 0; preset_propArray != null && i < preset_propArray.length(); i++) {
                    JSONObject json = preset_propArray.getJSONObject(i);
                    String fen = json.optString("f_en");
                    String type = json.optString("f_type");

                    // put overwrites by key, so a repeated f_en keeps the last type seen.
                    presetPropMap.put(fen,type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(e.getLocalizedMessage());
            }

        }else {
            LogUtils.e(TAG+" assetsJson is null!");
        }
    }


    /**
     * Checks event properties against the config and only logs problems. It walks the event's
     * custom layout first, then the preset fields, then flags caller keys declared in neither. The
     * caller's map is never changed.
     */
    private void checkEventProp(String event_id,Map<String, Object> propmaps) {
        if (customPropMap.size()>0){
            JSONArray jsonArray = customPropMap.get(event_id);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String f_en = jsonObject.optString("f_en");
                    String f_type = jsonObject.optString("f_type");
                    // Recorded before the type check so that the undeclared-field check further
                    // down accepts this key.
                    customFieldPropMap.put(f_en,f_type);

                    // Types are judged on String.valueOf(value), so strings and numbers go through
                    // the same test.
                    if (propmaps.containsKey(f_en) ){
                        if ("int".equals(f_type)){
                            // 类型判断
                            if (!EventDataUtils.isNumeric(String.valueOf(propmaps.get(f_en)))){
                                LogUtils.e(TAG+" custom_prop: "+f_en+" value type not int！");
                            }
                        }else if ("double".equals(f_type)){
                            // 类型判断
                            if (!EventDataUtils.isDouble(String.valueOf(propmaps.get(f_en)))){
                                LogUtils.e(TAG+" custom_prop: "+f_en+" value type not double！");
                            }
                        }else if ("datetime".equals(f_type)){
                        }
                    }
                } catch (Exception e) {
                    // Each layout entry has its own try, so one bad entry does not stop the rest
                    // from being checked.
                    e.printStackTrace();
                    LogUtils.e(TAG+" Exception:"+e.getLocalizedMessage());
                }

            }
        }else {
            LogUtils.d(TAG+" check customPropMap size is 0 !");
        }

        // Only preset fields the caller actually supplied are type-checked; missing ones are not
        // reported.
        if (presetPropMap.size()>0){
            for (Map.Entry<String, String> preset_prop : presetPropMap.entrySet()) {
                String f_en = preset_prop.getKey();
                if (propmaps.containsKey(f_en)){

                    String f_type = preset_prop.getValue();
                    if ("int".equals(f_type)){
                        // 类型判断
                        if (!EventDataUtils.isNumeric(String.valueOf(propmaps.get(f_en)))){
                            LogUtils.e(TAG+" preset_prop: "+f_en+" value type not int！");
                        }
                    }else if ("double".equals(f_type)){
                        // 类型判断
                        if (!EventDataUtils.isDouble(String.valueOf(propmaps.get(f_en)))){
                            LogUtils.e(TAG+" preset_prop: "+f_en+" value type not double！");
                        }
                    }
                }
            }

        }else {
            LogUtils.d(TAG+" check presetPropMap size is 0 !");
        }

        //检查配置中未声明的字段
        if (propmaps.size()>0){
            Set<String> propmapsKey = propmaps.keySet();
            for (String key : propmapsKey) {
                // A key passes if it is a preset field or any custom field recorded so far,
                // including ones from other events.
                if (presetPropMap.containsKey(key) || customFieldPropMap.containsKey(key)){

                }else {
                    LogUtils.e(TAG+" the current field property: "+key+" ,does not exist in the appid.json config.");
                }
            }
        }
    }

    /**
     * Logs user property keys not declared in user_custom_prop, then type-checks the declared ones
     * the caller supplied; it never rejects or changes the map.
     */
    private void checkUserProp(Map<String, Object> propmaps) {
        if (propmaps.size()>0){
            Set<String> propmapsKey = propmaps.keySet();
            for (String key : propmapsKey) {
                if (userCustomPropMap.containsKey(key) ){

                }else {
                    LogUtils.e(TAG+" the current field property: "+key+" ,does not exist in the userCustomPropMap appid.json config.");
                }
            }

        }
        if (userCustomPropMap.size()>0){
            for (Map.Entry<String, String> preset_prop : userCustomPropMap.entrySet()) {
                String f_en = preset_prop.getKey();
                if (propmaps.containsKey(f_en)){
                    String f_type = preset_prop.getValue();
                    if ("int".equals(f_type)){
                        // 类型判断
                        if (!EventDataUtils.isNumeric(String.valueOf(propmaps.get(f_en)))){
                            LogUtils.e(TAG+" user_custom_prop: "+f_en+" value type not int！");
                        }
                    }else if ("double".equals(f_type)){
                        // 类型判断
                        if (!EventDataUtils.isDouble(String.valueOf(propmaps.get(f_en)))){
                            LogUtils.e(TAG+" user_custom_prop: "+f_en+" value type not double！");
                        }
                    }
                }
            }

        }else {
            LogUtils.d(TAG+" check userCustomPropMap size is 0 !");
        }
    }

    /**
     * Reads the app id and _did from the cache and sends them with bid, fid and the NTP-adjusted
     * epoch seconds; e.g. 5000500 ms with offset -2 gives 5000 - 2 = 4998. cacheUtils must already
     * be set by init.
     */
    private void getFidToServer(String bid, String __fid,GetFidCallBack getFidCallBack) {
        String appid = cacheUtils.getString("EAS_APP_ID");
        // 获取did
        String __did = cacheUtils.getString("_did");
        // ntpTime
        String ntpTime = String.valueOf(System.currentTimeMillis() / 1000+ ServiceNtpClient.getTimeOffset());
        // 发送获取fid
        EventDataUtils.getFid(ntpTime,appid,__did,bid, __fid,getFidCallBack);
    }
    /**
     * Fetches the upload strategy for appid. The callback gets onSuccess only for code 200 with
     * numeric mount and gap under data.eventUpload; any other code, a missing object or a parse
     * error ends in onFailed.
     */
    private void getAppConfigToServer(String appid,final GetDataUploadStrategyCallBack mGetDataUploadStrategyCallBack) {
        HttpUtils.get("https://config.collector.example/sapi/v1/config/" + appid, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (mGetDataUploadStrategyCallBack != null){
                    mGetDataUploadStrategyCallBack.onFailed(" get app data upload strategy is error: "+e.getMessage());
                }
                LogUtils.e(TAG+" getAppConfigToServer is onFailure: "+e.getMessage());
            }
            @Override
            public void onResponse(Response response) {
                try {
                    // The body is decoded as UTF-8 before JSON parsing.
                    String str = new String(response.responseContent, "utf-8");
                    JSONObject json = new JSONObject(str);
                    String code = json.optString("code");
                    if ("200".equals(code)){
                        JSONObject data = json.optJSONObject("data");
                        JSONObject event_upload = data.optJSONObject("eventUpload");
                        String mount = event_upload.optString("mount");
                        String gap = event_upload.optString("gap");
                        // Integer.parseInt throws on an empty or non-numeric string, which the
                        // catch below turns into onFailed.
                        int mountint = Integer.parseInt(mount);
                        int gapint = Integer.parseInt(gap);
                        if (mGetDataUploadStrategyCallBack != null){
                            mGetDataUploadStrategyCallBack.onSuccess(mountint,gapint);
                        }
                    }else {
                        if (mGetDataUploadStrategyCallBack!=null){
                            mGetDataUploadStrategyCallBack.onFailed("get app data upload strategy is onResponse errorCode: "+code);
                        }
                    }
                } catch (Exception e) {
                    // Covers bad JSON, missing data or eventUpload objects and number format
                    // errors alike.
                    e.printStackTrace();
                    LogUtils.e(TAG+" getAppConfigToServer is Exception: "+e.getMessage());
                    if (mGetDataUploadStrategyCallBack!=null) {
                        mGetDataUploadStrategyCallBack.onFailed("getAppConfigToServer is Exception:  "+e.getMessage());
                    }
                }
            }
        });
    }

    // 发送状态码
    private void sendHistoryStatusCode() {
        // Reports, for each of the four cached send channels, the stored URL with its tallied
        // status codes; a channel with no stored URL is skipped.
        if (cacheUtils == null){
            return;
        }
        String send_eventdata_url = cacheUtils.getString("send_eventdata_url");
        if (send_eventdata_url != null && !TextUtils.isEmpty(send_eventdata_url)){
            // The first argument tells the channels apart: 1 and 2 go with the event keys, 3 and 4
            // with the user keys.
            EventDataUtils.sendResultCode(1, send_eventdata_url, getStatusCode(cacheUtils.getString("send_eventdata_code")));
        }
        String send_eventdataip_url = cacheUtils.getString("send_eventdataip_url");
        if (send_eventdataip_url != null && !TextUtils.isEmpty(send_eventdataip_url)){
            EventDataUtils.sendResultCode(2, send_eventdataip_url, getStatusCode(cacheUtils.getString("send_eventdataip_code")));
        }
        String send_userdata_url = cacheUtils.getString("send_userdata_url");
        if (send_userdata_url != null && !TextUtils.isEmpty(send_userdata_url)){
            EventDataUtils.sendResultCode(3, send_userdata_url, getStatusCode(cacheUtils.getString("send_userdata_code")));
        }
        String send_userdataip_url = cacheUtils.getString("send_userdataip_url");
        if (send_userdataip_url != null && !TextUtils.isEmpty(send_userdataip_url)){
            EventDataUtils.sendResultCode(4, send_userdataip_url, getStatusCode(cacheUtils.getString("send_userdataip_code")));
        }

    }
    /**
     * Turns a pipe-separated code list into code|count pairs joined by commas; e.g. 200|500|200
     * gives 200|2 and 500|1 in HashMap iteration order, which is not fixed. A null input throws
     * inside the try and yields an empty string.
     */
    private String getStatusCode(String code) {
        StringBuffer codeResult = new StringBuffer();
        HashMap<String, Integer> bufferHashMap = new HashMap<>();
        try {

            String[] split = code.split("\\|");
            for (int i = 0; i < split.length; i++) {
                // Counts how often each distinct code occurs.
                if (bufferHashMap.get(split[i]) != null ){
                    bufferHashMap.put(split[i],bufferHashMap.get(split[i])+1);
                }else {
                    bufferHashMap.put(split[i],1);
                }
            }
            Set<String> keySet = bufferHashMap.keySet();
            for (String key : keySet) {
                codeResult.append(key);
                codeResult.append("|");
                codeResult.append(bufferHashMap.get(key));
                codeResult.append(",");
            }
            // Drops the trailing comma; an empty result is left as is.
            if (codeResult.length()>0){
                codeResult.deleteCharAt(codeResult.length()-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG+" getStatusCode Exception: "+e.getMessage());
        }
        return codeResult.toString();
    }

    /**
     * Keeps one user URL across launches through the cache but picks a new event URL on every
     * call. Without a cache the user URL keeps its current value.
     */
    private void getRandomUrl(String[] userServerPool, String[] eventServerPool) {
        if (cacheUtils != null){
            String user_random_url = cacheUtils.getString("user_random_url");
            if (user_random_url == null){
                // Math.random is in [0,1), so for a pool of 3 the index is 0, 1 or 2; e.g. 0.7 * 3
                // = 2.1 gives 2.
                int index = (int) (Math.random() * userServerPool.length);
                userUrl = userServerPool[index];
                cacheUtils.put("user_random_url",userUrl);
            }else {
                userUrl = user_random_url;
            }
        }
        int index = (int) (Math.random() * eventServerPool.length);
        eventUrl = eventServerPool[index];

        LogUtils.d(TAG+" getRandomUrl this random(userUrl): "+ userUrl +", this random(eventUrl): "+ eventUrl);
    }
    /**
     * Resets the session id, queues a user_add row on the first call of each day, then records and
     * sends a launch event.
     */
    public void onCreate() {
        LogUtils.d(TAG+" => onCreate");
        if (cacheUtils != null){
            cacheUtils.putLong("__session_id",-1L);
        }

        if (EventDataUtils.isFirstTimeEveryDay()){
            //每天首次调用user_add
            Map<String, Object> systemMap = UserManager.getInstance().getUserSystemFieldsMap(mContext);
            systemMap.put(FieldConstant.__DATA_TYPE.getName(),"user_add");
            String userJson = EventDataUtils.combinJson(systemMap, UserManager.getInstance().getUserPresetFieldsMap(EventDataManager.mContext, "user_add",true));
            //保存
            DBManager.saveUserData("user",userJson);
            //查询数据库发送user数据
            DBManager.queryUsersDatabaseAndSendData();
        }

        //启动app触发launch
        DBManager.saveEventData("launch", EventDataUtils.combinJson(PresetFieldsManager.getInstance().getPresetFields("launch"), launchPropMap));
        DBManager.queryEventsDatabaseAndSendData();

    }

    /**
     * Turns debug logging on or off through LogUtils.
     */
    public void setLogSwitch(boolean debug) {
        LogUtils.d(TAG+" => setLogSwitch: "+debug);
        LogUtils.setDebug(debug);
    }
    /**
     * Sets the background threshold in seconds used by onResume; with 0, any resume after a pause
     * records userexit as long as the clock has not gone back.
     */
    public void setExitTime(int time_seconds) {
        LogUtils.d(TAG+" => setExitTime: "+time_seconds);
        this.time_seconds = time_seconds;
    }
    /**
     * Stores when the app went to the background, clears the NTP pull flag so the next resume
     * fetches again, and stops listening for connectivity changes.
     */
    public void onPause() {
        LogUtils.d(TAG+" => onPause ");
        backgroundTime = System.currentTimeMillis() / 1000+ServiceNtpClient.getTimeOffset();

        // 重置拉取时间
        if (cacheUtils != null){
            cacheUtils.putBoolean("is_pull_ntptime",false);
        }
        // 关闭网络监听
        if (netWorkStateReceiver != null) {
            // Pairs with the registration in onResume; calls must alternate, since Android throws
            // IllegalArgumentException when unregistering a receiver that is not registered.
            mContext.unregisterReceiver(netWorkStateReceiver);
        }
    }

    /**
     * Records userexit when the background stay reached time_seconds, refreshes NTP time on a
     * one-shot thread and registers the connectivity receiver.
     */
    public void onResume() {
        LogUtils.d(TAG+" => onResume");
        if (backgroundTime >0){
            long currentTime = System.currentTimeMillis() / 1000+ServiceNtpClient.getTimeOffset();
            long useTime = currentTime - backgroundTime;
            // e.g. paused at 1000 s and resumed at 4700 s gives 3700, which reaches the default
            // 3600 and records userexit; a gap of 3599 would not.
            if (useTime >= time_seconds ){
                LogUtils.d(TAG+" backgroundTime: "+useTime+"s sdk burying point userexit.");
                // 合并字段id、自定义属性,预设属性
                DBManager.saveEventData("userexit", EventDataUtils.combinJson(PresetFieldsManager.getInstance().getPresetFields("userexit"), userexitPropMap));
                //查询数据库发送event数据
                DBManager.queryEventsDatabaseAndSendData();

            }
        }
        // 拉取ntp时间
        NtpTimeTask ntpTimeTask = new NtpTimeTask();
        // A new single-thread executor on each resume; shutdown still lets the submitted task run
        // to the end.
        ExecutorService ntpTimeTaskTrying = Executors.newSingleThreadExecutor();
        ntpTimeTaskTrying.submit(ntpTimeTask);
        // Its thread ends once the pull is done.
        ntpTimeTaskTrying.shutdown();

        // 开启网络监听
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A registration on each resume is why onPause must unregister first.
        mContext.registerReceiver(netWorkStateReceiver, intentFilter);
    }

    /**
     * Records and sends a userexit event whatever the background time, then resets the session id.
     */
    public void onDestroy() {
        LogUtils.d(TAG+" => onDestroy");
        // 合并字段id、自定义属性,预设属性
        DBManager.saveEventData("userexit", EventDataUtils.combinJson(PresetFieldsManager.getInstance().getPresetFields("userexit"), userexitPropMap));
        //查询数据库发送event数据
        DBManager.queryEventsDatabaseAndSendData();

        if (cacheUtils != null){
            cacheUtils.putInt("__session_id",-1);
        }

    }

    /**
     * One shared task for the upload timer; it sends queued event rows when the network is up and
     * skips the round otherwise, leaving rows for the next run. User rows are sent from the track
     * methods, not here.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            LogUtils.d(TAG+" gaps time: "+ gap +", it's already here query user and event data send to server.");
            // 此处自动检测是否有网络
            boolean availableNetwork = NetworkUtils.isNetworkAvailable(mContext);
            if (!availableNetwork){
                LogUtils.e(TAG+" timerTask isNetworkAvailable is error ->return! ");
            }else {
                DBManager.queryEventsDatabaseAndSendData();
            }
        }
    };


    /**
     * 用于比对 自定义用户属性 和缓存中的是否有变化，有变化就反回变化的部分，并更新缓存
     */
    public synchronized Map<String, Object> contrastUserMap(Map<String, Object> newMap) {
        LogUtils.d(TAG+" => contrastUserMap: "+ newMap);
        // Null or empty input is returned as is. Otherwise the result holds only new or changed
        // keys; e.g. cache {level=3, vip=true} and input {level=4, vip=true, city=A} give
        // {level=4, city=A} and a cache of {level=4, vip=true, city=A}.
        if (newMap!=null&&newMap.size()>0){
            // Reads the last sent custom user properties; before the first write nothing is
            // cached, which the null branch below handles.
            HashMap<String, Object> lastUserFieldsMap = (HashMap<String, Object>) cacheUtils.getSerializable("dataacqu_user_custom_prop");
            HashMap<String, Object> netWorkMap = new HashMap<>();
            boolean isNeedUpdata = false;
            for (Map.Entry<String, Object> newUser : newMap.entrySet()) {
                String newkey = newUser.getKey();
                Object newValue = newUser.getValue();
                if (lastUserFieldsMap != null){
                    if (lastUserFieldsMap.containsKey(newkey)){
                        // 字段存在,对比数据
                        if (!Objects.equals(newValue, lastUserFieldsMap.get(newkey))){
                            LogUtils.d(TAG+" => contrastUserMap: user fields has change");
                            netWorkMap.put(newkey,newValue);
                            lastUserFieldsMap.put(newkey,newValue);
                            isNeedUpdata = true;
                        }
                    }else {
                        LogUtils.d(TAG+" => contrastUserMap: add new user field");
                        netWorkMap.put(newkey,newValue);
                        lastUserFieldsMap.put(newkey,newValue);
                        isNeedUpdata = true;
                    }
                }else {
                    LogUtils.d(TAG+" => contrastUserMap: lastUserFieldsMap is null");
                    // First use: the cache map is created here and every key counts as new.
                    lastUserFieldsMap = new HashMap<>();
                    lastUserFieldsMap.put(newkey,newValue);
                    netWorkMap.put(newkey,newValue);
                    isNeedUpdata = true;
                }

            }
            // The cache is written only when something changed, so repeated identical calls leave
            // it untouched.
            if (isNeedUpdata){
                cacheUtils.putSerializable("dataacqu_user_custom_prop",lastUserFieldsMap);
            }
            LogUtils.d(TAG+" => contrastUserMap result: "+ netWorkMap.toString());
            return netWorkMap;
        }else {
            return newMap;
        }
    }
}
