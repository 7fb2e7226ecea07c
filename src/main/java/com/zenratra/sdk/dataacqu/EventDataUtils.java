/*
 * Static helpers for event collection: a signed request that gets and caches an fid, session and
 * active-day counters, once-per-day checks, a geo lookup, a result-code report, and small parsing
 * and JSON helpers. Many of them read or write the shared EventDataManager.cacheUtils store, so
 * EventDataManager must have set it first; getFid also reads EventDataManager.mContext and
 * versionCode. The network helpers go through HttpUtils and finish in callbacks, so their cache
 * writes and status changes come after the calling method has returned.
 */
package com.zenratra.sdk.dataacqu;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;

import biz2.Geo;

import com.zenratra.sdk.dataacqu.listener.GetFidCallBack;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDataUtils {

    /**
     * Outcome of the last getFid request: -1 before any call and while a request is pending, 1
     * after a cached fid, and 2 after any kind of failure.
     */
    public static int getFidStatus = -1;
    private static final String TAG = "EventDataUtils";

    public static void getFid(String timeStamp, String appid, String did, String bid, String cFid, final GetFidCallBack mGetFidCallBack) {
        // These fields become the JSON body; the same JSONObject is turned into text both for the
        // MD5 in the signature and for the posted body.
        HashMap<String, String> parames = new HashMap<String, String>();
        parames.put("appid", appid);
        parames.put("platform", "1");
        parames.put("did", did);
        parames.put("bid", bid);
        parames.put("fid", cFid);
        if (EventDataManager.mContext != null) {
            // pkg_name is left out when the shared context has not been set.
            parames.put("pkg_name", AppUtils.getPackageName(EventDataManager.mContext));
        }
        parames.put("sdk_version", "2.1.2");
        parames.put("current_version", EventDataManager.versionCode);

        JSONObject jsonObject = new JSONObject(parames);

        String version = EventDataManager.versionCode;

        String nonce = UUID.randomUUID().toString();

        //生成签名串
        String signKey = version +"\u2063" + nonce + "\u2063" + timeStamp + "\u2063" + EncryptUtils.encryptMD5(jsonObject.toString());
        // The signed string is the app version, a fresh random nonce, the caller's timestamp and
        // the body's MD5, joined by a fixed separator; the timestamp, version and nonce are also
        // sent as plain headers beside the x-sign digest.
        String mainSign = EncryptUtils.encryptToSHA(signKey);

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("x-timestamp", timeStamp);
        header.put("x-app-version", version);
        header.put("x-nonce", nonce);
        header.put("x-sign", mainSign);
        header.put("content-type", "application/json;charset=UTF-8");

        // A response that cannot be read is a failure too: the status goes to 2 and the callback
        // hears of it, so a later trackEvents asks again.
        getFidStatus = -1;
        String url = "https://epcfg.vendor.example/sapi/v1/user/login";
        HttpUtils.post(url, header, jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.d("EventDataUtils onFailure: " + e.getMessage());
                getFidStatus = 2;
                if (mGetFidCallBack != null)
                    mGetFidCallBack.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String responseStr = new String(response.responseContent, "utf-8");
                    JSONObject fidJSONObject = new JSONObject(responseStr);
                    String code = fidJSONObject.optString("code");
                    // Success depends only on the string "200" in the body's code field, not on
                    // the HTTP status; the fid is cached under __fid, which isFid later tests.
                    if ("200".equals(code)) {
                        JSONObject data = fidJSONObject.optJSONObject("data");
                        // data must be present when code is "200", or this throws and is caught
                        // below as a failure.
                        String fid = data.optString("fid");
                        EventDataManager.cacheUtils.putString("__fid", fid);
                        getFidStatus = 1;
                        LogUtils.d("EventDataUtils onResponse: code: " + code + " fid: " + fid);
                        if (mGetFidCallBack != null) mGetFidCallBack.onSuccess(fid);
                    } else {
                        LogUtils.d("EventDataUtils onResponse: code: " + code + " msg: " + response.errorMsg);
                        getFidStatus = 2;
                        if (mGetFidCallBack != null)
                            mGetFidCallBack.onFailed("errorCode: " + response.errorCode + " error: " + response.errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(e.getMessage());
                    getFidStatus = 2;
                    if (mGetFidCallBack != null)
                        mGetFidCallBack.onFailed(e.getMessage());
                }
            }
        });
    }

    public static String getVersionName(Context context) {
        // Returns null when the package lookup throws.
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return versionName;
    }

    public static long addSessionId(String session) {
        // The code treats -1 as no stored counter, so the first call stores and returns 1 and
        // later calls return 2, 3 and so on.
        long sessionId = EventDataManager.cacheUtils.getLong(session);
        if (sessionId != -1) {
            sessionId++;
            EventDataManager.cacheUtils.putLong(session, sessionId);
        } else {
            EventDataManager.cacheUtils.putLong(session, 1);
            sessionId = 1;
        }
        return sessionId;
    }

    public static int activiteDays() {
        // Counts the days on which this was called. On the stored day-of-year it returns the
        // stored count unchanged; on any other day it adds one and stores today. Example: count 4
        // stored for day 100 gives 4 on day 100, while a call on day 101 gives 5 and stores day
        // 101.
        int currentday = 0;
        int lastDay = EventDataManager.cacheUtils.getInt("__activite_days", -1);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastDay != -1 && day == lastDay) {
            currentday = EventDataManager.cacheUtils.getInt("__activite_days_count");
        } else {
            // A stored count of zero or below restarts from 0, so the first active day returns 1.
            if (EventDataManager.cacheUtils.getInt("__activite_days_count") > 0) {
                currentday = EventDataManager.cacheUtils.getInt("__activite_days_count");
            }
            currentday++;
            EventDataManager.cacheUtils.putInt("__activite_days_count", currentday);
            EventDataManager.cacheUtils.putInt("__activite_days", day);
        }
        return currentday;
    }

    public static boolean isFirstTimeEveryDay() {
        // Returns true on the first call of each day-of-year and stores that day, then false for
        // later calls that day; it returns false without a cache and true if anything throws.
        try {
            if (EventDataManager.cacheUtils == null) {
                LogUtils.d("EventDataUtils isFirstTimeEveryDay cacheUtils is null.");
                return false;
            }
            int lastDay = EventDataManager.cacheUtils.getInt(
                    "__isFirstTimeEveryDay", -1);
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (lastDay != -1 && currentDay == lastDay) {
                return false;
            }
            EventDataManager.cacheUtils.putInt("__isFirstTimeEveryDay", currentDay);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("EventDataUtils isFirstTimeEveryDay Exception: " + e.getMessage());
            return true;
        }
    }

    public static String getAssetsJson(Application app, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = app.getAssets();
            // Lines are joined without their line breaks, so a multi-line file comes back as one
            // line; any error returns an empty string.
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(am.open(fileName)));
            String next = "";
            while (null != (next = br.readLine())) {
                sb.append(next);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNumeric(String str) {
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        // Digits only; for example "0123" passes, while "12.5" and " 12" fail because the pattern
        // allows no dot or space.
        Pattern pattern = Pattern.compile("^[0-9]*$");
        return pattern.matcher(str).matches();
    }

    public static boolean isDouble(String str) {
        // Digits, then at most one dot, optional digits and an optional d or D: "3", "3.", "3.14"
        // and "3.14d" match, while ".5" and "-1" do not.
        if (!Pattern.compile("[0-9]+[.]{0,1}[0-9]*[dD]{0,1}").matcher(str).matches()) {
            return false;
        }
        return true;
    }

    public static String combinJson(Map<String, Object> bigMap, Map<String, Object> probMap) {
        // The second map is nested under the key props in the first; a props key already in bigMap
        // is replaced, and an error returns an empty string.
        JSONObject big = new JSONObject(bigMap);
        JSONObject prob = new JSONObject(probMap);

        try {
            big.put("props", prob);
            return big.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    public static boolean isTestDeviceDebugModle(Context context) {
        LogUtils.d("[isTestDeviceDebugModle] start check device modle");
        if (context == null) {
            return false;
        }

        try {
            // Debug mode needs a music stream volume of exactly 3 and an installed fixed test
            // package; when that package is absent getApplicationInfo throws, and the catch
            // returns false.
            int current = 0;
            AudioManager mamager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 获取当前音量
            current = mamager.getStreamVolume(AudioManager.STREAM_MUSIC);
            LogUtils.d("[isTestDeviceDebugModle] current = " + current);
            ApplicationInfo ainfo = context.getPackageManager().getApplicationInfo("com.yifans.test.device", PackageManager.GET_UNINSTALLED_PACKAGES);

            boolean isDebugModle = false;
            if (current == 3 && ainfo != null) {
                isDebugModle = true;
            }
            LogUtils.d("[isTestDeviceDebugModle] Device has open debugModle: " + isDebugModle);
            return isDebugModle;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isFirstStartApp() {
        // True while first_start_app has no stored value.
        String startAppTag = EventDataManager.cacheUtils.getString("first_start_app");
        return startAppTag == null;
    }

    public static boolean isFid() {
        // True once getFid has cached an fid; an empty fid from a "200" reply still counts because
        // optString stores "" rather than null.
        return EventDataManager.cacheUtils.getString("__fid") != null;
    }

    public static boolean isGeo() {
        // True once getGeo has stored a country under _geo_cty.
        return EventDataManager.cacheUtils.getString("_geo_cty") != null;
    }

    public static void getGeo() {
        // The body is parsed as a protobuf Geo.Response and only its country is cached; a network
        // failure or a body that does not parse leaves the earlier value.
        String url = "https://spatial.vendor.example/getgeo";
        HttpUtils.get(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DLog.e("geo update onFailure", e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (DLog.isDebug()) {
                        DLog.d("geo update onSuccess");
                    }
                    Geo.Response geo = Geo.Response.parseFrom(response.responseContent);
                    String country = geo.getCty();
                    EventDataManager.cacheUtils.put("_geo_cty", country);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检测sdk是否集成oaid的包
     */
    public static boolean checkOaidClass() {
        // True only when the class can be found by name.
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    public static void sendResultCode(final int dataUrlType, String requestUrl, String resultCode) {
        try {
            // The result code and request URL go out as query parameters of a plain GET.
            String url = "http://203.0.113.10/log?p=1&c=" + resultCode + "&u=" + requestUrl;
            LogUtils.d("EventDataUtils sendResultCode url: " + url);
            HttpUtils.get(url, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    LogUtils.d("EventDataUtils sendEventResultCode onFailure!");
                }

                @Override
                public void onResponse(Response response) {
                    // dataUrlType picks which stored code and URL pair is cleared after the report
                    // gets a response. Type 1 clears the send_eventdata keys, 2 the
                    // send_eventdataip keys, 3 the send_userdata keys and 4 the send_userdataip
                    // keys. Other values clear nothing, and a failed report leaves the pair
                    // stored.
                    if (EventDataManager.cacheUtils != null) {
                        if (dataUrlType == 1) {
                            EventDataManager.cacheUtils.put("send_eventdata_code", "");
                            EventDataManager.cacheUtils.put("send_eventdata_url", "");
                        } else if (dataUrlType == 2) {
                            EventDataManager.cacheUtils.put("send_eventdataip_code", "");
                            EventDataManager.cacheUtils.put("send_eventdataip_url", "");
                        } else if (dataUrlType == 3) {
                            EventDataManager.cacheUtils.put("send_userdata_code", "");
                            EventDataManager.cacheUtils.put("send_userdata_url", "");
                        } else if (dataUrlType == 4) {
                            EventDataManager.cacheUtils.put("send_userdataip_code", "");
                            EventDataManager.cacheUtils.put("send_userdataip_url", "");
                        }
                    }
                    LogUtils.d("EventDataUtils sendResultCode onResponse success: " + response.responseCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("EventDataUtils sendEventResultCode is Exception: " + e.getMessage());
        }
    }
}
