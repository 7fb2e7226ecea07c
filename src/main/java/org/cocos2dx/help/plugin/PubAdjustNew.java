/*
 * Tracks player lifecycle, purchases and ad revenue, and reports them as Adjust events and
 * Firebase Analytics events. Counters are kept in SharedPreferences so they survive restarts. The
 * constructor builds a name-to-Adjust-token table and the ad price buckets, loads saved state and
 * counts a launch. The host then forwards onResume and onPause, which update day counters, save
 * state and hand over to a PubAdjustNewService. Events looked up by name go through
 * of_track_adjust, which applies each entry's repeat rule: once per install, every time, or once
 * per calendar day. Ad revenue is summed into several stored totals, and each is sent and reset
 * when it crosses its own dollar threshold.
 */
package org.cocos2dx.help.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.cocos2dx.cpp.AppActivity;

/**
 * One instance serves one host activity. Its public fields are the in-memory copy of the prefs
 * file named by is_file_saved, and of_save must run after a change for the value to survive a
 * restart.
 */
public class PubAdjustNew {
    /**
     * Created in the constructor with a back-reference to this object; onResume and onPause call
     * it after their own bookkeeping and saving.
     */
    PubAdjustNewService _adjust_service = null;
    /**
     * Lookup table filled once by of_init_data. of_get_by_id scans it in insertion order, so the
     * earliest entry with a matching name wins.
     */
    ArrayList<PubAdjustEvent> list_events = new ArrayList<>();  //全部的事件
    /**
     * Name of the private SharedPreferences file that of_read reads and of_save writes. Renaming
     * it makes every saved counter start again from its default.
     */
    public String is_file_saved =  "pub_adjust_new_info_saved" ;
    //创建数据
    public long il_start_times_oncreate =  0  ;  //oncreate 执行次数
    /**
     * Counts onResume calls across runs; loaded by of_read, written by of_save.
     */
    public long il_start_times_onresume =  0  ;    //onresume 的执行次数
    /**
     * Day number of the first resume, in the year-month-day digit layout that of_get_date decodes.
     * It is 0 until the first onResume, and onResume treats any value under 10000 as unset.
     */
    public long il_date_first =  0  ;    //第一次进入游戏的时间
    /**
     * Day number of the latest onResume. It is compared with yesterday's and today's numbers to
     * decide whether the streak grows, restarts or stays the same.
     */
    public long il_date_last =  0  ;    //进入游戏的时间
    /**
     * Consecutive calendar days with at least one onResume; it drops back to 1 on a day that
     * breaks the streak.
     */
    public long il_date_continue =  0  ;    //连续登录天数
    /**
     * Inclusive count of calendar days from il_date_first to today, recomputed on each new day.
     * Skipped days are counted too, so this is a span rather than a count of days played.
     */
    public long il_date_total =  0  ;    //总共登录天数
    /**
     * Comma-wrapped names of once-per-install events already sent, such as ",a,,b,".
     * of_track_adjust searches it for ",name,".
     */
    public String is_adjust_events_all_once = "" ;  //需要 once 的全部事件
    /**
     * Persisted by of_read and of_save together with the other counters.
     */
    public long il_goon_coin_times_total = 0 ;   //金币继续的总次数

    //user 的用户数据
    public String user_tracktoken = "" ;
    /**
     * Together with user_tracktoken above and the fields below, this holds the Adjust attribution
     * fetched by of_read_adjust_info. An empty string means not yet known, and a non-empty
     * user_creative stops any later fetch.
     */
    public String user_network = "" ;
    public String user_campaign = "" ;
    public String user_adgroup = "" ;
    public String user_creative = "" ;

    //广告的价格设置
    ArrayList<PubDataAdPriceDiv> list_price_div = new ArrayList<>();
    /**
     * One price bucket for ad eCPM. of_get_price_div maps any value in the half-open range
     * [price_begin, price_end) to price_mid, so the accumulated totals use bucket midpoints
     * instead of raw values.
     */
    public class  PubDataAdPriceDiv{
        float price_begin ;
        float price_end ;
        float price_mid ;
        public PubDataAdPriceDiv(float af_begin,float af_end , float af_mid ){
            price_begin = af_begin ;
            price_end = af_end;
            price_mid = af_mid ;
        }
    }

    //广告的ecpm收入。每达到0.1美金就要报送到firebase 和 adjust 后台一次

    Activity _activity ;
    /**
     * The order of calls matters. The event table and price buckets must exist before anything is
     * tracked. of_read must load the saved counters before onCreate increments and saves them, or
     * the launch count would start from zero each time.
     */
    public PubAdjustNew(Activity app){
        _activity = app;

        _adjust_service = new PubAdjustNewService(this);
        // Used by of_track_moneypay, of_add_ad_revenue and of_add_ad_revenue_more for their
        // revenue events.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(_activity);

        of_init_data();
        of_init_price_div_data();
        of_read(); //读取数据
        onCreate();
    }

    /**
     * Assigned in the constructor. The field has no initializer, so its position below the
     * constructor does not overwrite that assignment.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Counts a launch and saves at once. The constructor calls this, so each new instance adds one
     * to the stored count.
     */
    public void onCreate(){
        il_start_times_oncreate += 1;
        of_save();
    }

    /**
     * 用户在游戏（activity）中重新回到 前台
     */
    public void onResume() {
        // Runs on each return to the foreground. The day counters only change on the first resume
        // of a new day. Later resumes on the same day still report the same names, and
        // of_track_adjust's repeat rules drop the duplicates.
        il_start_times_onresume += 1 ;

        // Both numbers come from DreamPub in the same layout as il_date_first and il_date_last, so
        // plain equality compares calendar days.
        long ll_today = DreamPub.of_get_today_number() ;  //保存今天的日期
        long ll_yesterday = DreamPub.of_get_yesterday_number() ;  //昨天天
        //
        if( ll_yesterday == il_date_last  ){
            // Last seen yesterday, so the streak grows by one: a streak of 2 last seen yesterday
            // becomes 3 today.
            il_date_continue += 1 ;  //昨天登录了，连续登录天数就上涨一次 .
            il_date_last = ll_today ; //进入时间更新
        }else if( ll_today != il_date_last  ) {  //如果不包含今天的信息，那么今天属于首次运行
            // Reached after a gap of two or more days, or on the very first run when il_date_last
            // is 0, so the streak restarts at 1. When il_date_last already equals today, neither
            // branch runs and nothing changes.
            il_date_last = ll_today ; //进入时间更新
            il_date_continue = 1 ;
        }

        //il_date_total 的值应该是每天根据之前的数值进行更新 .
        if( il_date_first < 10000 ){  //第一次进入游戏
           // A stored first day under 10000 can only be the 0 default from of_read, so this is the
           // first resume ever. The total starts at 1 and stays 1 for the rest of that day,
           // because the next branch needs a different day.
           il_date_first = ll_today ;
           il_date_total = 1 ;
        }else if( il_date_first != ll_today ) { //今天第一次进入游戏
            // Both day numbers are turned back into Dates at local midnight by of_get_date;
            // eight-digit day numbers fit in an int, so the casts keep their value.
            Date dt_1,dt_2 ;
            dt_1 = of_get_date((int)ll_today) ;
            dt_2 = of_get_date((int)il_date_first) ;

            // Inclusive day count: seconds between the two local midnights, divided by 86400 and
            // rounded, plus 1, so a day made shorter or longer by daylight saving still counts as
            // one. For example, a first day two calendar days before today gives 2*86400/86400 + 1 = 3.
            il_date_total = Math.round( ( ( dt_1.getTime() / 1000 ) -  ( dt_2.getTime() / 1000 ) ) / 86400.0 ) + 1 ;
        }

        // Names are built from the counters. For example, a 3-day streak on the 5th calendar day
        // since the first run gives n_login_continue_3d and n_when_5d.
        String ls_key1 = "n_login_continue_" + il_date_continue  + "d" ;
        String ls_key2 = "n_when_" + il_date_total  + "d"  ;   //这个数值一定向前走
        // of_track_adjust ignores names that are not in list_events and applies the repeat rule of
        // each name it finds. A streak-of-3 entry of type 1 is therefore sent once per install,
        // however often the app resumes.
        of_track_adjust( ls_key1 );
        of_track_adjust( ls_key2 );

        // Checked on every resume once the span reaches 3 days; whether it is sent more than once
        // is left to of_track_adjust.
        if( il_date_total >= 3 ){  //大于3天
            of_track_adjust( "n_than_3d" );
        }

        // Debug trace of the day state after the update.
        String ls_debug =" XXXXX onResume : il_date_total = " + il_date_total + ", il_date_continue = " + il_date_continue ;
         ls_debug +=", il_date_first = " + il_date_first + " , il_date_last = " + il_date_last ;
         ls_debug +=", ll_today = " + ll_today + ", ll_yesterday =" + ll_yesterday ;
         Log.d( "XXXXX" ,ls_debug  );

        // Stores the updated counters before the service is called, so they are on disk even if
        // that call throws.
        of_save();

        _adjust_service.on_resume();
    }

    /**
     * Writes every counter before the service's pause handling runs. This includes attribution
     * fields filled in by the background thread of of_read_adjust_info.
     */
    public void onPause() {
        of_save();
        _adjust_service.on_pause();
    }

    //------------------------------------------------------------------------------------------
    //读取数据
    public void of_read(){
        // Each key falls back to 0 or the empty string on a first run. il_date_first then stays 0,
        // which onResume reads as the first resume ever. The key names must match the ones in
        // of_save exactly.
        SharedPreferences lsp_info =  _activity.getSharedPreferences(is_file_saved, Context.MODE_PRIVATE);
        il_start_times_oncreate = lsp_info.getLong("il_start_times_oncreate", 0 );
        il_start_times_onresume = lsp_info.getLong("il_start_times_onresume", 0 );

        il_date_continue = lsp_info.getLong("il_date_continue", 0 );
        il_date_total = lsp_info.getLong("il_date_total", 0 );

        il_date_first = lsp_info.getLong("il_date_first", 0 ); //第一次进入
        il_date_last = lsp_info.getLong("il_date_last", 0 ); //最后进入时间

        il_goon_coin_times_total  = lsp_info.getLong("il_goon_coin_times_total", 0 );

        // The once-sent list is a single string, so it grows with every distinct once-per-install
        // event sent.
        is_adjust_events_all_once = lsp_info.getString("is_adjust_events_all_once", "");

        user_tracktoken = lsp_info.getString("user_tracktoken", "");
        user_network = lsp_info.getString("user_network", "");
        user_campaign = lsp_info.getString("user_campaign", "");
        user_adgroup = lsp_info.getString("user_adgroup", "");
        user_creative = lsp_info.getString("user_creative", "");
    }
    //保存数据
    public void of_save(){
        // Writes every persisted field through one editor and commits synchronously, so the data
        // is on disk when this returns. The key names mirror those in of_read.
        SharedPreferences.Editor lsp_info =  _activity.getSharedPreferences(is_file_saved, Context.MODE_PRIVATE).edit();
        lsp_info.putLong("il_start_times_oncreate", il_start_times_oncreate);
        lsp_info.putLong("il_start_times_onresume", il_start_times_onresume);

        lsp_info.putLong("il_date_continue", il_date_continue  );
        lsp_info.putLong("il_date_total", il_date_total  );

        lsp_info.putLong("il_date_first", il_date_first  );
        lsp_info.putLong("il_date_last", il_date_last  );

        lsp_info.putLong("il_goon_coin_times_total", il_goon_coin_times_total );

        lsp_info.putString("is_adjust_events_all_once",is_adjust_events_all_once);

        lsp_info.putString("user_tracktoken",user_tracktoken);
        lsp_info.putString("user_network",user_network);
        lsp_info.putString("user_campaign",user_campaign);
        lsp_info.putString("user_adgroup",user_adgroup);
        lsp_info.putString("user_creative",user_creative);

        // commit blocks the calling thread until the write completes, unlike apply.
        lsp_info.commit();
    }


    //用户的来源调查
    public void of_read_adjust_info(){
        // Fetches the Adjust attribution once per install: a non-empty user_creative, loaded by
        // of_read, means it was already fetched. An attribution whose creative is empty leaves the
        // field empty, so the fetch repeats on later calls.
        if( user_creative != null && user_creative.length() > 0 ){
            return;
        }

        try {
            // The lookup and report run on a new thread. This method does not save, so the fields
            // written there are stored by the next of_save on the caller's side, for example in
            // onPause.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //-----------------------------------------------
                        AdjustAttribution jsonObject = Adjust.getAttribution();
                        // If getAttribution returns null, this field read throws, and the catch
                        // below prints the stack trace and skips the rest.
                        user_tracktoken = jsonObject.trackerToken;
                        user_network = jsonObject.network;
                        user_campaign = jsonObject.campaign;
                        user_adgroup = jsonObject.adgroup;
                        user_creative = jsonObject.creative;
                        // Any attribution field may be null. Each is replaced by an empty string
                        // so the length check and string joins below never see null.
                        if( user_tracktoken == null ){
                            user_tracktoken = "";
                        }
                        if( user_network == null ){
                            user_network = "";
                        }
                        if( user_campaign == null ){
                            user_campaign = "";
                        }
                        if( user_adgroup == null ){
                            user_adgroup = "";
                        }
                        if( user_creative == null ){
                            user_creative = "";
                        }

                        //上报用户来源
                        if( user_tracktoken.length() > 1 ) {

                            // Reached only when the tracker token is longer than one character.
                            // The map keys are the field names, and empty strings stand for
                            // unknown parts.
                            HashMap<String, String> adNetworkMap = new HashMap<>();
                            adNetworkMap.put("user_tracktoken", user_tracktoken);
                            adNetworkMap.put("user_network", user_network);
                            adNetworkMap.put("user_campaign", user_campaign);
                            adNetworkMap.put("user_adgroup", user_adgroup);
                            adNetworkMap.put("user_creative", user_creative);

                            // Sent through the same DreamPub user call that of_track_moneypay uses
                            // for the first purchase day.
                            DreamPub.of_static_yifan_track_user_once( adNetworkMap );
                        }

                        //写下通告
                        String ls_info =  "ON_ADJUST_USER_INFO_GET:" + user_tracktoken + DreamPub.pub_dev_key;
                        // Built even when nothing was reported above. It is the prefix followed by
                        // the five fields in field order, joined by DreamPub.pub_dev_key, which
                        // the receiver must split on.
                        ls_info += user_network + DreamPub.pub_dev_key;
                        ls_info += user_campaign + DreamPub.pub_dev_key;
                        ls_info += user_adgroup + DreamPub.pub_dev_key;
                        ls_info += user_creative ;

                        // Sent through AppActivity.buyItemOk, the same channel of_track_moneypay
                        // uses; the two messages differ by their prefix.
                        AppActivity.buyItemOk(ls_info);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }catch ( Exception ex ){
            // Catches failures in starting the thread; failures inside run are caught separately
            // above.
            ex.printStackTrace();
        }

    }


    //------------------------------------------------------------------------------------------

    //输入日期的int , 返回日期的
    public Date of_get_date(int ai_date_int){
        // Decodes a year-month-day digit number into a Date at local midnight. Any value below
        // 10000 counts as unset and yields the current moment instead.
        if( ai_date_int < 10000  ){
            return new Date();
        }

        // For a value of Y*10000 + M*100 + D, the quotient by 10000 gives Y. The remainder M*100 +
        // D then gives M from its hundreds and D from its last two digits.
        int li_year =  ai_date_int / 10000 ;
        int li_month_day = ai_date_int % 10000 ;
        int li_month_int =  li_month_day / 100 ;
        int li_day =  li_month_day % 100  ;
        // The deprecated Date(int,int,int) constructor accepts out-of-range parts and rolls them
        // over, so a month of 13 lands in the next year instead of failing.
        Date ldt_out = new Date( li_year - 1900 , li_month_int - 1 , li_day );  //Date 的年份从1900起算, 月份从0起算
        return ldt_out ;
    }


    //调用adjust 的event数据
    //注意执行事件的条件限制。
    public void of_track_adjust( String as_id ){
        // Sends the Adjust event registered under as_id if the entry's repeat rule allows it. Type
        // 1 sends once per install, type 3 once per calendar day, and any other type on every
        // call. Unknown names are dropped silently.
        Log.d("cztest","launch track 2 " + as_id +  "" );

        // The lookup ignores case; a null or unknown id matches nothing and returns here.
        PubAdjustEvent lev_out = of_get_by_id(as_id);
        if( lev_out == null  ){
           return;
        }

        //检查一下是否应该发送
        if( lev_out.repeat_type == 1 ){  //只发送一次的数据
            // Names are wrapped in commas on both sides, so ",ad_all_10," is not found inside
            // ",ad_all_100,".
            if( is_adjust_events_all_once.indexOf(  "," + lev_out.name + "," ) >=0 ){ //已经发送过了
                return  ;
            }else{
                // The name is recorded and saved before the Adjust call. An empty list becomes
                // ",n_start_1,", then ",n_start_1,,n_start_2,". The stored name is the table's
                // spelling, so ids that differ only in case share one record.
                is_adjust_events_all_once = is_adjust_events_all_once + "," + lev_out.name + ","  ; //已经发送过了
                of_save();
                Log.d("XXXXX" , "XXXXX of_track_adjust: is_adjust_events_all_once = " + is_adjust_events_all_once   );
            }
        }

        if( lev_out.repeat_type == 3 ){  //今天第一次

            long ll_date_today = DreamPub.of_get_today_number() ;
            // Each day gets its own key, today_once_events_ followed by the day number, so a
            // record from yesterday never blocks today's send. Keys from earlier days stay in the
            // file.
            String ls_today_write_key= "today_once_events_" + ll_date_today ;

            String is_today_once_events = "" ;
            // A separate file from is_file_saved; of_read and of_save never touch these per-day
            // keys.
            SharedPreferences lsp_today = _activity.getSharedPreferences("file_today_saved", Context.MODE_PRIVATE);
            {
                String ls_last = lsp_today.getString(ls_today_write_key, "");
                // A missing key already yields the empty default; this check covers a null coming
                // back from the store.
                if (ls_last != null) {
                    is_today_once_events = ls_last;
                }
            }
            // Wrapped in commas as in the once-per-install check above, so a longer name that
            // contains this one does not hold it back.
            if( is_today_once_events.indexOf(  "," + lev_out.name + ","  ) >= 0   ){ //已经发送过了
                return;
            }else{
                // Appended and committed before the send, the same order as for the
                // once-per-install list.
                is_today_once_events = is_today_once_events + "," + lev_out.name + ","  ; //已经发送过了
                SharedPreferences.Editor lsp_info = lsp_today.edit();
                lsp_info.putString( ls_today_write_key, is_today_once_events  );
                lsp_info.commit();
                Log.d("XXXXX" , "XXXXX of_track_adjust: today_once_events " + ls_today_write_key + " = " + is_today_once_events   );
            }
        }

        //开始把数据都发送出去。
        AdjustEvent  ln_event    = new AdjustEvent(lev_out.adjust_id);
        // Reached by type 2 and any other unchecked type, and by types 1 and 3 that passed their
        // check. The event carries only the token, with no revenue or parameters.
        Adjust.trackEvent(ln_event);

        Log.d("ori_ad_facebook", "of_track_adjust:" + as_id + ";" + lev_out.adjust_id );
    }

    //按名称查找事件
    public PubAdjustEvent of_get_by_id(String as_id ){
        // Linear scan of the whole table on each call. It compares names ignoring case and returns
        // the first match, or null when none matches or the table is empty.
        for( int i = 0 ; i < list_events.size()  ; i++  ){
            PubAdjustEvent  lev_test = list_events.get(i);
            if( lev_test.name .equalsIgnoreCase( as_id )  ){  //大小写不敏感
                return lev_test;
            }
        }

        return null;
    }

    /**
     * 第一个参数 : 事件的关键字
     * 第二个参数 : adjust的匹配
     * 第三个参数 : 类型 1=每个事件只发送一次 ; 2=可以重复发送 ; 3=今天只发送一次;
     * 第四个参数 : 效果是多少钱 , 例如购支付的金额
     */
    public class PubAdjustEvent{
        /**
         * Key passed to of_track_adjust, matched ignoring case.
         */
        public String name = "" ;
        /**
         * Adjust token sent by of_track_adjust. Some tokens appear under two names, such as the
         * money1_ and day1_money1_ entries. Either name sends the same Adjust event, but each name
         * keeps its own once-sent record.
         */
        public String adjust_id = "" ;
        public double money_dollar = 0 ;  //钱数是多少
        /**
         * Read by of_track_adjust, which checks only 1 and 3; every other value is sent on each
         * call.
         */
        public int repeat_type = 1 ;  //1=每个事件只发送一次 ; 2=可以重复发送 ; 3=今天只发送一次;
        public String comments = "" ;  //备注


        /**
         * The arguments come in the order name, token, repeat type, amount, comment, which differs
         * from the field order above.
         */
        public PubAdjustEvent( String as_name , String as_adjust , int ai_repeat  , double af_money , String as_comment ){
            this.name = as_name ;
            this.adjust_id = as_adjust ;
            this.money_dollar = af_money ;
            this.repeat_type = ai_repeat ;
            this.comments = as_comment ;
        }
    }

    //获取转入的buy商品的名称。
    public String of_get_buy_name_by_purchaseid( String as_purchase_id ){
        // Maps a store product id to the name of a buy entry in list_events by substring match, or
        // returns the empty string when nothing matches. Every test runs, and a later match
        // overwrites an earlier one. A match at index 0 does not count, because each test needs
        // indexOf > 0. as_purchase_id must not be null.
        String ls_out = "";

        // For example, an id ending in ".coins.0499" contains "coins.0499" at a positive index and
        // yields buy0499.
        if( as_purchase_id.indexOf("coins.0099") > 0  ){
            ls_out =  "buy0099";
        }
        if( as_purchase_id.indexOf("coins.0499") > 0  ){
            ls_out =  "buy0499";
        }
        if( as_purchase_id.indexOf("coins.0999") > 0  ){
            ls_out =  "buy0999";
        }

        if( as_purchase_id.indexOf("coins.1999") > 0  ){
            ls_out =  "buy1999";
        }
        if( as_purchase_id.indexOf("coins.4999") > 0  ){
            ls_out =  "buy4999";
        }
        if( as_purchase_id.indexOf("coins.9999") > 0  ){
            ls_out =  "buy9999";
        }

        // Sales-pack ids are matched together with their price part, so a pack listed at another
        // price gets no name from this group.
        if( as_purchase_id.indexOf("salespack1.0499") > 0  ){
            ls_out =  "buydiscount1";
        }
        if( as_purchase_id.indexOf("salespack2.1999") > 0  ){
            ls_out =  "buydiscount2";
        }
        if( as_purchase_id.indexOf("salespack3.4999") > 0  ){
            ls_out =  "buydiscount3";
        }

        // Coin-pack ids are matched on the pack number between dots, whatever price follows.
        if( as_purchase_id.indexOf(".coinspack0.") > 0  ){
            ls_out =  "buycoinpack0";
        }
        if( as_purchase_id.indexOf(".coinspack1.") > 0  ){
            ls_out =  "buycoinpack1";
        }
        if( as_purchase_id.indexOf(".coinspack2.") > 0  ){
            ls_out =  "buycoinpack2";
        }
        if( as_purchase_id.indexOf(".coinspack3.") > 0  ){
            ls_out =  "buycoinpack3";
        }
        if( as_purchase_id.indexOf(".coinspack4.") > 0  ){
            ls_out =  "buycoinpack4";
        }
        if( as_purchase_id.indexOf(".coinspack5.") > 0  ){
            ls_out =  "buycoinpack5";
        }
        if( as_purchase_id.indexOf(".coinspack6.") > 0  ){
            ls_out =  "buycoinpack6";
        }

        return ls_out;
    }

    /**
     * Records one completed purchase. It increments a stored purchase counter and sends the
     * matching count event. It then takes a dollar amount from the product id and reports it to
     * the user tracker, the game layer and Firebase. Null arguments are treated as empty strings.
     */
    public void of_track_moneypay(String as_transid , String as_purchaseid ){
        if( as_purchaseid == null ){ as_purchaseid = ""; }
        if( as_transid == null  ){  as_transid = "";  }

        //记录付费次数
        SharedPreferences lsp_info =  _activity.getSharedPreferences("pub_adjust_count", Context.MODE_PRIVATE);
        // The count has its own prefs file, separate from is_file_saved. It is committed before
        // any reporting, so a later failure still leaves it advanced.
        long seend_count = lsp_info.getLong("paymoney_count",0 );

        seend_count += 1 ;
        SharedPreferences.Editor lsp_edit =lsp_info.edit();
        lsp_edit.putLong("paymoney_count", seend_count );
        lsp_edit.commit();

        String ls_event_id =  "money_pay_" + seend_count ;
        // Counts 1 to 4 map to money_pay_1 to money_pay_4, and 5 or more to money_pay_5more. All
        // are once-per-install entries, so money_pay_5more is sent only for the fifth purchase.
        if(  seend_count >= 5   ){  ls_event_id = "money_pay_5more"; }

        of_track_adjust( ls_event_id );

        try{
            String ls_money = "0" ;
            // The price is the text after the last dot, read as cents: "x.coins.0499" gives
            // "0499", then 499, then 4.99 dollars. Ids shorter than four characters, ids whose
            // last dot is the first character or absent, and tails that are not numbers all give
            // 0.
            if( as_purchaseid.length() >= 4 ){  //.0999 至少4 个字
                int li_pos = as_purchaseid.lastIndexOf(".");
                if( li_pos > 0 && li_pos < as_purchaseid.length() ){  //如果条件成立
                    ls_money = as_purchaseid.substring(  li_pos + 1 );  //取出最后一个小数点
                }
            }
            //提取小数位,并且交付给 firebase
            float lf_dollar = 0 ;
            // A tail that is not a number leaves lf_dollar at 0 instead of stopping the whole
            // report.
            try {   lf_dollar = Float.parseFloat( ls_money ) ; } catch (NumberFormatException e) {}
            lf_dollar = lf_dollar / 100 ; //实际支付

            //---------------------------------------------------------------------------------------------
            //首次付费日期
            HashMap<String, String> adNetworkMap = new HashMap<>();
            // Today's day number is passed on every purchase, through the same DreamPub user call
            // as the attribution report.
            adNetworkMap.put("purchase_first_date", "" + DreamPub.of_get_today_number() );
            DreamPub.of_static_yifan_track_user_once( adNetworkMap );  //保存一下

            //累加付费次数和金额
            HashMap<String, Object> adnetAdd = new HashMap<>();
            // Adds one purchase and its dollar amount to the user's totals, for example 4.99 for a
            // "0499" tail.
            adnetAdd.put("purchase_times", 1);  //添加方式
            adnetAdd.put("purchase_sum", lf_dollar);  //支付添加的数值
            YFDataAgent.trackUserAdd(adnetAdd);

            //---------------------------------------------------------------------------------------------

            //通知游戏层
            String ls_data = as_purchaseid + DreamPub.pub_dev_key + as_transid + DreamPub.pub_dev_key + ls_money ;

            // The game receives the product id, the transaction id and the raw price text ("0499",
            // not 4.99), joined by DreamPub.pub_dev_key after the ON_PURCHASE_VERIFIED: prefix.
            AppActivity.buyItemOk( "ON_PURCHASE_VERIFIED:" + ls_data );

            //付费总金额
            Bundle params = new Bundle();
            // Firebase gets the amount in dollars with a USD currency code; a purchase whose price
            // could not be read is logged with value 0.
            params.putDouble("value", lf_dollar);
            params.putString("currency", "USD");
            mFirebaseAnalytics.logEvent("Total_Pur_Revenue_001",  params);

        }catch (Exception e){
            // A failure here leaves the stored counter and the count event as they were already
            // sent.
            e.printStackTrace();
        }
    }

    //------------------------------------------------------------------------------------------
    //广告的ecpm收入 逐一发送的数值
    //数字是毫美金--必须是浮点数据，否则出现 0.99 ,变成 0
    void of_init_price_div_data(){
        // Builds the bucket table scanned by of_get_price_div, clearing it first so a repeat call
        // rebuilds it instead of appending. List order is search order: the wide top bucket, then
        // whole-unit, tenth and hundredth buckets, then the bottom one. That is 119 buckets in
        // all.
        list_price_div.clear();

        // Everything from 100 up to 100000 counts as 100; values at or above 100000 fall through
        // every bucket and map to 0.
        list_price_div.add(  new PubDataAdPriceDiv(100 , 100000, 100  ) );  //先手上一个超大单
        // Whole-unit buckets from [1,2) to [99,100), 99 in all. For example, 3.7 falls in [3,4)
        // and counts as 3.5. The bound of 99.5 stops after 99 without relying on exact float
        // equality at 100.
        for( float lf_num = 1 ; lf_num < 99.5f ; ){   //1 的分级
            // The end of each bucket and the start of the next are the same float sum, so
            // neighbouring buckets in this loop meet without a gap.
            float lf_end = lf_num + 1 ;
            list_price_div.add(  new PubDataAdPriceDiv(lf_num , lf_end , lf_num + 0.5f  ) );
            lf_num = lf_num + 1 ;
        }

        // Tenth buckets starting at 0.1, 0.2 and so on up to 0.9, nine in all; 0.37 counts as
        // about 0.35. The 0.95 bound absorbs the rounding drift from adding 0.1f over and over.
        for( float lf_num = 0.1f ; lf_num < 0.95f ; ){
            float lf_end = lf_num + 0.1f ;
            list_price_div.add(  new PubDataAdPriceDiv(lf_num , lf_end , lf_num + 0.05f  ) );
            lf_num = lf_num + 0.1f ;
        }

        // Hundredth buckets starting at 0.01 up to 0.09, nine in all; 0.034 counts as about 0.035.
        // The double bound 0.095 is compared after Java widens the float counter.
        for( float lf_num = 0.01f ; lf_num < 0.095 ; ){
            float lf_end = lf_num + 0.01f ;
            list_price_div.add(  new PubDataAdPriceDiv(lf_num , lf_end , lf_num + 0.005f  ) );
            lf_num = lf_num + 0.01f ;
        }
        // The bottom bucket [0, 0.01) counts as 0.005; negative values match no bucket and map to
        // 0.
        list_price_div.add(  new PubDataAdPriceDiv(0 , 0.01f , 0.005f ) );//加一个最小值

        // Logs the bucket count, 119, and then every bucket for inspection.
        Log.d("XXXXX", "XXXXX list_price_div 列表内容 count = " + list_price_div.size()  );
        for( int i = 0 ; i <  list_price_div.size()  ; i++  ){
            PubDataAdPriceDiv lpd = list_price_div.get( i ) ;
            Log.d("XXXXX", "XXXXX list_price_div " + i + " : begin = " + lpd.price_begin + "  end = " + lpd.price_end + " mid = " + lpd.price_mid  );
        }
    }

    /**
     * Returns the midpoint of the first bucket that holds af_ecpm, or 0 when none does, such as
     * for negative values or values of 100000 and above. Callers treat a result near 0 as nothing
     * to add.
     */
    float of_get_price_div( float af_ecpm ){
        for( int i = 0 ; i < list_price_div.size()  ; i++  ){
            PubDataAdPriceDiv  lpd = list_price_div.get(i);
            if( af_ecpm >= lpd.price_begin && af_ecpm < lpd.price_end ){
                return lpd.price_mid; //区间内返回中间数
            }
        }

        return  0;
    }

    //添加广告收入
    public void of_add_ad_revenue(float af_ecpm ){
        //firebase 数据发送的时候使用的单位是--美金 , USD . 但是我们提供的数据可能是 : 6.224281E-4
        Log.d("XXXXX", "XXXXX of_add_ad_revenue  af_ecpm =  :" + af_ecpm  );
        // Adds one ad's revenue to a stored running total, in units where dividing by 1000 gives
        // dollars. Once the total reaches 0.10 dollars, it logs the total to Firebase, sends a
        // fixed Adjust event and resets. The same raw value is then passed to each threshold in
        // of_add_ad_revenue_more.
        try{
           // Values at or below 0.000001, including 0 and negatives, are dropped before anything
           // is stored or sent, so the threshold totals below never see them.
           if( af_ecpm <= 0.000001f ){
                Log.d("XXXXX", "XXXXX of_add_ad_revenue  zero return :" + af_ecpm  );
                return ;
            }

            //---------------------------------------------------------------
            //开始数据计算
            Log.d("XXXXX", "XXXXX of_add_ad_revenue   new ecpm = " + af_ecpm );
            // The running total is one float in its own prefs file, 0 on first use.
            SharedPreferences lsp_info =  _activity.getSharedPreferences("pub_ad_ecpm_save", Context.MODE_PRIVATE);
            float lf_ecpm_old = lsp_info.getFloat("total_ecpm", 0  );

            float lf_ecpm = lf_ecpm_old + af_ecpm ;
            Log.d("XXXXX", "XXXXX of_add_ad_revenue  total ecpm = " + lf_ecpm );

            //提交数据 , firebase 的单位是美金--注意这个转换
            float lf_dollar = lf_ecpm / 1000 ;
            // A stored 90 plus 6 gives 96, or 0.096 dollars, which is only stored. Another 6 gives
            // 102, or 0.102 dollars, which is sent with value 0.102 and resets the total to 0. The
            // whole total goes into the value, so nothing is carried over.
            if( lf_dollar >= 0.1f  ){ //大于等于0.10 美金就开始发送数据
                //广告总收入
                Bundle params = new Bundle();
                params.putDouble("value", lf_dollar);
                params.putString("currency", "USD");
                mFirebaseAnalytics.logEvent("Total_Ads_Revenue_001",  params);

                //adjust 的登记
                AdjustEvent  lae= new AdjustEvent("6frrct");
                // No revenue is attached; only the count of these events follows the 0.10-dollar
                // crossings. It bypasses of_track_adjust, so no repeat rule applies.
                Adjust.trackEvent( lae ) ;
                Log.d("XXXXX", "XXXXX of_add_ad_revenue  send data   lf_dollar =  " + lf_dollar );

                //数据置零
                lf_ecpm = 0;
            }

            //---------------------------------------------------------------
            SharedPreferences.Editor lsp_edit =lsp_info.edit();
            // Saved on both paths: 0 after a send, the new sum otherwise.
            lsp_edit.putFloat("total_ecpm", lf_ecpm ) ;
            lsp_edit.commit();

            //---------------------------------------------------------------
            //按各个阈值分别累计发送
            of_add_ad_revenue_more( af_ecpm , 0.20f , "002" ,"depb25"  );
            of_add_ad_revenue_more( af_ecpm , 0.30f , "003" ,"ixkji7"  );
            of_add_ad_revenue_more( af_ecpm , 0.40f , "004" ,"62t21x"  );
            of_add_ad_revenue_more( af_ecpm , 0.50f , "005" ,"xadprm"  );
            of_add_ad_revenue_more( af_ecpm , 0.60f , "006" ,"pfdjqa"  );
            of_add_ad_revenue_more( af_ecpm , 0.70f , "007" ,"thah7j"  );
            of_add_ad_revenue_more( af_ecpm , 0.80f , "008" ,"b4iun6"  );
            of_add_ad_revenue_more( af_ecpm , 0.90f , "009" ,"4r7xjk"  );
            of_add_ad_revenue_more( af_ecpm , 1.00f , "010" ,"o2vx7q"  );

            // Cent thresholds from 0.01 to 0.09 dollars; the C prefix keeps their files and
            // Firebase event names apart from those of the tenth thresholds above.
            of_add_ad_revenue_more( af_ecpm , 0.01f , "C01" ,"i6jfx1"  );
            of_add_ad_revenue_more( af_ecpm , 0.02f , "C02" ,"7w5jea"  );
            of_add_ad_revenue_more( af_ecpm , 0.03f , "C03" ,"afmgl8"  );
            of_add_ad_revenue_more( af_ecpm , 0.04f , "C04" ,"lrfee9"  );
            of_add_ad_revenue_more( af_ecpm , 0.05f , "C05" ,"b8fmtu"  );
            of_add_ad_revenue_more( af_ecpm , 0.06f , "C06" ,"wcmp1s"  );
            of_add_ad_revenue_more( af_ecpm , 0.07f , "C07" ,"91ry65"  );
            of_add_ad_revenue_more( af_ecpm , 0.08f , "C08" ,"x06f45"  );
            of_add_ad_revenue_more( af_ecpm , 0.09f , "C09" ,"4thaqe"  );

        }catch ( Exception ex ){
            // A failure stops the remaining threshold calls for this value, while totals already
            // committed stay as they are.
            String ls_stack = ex.toString() ;
            Log.d("XXXXX", "XXXXX of_add_ad_revenue  error =  " + ls_stack );
        }

    }

    //按价格区间累计广告收入，累计达到 af_send_dollar 美金后发送到 firebase 和 adjust 并清零
    public void of_add_ad_revenue_more( float af_ecpm , float af_send_dollar , String as_subfix  , String as_adjust_id ){

        // Uses the same accumulate-and-reset scheme as of_add_ad_revenue, with two differences.
        // The input is first replaced by its bucket midpoint. The stored total and the threshold
        // belong to the call: the file is pub_ad_ecpm_save_ plus as_subfix, and the threshold is
        // af_send_dollar in dollars. Two calls with the same suffix would share one total.
        try{
            //adjust 和 firebase 的结尾地址--这个用于区分到底是谁的数据
            String ls_debug = "XXXXX of_add_ad_revenue_more " + as_subfix + "  " + af_ecpm + " adjustid = " +  as_adjust_id + " " ;
            Log.d( "XXXXX" , ls_debug );

            //---------------------------------------------------------------
            //开始数据计算
            af_ecpm = of_get_price_div( af_ecpm );  //按价格区间取中间值
            // A value that maps to no bucket (negative, or 100000 and above) is skipped here
            // without touching the stored total.
            if( af_ecpm <= 0.000001f ){
                Log.d("XXXXX", ls_debug  + " zero ecpm "  );
                return ;
            }
            Log.d( "XXXXX" , ls_debug + " goon "  );

            //---------------------------------------------------------------
            SharedPreferences lsp_info =  _activity.getSharedPreferences("pub_ad_ecpm_save_" + as_subfix  , Context.MODE_PRIVATE);
            float lf_ecpm_old = lsp_info.getFloat("total_ecpm", 0  );

            // For the 0.01-dollar threshold, an input of 3.7 counts as 3.5. After three such calls
            // the total is 10.5, or 0.0105 dollars, which reaches 0.01, is sent with value 0.0105
            // and resets to 0.
            float lf_ecpm = lf_ecpm_old + af_ecpm ;
            Log.d("XXXXX", "XXXXX of_add_ad_revenue_more " + as_subfix  +  " total ecpm = " + lf_ecpm );

            //提交数据 , firebase 的单位是美金--注意这个转换
            float lf_dollar = lf_ecpm / 1000 ;
            // Compared in dollars, so a threshold of 0.20f needs a total of 200 in the input's
            // units.
            if( lf_dollar >= af_send_dollar   ){ //达到阈值就开始发送数据
                Bundle params = new Bundle();
                params.putDouble("value", lf_dollar);
                params.putString("currency", "USD");
                // The event name joins the prefix and the suffix, for example
                // Total_Ads_Revenue_C01 for suffix C01.
                mFirebaseAnalytics.logEvent("Total_Ads_Revenue_" + as_subfix  ,  params);

                //adjust 的登记
                AdjustEvent  lae= new AdjustEvent( as_adjust_id  );
                // Sent straight to Adjust without of_track_adjust, so there is no once-only check;
                // every crossing sends one event.
                Adjust.trackEvent( lae ) ;
                Log.d("XXXXX", "XXXXX of_add_ad_revenue_more " + as_subfix + "  dollar = " +  lf_dollar );

                //数据置零
                lf_ecpm = 0;
            }

            //---------------------------------------------------------------
            SharedPreferences.Editor lsp_edit =lsp_info.edit();
            // Saved on both paths: 0 after a send, the sum otherwise.
            lsp_edit.putFloat("total_ecpm", lf_ecpm ) ;
            lsp_edit.commit();

        }catch ( Exception ex ){
            String ls_stack = ex.toString() ;
            // On error the total stays as last committed, and only the message is logged.
            Log.d("XXXXX", "XXXXX of_add_ad_revenue  error =  " + ls_stack );
        }


    }

    //------------------------------------------------------------------------------------------
    //adjust 的事件列表
    void of_init_data(){

        //账号的固定数据，以及基础数据
        list_events.add( new PubAdjustEvent(  "launch_count_no_repeat" , "4pai41" , 1, 0,  "游戏启动次数不重复" ));  //不再重复记录了。
        // Fills list_events with every event of_track_adjust can send, as name, Adjust token,
        // repeat type, amount and comment. It appends without clearing and runs once, from the
        // constructor. Some tokens appear under more than one name.
        list_events.add( new PubAdjustEvent(  "launch_count_repeat" , "4cjpe3" , 2, 0,  "游戏启动次数可重复" ));  //可以重复记录数据

        //------------------------------------------------------------------------------------------
        //广告展示次数
        list_events.add( new PubAdjustEvent(  "ad_admob_10" , "q4pzxj" , 1, 0,  "ADMOB展示超XX次" ));
        // Ad show-count milestones, by ad source and overall. They are type 1, so each is sent
        // once per install, however often the count is reported.
        list_events.add( new PubAdjustEvent(  "ad_admob_20" , "trp6z5" , 1, 0,  "ADMOB展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_admob_30" , "1mjw2o" , 1, 0,  "ADMOB展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_admob_50" , "6m8pyy" , 1, 0,  "ADMOB展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_admob_70" , "uy23a6" , 1, 0,  "ADMOB展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_admob_90" , "j3x005" , 1, 0,  "ADMOB展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_10" , "yl0h64" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_100" , "u89nlb" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_110" , "6bqea3" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_120" , "aw9tj0" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_130" , "88vgpv" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_140" , "fhny84" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_150" , "m66k1u" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_20" , "up9ybz" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_30" , "ke5mto" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_40" , "m44lz5" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_50" , "6pfjsd" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_60" , "y7at1t" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_70" , "tblgz8" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_80" , "dur1s6" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_all_90" , "rm88bm" , 1, 0,  "所有广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_facebook_10" , "7npjda" , 1, 0,  "FACEBOOK广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_facebook_20" , "5z57nl" , 1, 0,  "FACEBOOK广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_facebook_30" , "f0yb24" , 1, 0,  "FACEBOOK广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_facebook_50" , "13g7ni" , 1, 0,  "FACEBOOK广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_facebook_70" , "dq7lyv" , 1, 0,  "FACEBOOK广告展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_facebook_90" , "uaa7os" , 1, 0,  "FACEBOOK广告展示超XX次" ));

        // Per-day show-count milestones. They are type 3, so each can be sent again on a new
        // calendar day through the per-day key in of_track_adjust.
        list_events.add( new PubAdjustEvent(  "ad_today_10" , "c4xswr" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_20" , "m7r1yx" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_30" , "x1aa0l" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_40" , "x2tluv" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_50" , "7j0ymq" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_admob_10" , "j9fx3u" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_admob_20" , "nt7jys" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_admob_30" , "kx1tfl" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_admob_40" , "f8ybgb" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_admob_50" , "x955x7" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_facebook_10" , "39argn" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_facebook_20" , "bcq3ts" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_facebook_30" , "sl2f4r" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_facebook_40" , "98o7mt" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "ad_today_facebook_50" , "alpjxb" , 3, 0,  "本日" ));

        // Video show-count milestones, once per install each. Entries are listed in text order of
        // their names, such as _100 before _20, which does not affect lookup.
        list_events.add( new PubAdjustEvent(  "ad_video_10" , "p0mo7a" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_100" , "5crkjz" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_20" , "kkzbda" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_30" , "lspvo9" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_40" , "880zu3" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_50" , "eohjz8" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_60" , "6v1ir2" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_70" , "cajg9n" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_80" , "yjd4y2" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_90" , "2mqr0j" , 1, 0,  "视频展示总量超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_10" , "ge99cs" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_100" , "wwhjwc" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_20" , "mj7ycb" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_30" , "ppwopd" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_40" , "adri1d" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_50" , "szzpn9" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_60" , "tir84h" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_70" , "8mjair" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_80" , "fkff0e" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_admob_90" , "1022nw" , 1, 0,  "ADMOB视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_10" , "c1u8fx" , 1, 0,  "facebook视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_100" , "5dcwnn" , 1, 0,  "facebook视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_20" , "ku74wt" , 1, 0,  "facebook视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_30" , "79v2bo" , 1, 0,  "facebook视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_40" , "kp6c1w" , 1, 0,  "facebook视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_50" , "2bbu5j" , 1, 0,  "facebook视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_60" , "uhv0k6" , 1, 0,  "facebook视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_70" , "9p5y8e" , 1, 0,  "facebook视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_80" , "sqwm7z" , 1, 0,  "facebook视频展示超XX次" ));
        list_events.add( new PubAdjustEvent(  "ad_video_facebook_90" , "tny1q4" , 1, 0,  "facebook视频展示超XX次" ));

        //------------------------------------------------------------------------------------------
        //总共玩的时间
        list_events.add( new PubAdjustEvent(  "all_hour_01" , "sn2jsn" , 1, 0,  "总共玩的时间" ));
        // Total play-time milestones in hours, once per install. Only the listed hours exist: 7 is
        // absent, and the steps widen past 10.
        list_events.add( new PubAdjustEvent(  "all_hour_02" , "fnan6f" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_03" , "uffiae" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_04" , "51nmbe" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_05" , "pqwubr" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_06" , "8e0qgo" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_08" , "2fi9v1" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_10" , "w74r40" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_15" , "vy0qu9" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_20" , "butz9v" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_25" , "fy7b30" , 1, 0,  "总共玩的时间" ));
        list_events.add( new PubAdjustEvent(  "all_hour_30" , "2tvaiy" , 1, 0,  "总共玩的时间" ));

        //------------------------------------------------------------------------------------------
        //第1天的事件
        list_events.add( new PubAdjustEvent(  "day1_ad_admob_10" , "bz4k5z" , 1, 0,  "首日" ));
        // First-day milestones of type 1. The once-only rule comes from the repeat type, and day1
        // is only part of the name; when they are sent depends on the caller.
        list_events.add( new PubAdjustEvent(  "day1_ad_admob_20" , "f8jch0" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_admob_30" , "lu0sbx" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_admob_40" , "9orb2g" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_admob_50" , "ggum30" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_all_10" , "47z33b" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_all_20" , "pd8dmy" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_all_30" , "4ysrpi" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_all_40" , "ss7s3k" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_all_50" , "a7l0tp" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_facebook_10" , "v7dniy" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_facebook_20" , "vmecfm" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_facebook_30" , "bqt3u9" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_facebook_40" , "tees75" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_facebook_50" , "pb1jar" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_10" , "xmq9r8" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_15" , "mhjswj" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_20" , "n3csh6" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_25" , "4gra2q" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_30" , "q8vr5b" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_5" , "g7lpaw" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_admob_10" , "nszk05" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_admob_15" , "r7s6z1" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_admob_20" , "6gljpy" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_admob_25" , "hly8gz" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_admob_30" , "7u73mw" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_admob_5" , "k3nguc" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_facebook_10" , "kfam0z" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_facebook_15" , "s68sd2" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_facebook_20" , "61hblp" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_facebook_25" , "rf916v" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_facebook_30" , "wrpcfc" , 1, 0,  "首日" ));
        list_events.add( new PubAdjustEvent(  "day1_ad_video_facebook_5" , "z34qde" , 1, 0,  "首日" ));

        // First-day level counts in steps of 5, from 5 to 80.
        list_events.add( new PubAdjustEvent(  "day1_level_played_10" , "bowqqm" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_15" , "wr6ibh" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_20" , "shybrr" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_25" , "89729e" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_30" , "hr531i" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_35" , "903w0m" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_40" , "6sfwdb" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_45" , "24cuwj" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_5" , "uad1uj" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_50" , "c64ck1" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_55" , "gh8i4c" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_60" , "q2aoc2" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_65" , "mv6opl" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_70" , "p87tn6" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_75" , "thd8ef" , 1, 0,  "首日玩的关卡数量" ));
        list_events.add( new PubAdjustEvent(  "day1_level_played_80" , "nljeq2" , 1, 0,  "首日玩的关卡数量" ));

        // First-day coin-spend milestones. Their tokens are shared with the money1_ entries of the
        // same amount below, so either name sends the same Adjust event while each keeps its own
        // once-sent record.
        list_events.add( new PubAdjustEvent(  "day1_money1_1000" , "w2hd5k" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_10000" , "6c4ixm" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_11000" , "d5p4ac" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_12000" , "odnhne" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_13000" , "awbulq" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_14000" , "th1w4e" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_15000" , "59tmet" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_2000" , "n3r8ux" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_3000" , "xk6fm6" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_4000" , "xrfa7c" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_5000" , "6hczhs" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_6000" , "d8xi8l" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_7000" , "r0rdti" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_8000" , "jf7ra1" , 1, 0,  "首日金币的耗用" ));
        list_events.add( new PubAdjustEvent(  "day1_money1_9000" , "v14y6o" , 1, 0,  "首日金币的耗用" ));

        // Play-time milestones in seconds for the first day, once per install each; the day2 and
        // day3 groups below follow the same pattern with larger values.
        list_events.add( new PubAdjustEvent(  "day1_sec_600" , "83hpe4" , 1, 0,  "第1天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day1_sec_1200" , "6rl40x" , 1, 0,  "第1天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day1_sec_1800" , "7bx6dv" , 1, 0,  "第1天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day1_sec_2400" , "dyhkx0" , 1, 0,  "第1天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day1_sec_3000" , "fni7r1" , 1, 0,  "第1天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day1_sec_3600" , "pwjwp6" , 1, 0,  "第1天玩的时间" ));

        list_events.add( new PubAdjustEvent(  "day2_sec_1800" , "gp0hnb" , 1, 0,  "第2天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day2_sec_3600" , "usiy5v" , 1, 0,  "第2天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day2_sec_4800" , "syk530" , 1, 0,  "第2天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day2_sec_7200" , "mj8dmm" , 1, 0,  "第2天玩的时间" ));

        list_events.add( new PubAdjustEvent(  "day3_sec_10800" , "71mxwj" , 1, 0,  "第3天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day3_sec_1800" , "u2p6sz" , 1, 0,  "第3天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day3_sec_3600" , "upngry" , 1, 0,  "第3天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day3_sec_4800" , "6t69q7" , 1, 0,  "第3天玩的时间" ));
        list_events.add( new PubAdjustEvent(  "day3_sec_7200" , "btaby0" , 1, 0,  "第3天玩的时间" ));

        //---------------------------------------------------------------------------------------------
        //广告价值累积
        list_events.add( new PubAdjustEvent(  "firebase_ad_0001" , "i6jfx1" , 2, 0,  "广告价值超0.01刀时" ));
        // Ad value thresholds as named type 2 entries. Their tokens are the ones of_add_ad_revenue
        // and of_add_ad_revenue_more send directly; firebase_ad_0010 shares the token of the
        // 0.10-dollar total.
        list_events.add( new PubAdjustEvent(  "firebase_ad_0002" , "7w5jea" , 2, 0,  "广告价值超0.02刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0003" , "afmgl8" , 2, 0,  "广告价值超0.03刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0004" , "lrfee9" , 2, 0,  "广告价值超0.04刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0005" , "b8fmtu" , 2, 0,  "广告价值超0.05刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0006" , "wcmp1s" , 2, 0,  "广告价值超0.06刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0007" , "91ry65" , 2, 0,  "广告价值超0.07刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0008" , "x06f45" , 2, 0,  "广告价值超0.08刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0009" , "4thaqe" , 2, 0,  "广告价值超0.09刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0010" , "6frrct" , 2, 0,  "广告价值超0.1刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0020" , "depb25" , 2, 0,  "广告价值超0.2刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0030" , "ixkji7" , 2, 0,  "广告价值超0.3刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0040" , "62t21x" , 2, 0,  "广告价值超0.4刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0050" , "xadprm" , 2, 0,  "广告价值超0.5刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0060" , "pfdjqa" , 2, 0,  "广告价值超0.6刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0070" , "thah7j" , 2, 0,  "广告价值超0.7刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0080" , "b4iun6" , 2, 0,  "广告价值超0.8刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0090" , "4r7xjk" , 2, 0,  "广告价值超0.9刀时" ));
        list_events.add( new PubAdjustEvent(  "firebase_ad_0100" , "o2vx7q" , 2, 0,  "广告价值超1刀时" ));

        //---------------------------------------------------------------------------------------------
        list_events.add( new PubAdjustEvent(  "money1_1000" , "w2hd5k" , 1, 0,  "money1消耗" ));
        // Overall coin-spend milestones, once per install. Amounts up to 15000 reuse the first-day
        // tokens, while 20000 and 30000 have their own.
        list_events.add( new PubAdjustEvent(  "money1_10000" , "6c4ixm" , 1, 0,  "money1消耗" ));
        list_events.add( new PubAdjustEvent(  "money1_15000" , "59tmet" , 1, 0,  "money1消耗" ));
        list_events.add( new PubAdjustEvent(  "money1_2000" , "n3r8ux" , 1, 0,  "money1消耗" ));
        list_events.add( new PubAdjustEvent(  "money1_20000" , "rbmlol" , 1, 0,  "money1消耗" ));
        list_events.add( new PubAdjustEvent(  "money1_3000" , "xk6fm6" , 1, 0,  "money1消耗" ));
        list_events.add( new PubAdjustEvent(  "money1_30000" , "sfcw82" , 1, 0,  "money1消耗" ));
        list_events.add( new PubAdjustEvent(  "money1_4000" , "xrfa7c" , 1, 0,  "money1消耗" ));
        list_events.add( new PubAdjustEvent(  "money1_5000" , "6hczhs" , 1, 0,  "money1消耗" ));
        list_events.add( new PubAdjustEvent(  "money1_6000" , "d8xi8l" , 1, 0,  "money1消耗" ));
        list_events.add( new PubAdjustEvent(  "money1_8000" , "jf7ra1" , 1, 0,  "money1消耗" ));

        //------------------------------------------------------------------------------------------
        //今天的事件--每天只发送一次
        list_events.add( new PubAdjustEvent(  "today_level_played_10" , "wm0onu" , 3, 0,  "今天玩的关卡数" ));
        // Daily level counts of type 3, each sendable once per calendar day.
        list_events.add( new PubAdjustEvent(  "today_level_played_15" , "3f6fym" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_20" , "gl0355" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_25" , "fom2lj" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_30" , "j350t3" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_35" , "oymonv" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_40" , "x29uew" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_45" , "gkq5dd" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_5" , "q02u1a" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_50" , "1bh7jx" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_55" , "jextn9" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_60" , "i5xszj" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_65" , "yhwb5h" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_70" , "lw7rbb" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_75" , "maxt9n" , 3, 0,  "今天玩的关卡数" ));
        list_events.add( new PubAdjustEvent(  "today_level_played_80" , "n1t9ef" , 3, 0,  "今天玩的关卡数" ));

        // Daily coin-spend milestones, with tokens distinct from the first-day and overall groups.
        list_events.add( new PubAdjustEvent(  "today_money1_1000" , "vu2u9c" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_10000" , "o7xcjc" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_11000" , "ef7qof" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_12000" , "426t97" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_13000" , "rumc3n" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_14000" , "ymoz4t" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_15000" , "oevbkj" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_2000" , "dfosvo" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_3000" , "qt4ftl" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_4000" , "kk689x" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_5000" , "p6v1fp" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_6000" , "hepb99" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_7000" , "xegjso" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_8000" , "pgwlx2" , 3, 0,  "今天耗用的钱币" ));
        list_events.add( new PubAdjustEvent(  "today_money1_9000" , "r9q4am" , 3, 0,  "今天耗用的钱币" ));

        // Daily play-time milestones in seconds, from 600 to 3600.
        list_events.add( new PubAdjustEvent(  "today_sec_1200" , "xvq31t" , 3, 0,  "当日时间超多少秒" ));
        list_events.add( new PubAdjustEvent(  "today_sec_1800" , "w3y9x3" , 3, 0,  "当日时间超多少秒" ));
        list_events.add( new PubAdjustEvent(  "today_sec_2400" , "nvoy4o" , 3, 0,  "当日时间超多少秒" ));
        list_events.add( new PubAdjustEvent(  "today_sec_3000" , "c8f1u0" , 3, 0,  "当日时间超多少秒" ));
        list_events.add( new PubAdjustEvent(  "today_sec_3600" , "uquckk" , 3, 0,  "当日时间超多少秒" ));
        list_events.add( new PubAdjustEvent(  "today_sec_600" , "ermohg" , 3, 0,  "当日时间超多少秒" ));

        // Daily video counts overall; the two groups below split them by source. All are type 3.
        list_events.add( new PubAdjustEvent(  "today_video_10" , "6o60m0" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_15" , "1jfvpj" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_20" , "cgbq8r" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_25" , "3l43oy" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_30" , "4wlzkt" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_5" , "knwt7a" , 3, 0,  "本日" ));

        list_events.add( new PubAdjustEvent(  "today_video_admob_10" , "5yxcxu" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_admob_15" , "tc7ksu" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_admob_20" , "xlkbcv" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_admob_25" , "gt4ze6" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_admob_30" , "s19w7p" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_admob_5" , "ooloj2" , 3, 0,  "本日" ));

        list_events.add( new PubAdjustEvent(  "today_video_facebook_10" , "v68do1" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_facebook_15" , "gzp3pf" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_facebook_20" , "ljq5zv" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_facebook_25" , "paccgv" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_facebook_30" , "6sr6ku" , 3, 0,  "本日" ));
        list_events.add( new PubAdjustEvent(  "today_video_facebook_5" , "2vlkyv" , 3, 0,  "本日" ));

        //------------------------------------------------------------------------------------------
        //付费
        list_events.add(  new PubAdjustEvent(  "money_pay",  "4zt21s" , 2, 0,     "统计付费总金额，注意此项需要在聚合平台中配置。"  ));
        // money_pay_1 to money_pay_4 and money_pay_5more are the names of_track_moneypay builds
        // from its stored count, each once per install.
        list_events.add(  new PubAdjustEvent(  "money_pay_1",   "ree1jg" , 1, 1,  "付过1次的人" ));
        list_events.add(  new PubAdjustEvent(  "money_pay_2",   "w2nruv" , 1, 2,  "付过2次的人" ));
        list_events.add(  new PubAdjustEvent(  "money_pay_3",   "ax0pqb" , 1, 3,  "付过3次的人" ));
        list_events.add(  new PubAdjustEvent(  "money_pay_4",   "dek0b4" , 1, 4,  "付过4次的人" ));
        list_events.add(  new PubAdjustEvent(  "money_pay_5more",   "q2s1zb" , 1, 5,  "付过5次的人" ));

        // Purchase entries under the names of_get_buy_name_by_purchaseid returns. They are type 2,
        // so each buy is sent every time, and the comment field holds the matching product id.
        list_events.add(  new PubAdjustEvent(  "buy0099",     "3nj3uy" , 2, 6,  "g7_tfaa012107001.coins.0099" ));
        list_events.add(  new PubAdjustEvent(  "buy0499",     "4wjuf5" , 2, 7,  "g7_tfaa012107001.coins.0499" ));
        list_events.add(  new PubAdjustEvent(  "buy0999",     "ppsop5" , 2, 8,  "g7_tfaa012107001.coins.0999" ));
        list_events.add(  new PubAdjustEvent(  "buy1999",     "v8zn6f" , 2, 9,  "g7_tfaa012107001.coins.1999" ));
        list_events.add(  new PubAdjustEvent(  "buy4999",     "5qetq1" , 2, 10,  "g7_tfaa012107001.coins.4999" ));
        list_events.add(  new PubAdjustEvent(  "buy9999",     "98sqvv" , 2, 11,  "g7_tfaa012107001.coins.9999" ));
        list_events.add(  new PubAdjustEvent(  "buydiscount1",   "18g8ey" , 2, 12,  "g7_tfaa012107001.salespack1.0499" ));
        list_events.add(  new PubAdjustEvent(  "buydiscount2",   "8yptxc" , 2, 13,  "g7_tfaa012107001.salespack2.1999" ));
        list_events.add(  new PubAdjustEvent(  "buydiscount3",   "yb5tjd" , 2, 14,  "g7_tfaa012107001.salespack3.4999" ));
        list_events.add(  new PubAdjustEvent(  "buycoinpack0",   "gte4qz" , 2, 15,  "g7_tfaa012107001.coinspack0.0199" ));
        list_events.add(  new PubAdjustEvent(  "buycoinpack1",   "t431jz" , 2, 16,  "g7_tfaa012107001.coinspack1.0799" ));
        list_events.add(  new PubAdjustEvent(  "buycoinpack2",   "wb5w5i" , 2, 17,  "g7_tfaa012107001.coinspack2.1699" ));
        list_events.add(  new PubAdjustEvent(  "buycoinpack3",   "ldl8s1" , 2, 18,  "g7_tfaa012107001.coinspack3.2499" ));
        list_events.add(  new PubAdjustEvent(  "buycoinpack4",   "h2voau" , 2, 19,  "g7_tfaa012107001.coinspack4.3999" ));
        list_events.add(  new PubAdjustEvent(  "buycoinpack5",   "msjm1z" , 2, 20,  "g7_tfaa012107001.coinspack5.5999" ));
        list_events.add(  new PubAdjustEvent(  "buycoinpack6",   "p6yv2a" , 2, 21,  "g7_tfaa012107001.coinspack6.8999" ));

        //------------------------------------------------------------------------------------------
        list_events.add( new PubAdjustEvent(  "n_event_goon_coin_done" , "7rzhqj" , 2, 22,  "金币继续游戏" ));
        // Continue and skip actions are sent every time; the home entry below is once per install.
        list_events.add( new PubAdjustEvent(  "n_event_goon_jump_done" , "54y90n" , 2, 23,  "直接过关游戏" ));
        list_events.add( new PubAdjustEvent(  "n_event_home" , "qma89l" , 1, 24,  "进到首页" ));

        //登录的告警
        list_events.add( new PubAdjustEvent(  "n_login_continue_2d" , "53t2i1" , 1, 25,  "连续2天进入游戏" ));
        // Streak entries for 2 to 5 consecutive days, matching the names onResume builds. Other
        // streak lengths have no entry and are dropped by of_track_adjust.
        list_events.add( new PubAdjustEvent(  "n_login_continue_3d" , "gq7gh3" , 1, 26,  "连续3天进入游戏" ));
        list_events.add( new PubAdjustEvent(  "n_login_continue_4d" , "zd3728" , 1, 27,  "连续4天进入游戏" ));
        list_events.add( new PubAdjustEvent(  "n_login_continue_5d" , "s8dlff" , 1, 28,  "连续5天进入游戏" ));

        //------------------------------------------------------------------------------------------
        //开始关卡,只发送一次
        list_events.add( new PubAdjustEvent(  "n_start_1" ,   "ab4wtl" , 1, 29, "开始了第1关" ));
        // Level-start milestones for levels 1 to 100, once per install each. Every level started
        // adds one comma-wrapped name to is_adjust_events_all_once.
        list_events.add( new PubAdjustEvent(  "n_start_2" ,   "ihqnd0" , 1, 30, "开始了第2关" ));
        list_events.add( new PubAdjustEvent(  "n_start_3" ,   "vjn8sp" , 1, 31, "开始了第3关" ));
        list_events.add( new PubAdjustEvent(  "n_start_4" ,   "qancz2" , 1, 32, "开始了第4关" ));
        list_events.add( new PubAdjustEvent(  "n_start_5" ,   "tyx1w8" , 1, 33, "开始了第5关" ));
        list_events.add( new PubAdjustEvent(  "n_start_6" ,   "nrqdjo" , 1, 34, "开始了第6关" ));
        list_events.add( new PubAdjustEvent(  "n_start_7" ,   "yu1ca7" , 1, 35, "开始了第7关" ));
        list_events.add( new PubAdjustEvent(  "n_start_8" ,   "17usf5" , 1, 36, "开始了第8关" ));
        list_events.add( new PubAdjustEvent(  "n_start_9" ,   "pm2erk" , 1, 37, "开始了第9关" ));
        list_events.add( new PubAdjustEvent(  "n_start_10" ,   "9adxv0" , 1, 38, "开始了第10关" ));
        list_events.add( new PubAdjustEvent(  "n_start_11" ,   "hzibjr" , 1, 39, "开始了第11关" ));
        list_events.add( new PubAdjustEvent(  "n_start_12" ,   "aed06b" , 1, 40, "开始了第12关" ));
        list_events.add( new PubAdjustEvent(  "n_start_13" ,   "483a48" , 1, 41, "开始了第13关" ));
        list_events.add( new PubAdjustEvent(  "n_start_14" ,   "mo1szd" , 1, 42, "开始了第14关" ));
        list_events.add( new PubAdjustEvent(  "n_start_15" ,   "w1kkot" , 1, 43, "开始了第15关" ));
        list_events.add( new PubAdjustEvent(  "n_start_16" ,   "ev0mn1" , 1, 44, "开始了第16关" ));
        list_events.add( new PubAdjustEvent(  "n_start_17" ,   "glhb01" , 1, 45, "开始了第17关" ));
        list_events.add( new PubAdjustEvent(  "n_start_18" ,   "9n7vk1" , 1, 46, "开始了第18关" ));
        list_events.add( new PubAdjustEvent(  "n_start_19" ,   "7hfrs2" , 1, 47, "开始了第19关" ));
        list_events.add( new PubAdjustEvent(  "n_start_20" ,   "949313" , 1, 48, "开始了第20关" ));
        list_events.add( new PubAdjustEvent(  "n_start_21" ,   "fu8ttn" , 1, 49, "开始了第21关" ));
        list_events.add( new PubAdjustEvent(  "n_start_22" ,   "ql310w" , 1, 50, "开始了第22关" ));
        list_events.add( new PubAdjustEvent(  "n_start_23" ,   "v0f2g4" , 1, 51, "开始了第23关" ));
        list_events.add( new PubAdjustEvent(  "n_start_24" ,   "jw2akt" , 1, 52, "开始了第24关" ));
        list_events.add( new PubAdjustEvent(  "n_start_25" ,   "5ly1ir" , 1, 53, "开始了第25关" ));
        list_events.add( new PubAdjustEvent(  "n_start_26" ,   "wqaov7" , 1, 54, "开始了第26关" ));
        list_events.add( new PubAdjustEvent(  "n_start_27" ,   "44f6h4" , 1, 55, "开始了第27关" ));
        list_events.add( new PubAdjustEvent(  "n_start_28" ,   "kkng5f" , 1, 56, "开始了第28关" ));
        list_events.add( new PubAdjustEvent(  "n_start_29" ,   "a4gwfs" , 1, 57, "开始了第29关" ));
        list_events.add( new PubAdjustEvent(  "n_start_30" ,   "2isdd6" , 1, 58, "开始了第30关" ));
        list_events.add( new PubAdjustEvent(  "n_start_31" ,   "lvlh9u" , 1, 59, "开始了第31关" ));
        list_events.add( new PubAdjustEvent(  "n_start_32" ,   "fpgfrm" , 1, 60, "开始了第32关" ));
        list_events.add( new PubAdjustEvent(  "n_start_33" ,   "c13j8h" , 1, 61, "开始了第33关" ));
        list_events.add( new PubAdjustEvent(  "n_start_34" ,   "wwga5k" , 1, 62, "开始了第34关" ));
        list_events.add( new PubAdjustEvent(  "n_start_35" ,   "r7ske0" , 1, 63, "开始了第35关" ));
        list_events.add( new PubAdjustEvent(  "n_start_36" ,   "bksqm6" , 1, 64, "开始了第36关" ));
        list_events.add( new PubAdjustEvent(  "n_start_37" ,   "xjn5ny" , 1, 65, "开始了第37关" ));
        list_events.add( new PubAdjustEvent(  "n_start_38" ,   "54tuny" , 1, 66, "开始了第38关" ));
        list_events.add( new PubAdjustEvent(  "n_start_39" ,   "wxe46m" , 1, 67, "开始了第39关" ));
        list_events.add( new PubAdjustEvent(  "n_start_40" ,   "mvcxyt" , 1, 68, "开始了第40关" ));
        list_events.add( new PubAdjustEvent(  "n_start_41" ,   "ve9tlj" , 1, 69, "开始了第41关" ));
        list_events.add( new PubAdjustEvent(  "n_start_42" ,   "naixsr" , 1, 70, "开始了第42关" ));
        list_events.add( new PubAdjustEvent(  "n_start_43" ,   "hiwh4g" , 1, 71, "开始了第43关" ));
        list_events.add( new PubAdjustEvent(  "n_start_44" ,   "5okyvn" , 1, 72, "开始了第44关" ));
        list_events.add( new PubAdjustEvent(  "n_start_45" ,   "hm6ihr" , 1, 73, "开始了第45关" ));
        list_events.add( new PubAdjustEvent(  "n_start_46" ,   "z9krp8" , 1, 74, "开始了第46关" ));
        list_events.add( new PubAdjustEvent(  "n_start_47" ,   "9o6x1s" , 1, 75, "开始了第47关" ));
        list_events.add( new PubAdjustEvent(  "n_start_48" ,   "rhh0kl" , 1, 76, "开始了第48关" ));
        list_events.add( new PubAdjustEvent(  "n_start_49" ,   "w6iknf" , 1, 77, "开始了第49关" ));
        list_events.add( new PubAdjustEvent(  "n_start_50" ,   "i5xnf3" , 1, 78, "开始了第50关" ));
        list_events.add( new PubAdjustEvent(  "n_start_51" ,   "hyubiy" , 1, 79, "开始了第51关" ));
        list_events.add( new PubAdjustEvent(  "n_start_52" ,   "1eczki" , 1, 80, "开始了第52关" ));
        list_events.add( new PubAdjustEvent(  "n_start_53" ,   "80ubx4" , 1, 81, "开始了第53关" ));
        list_events.add( new PubAdjustEvent(  "n_start_54" ,   "kpyuah" , 1, 82, "开始了第54关" ));
        list_events.add( new PubAdjustEvent(  "n_start_55" ,   "hmhuet" , 1, 83, "开始了第55关" ));
        list_events.add( new PubAdjustEvent(  "n_start_56" ,   "j37g6f" , 1, 84, "开始了第56关" ));
        list_events.add( new PubAdjustEvent(  "n_start_57" ,   "97r2jd" , 1, 85, "开始了第57关" ));
        list_events.add( new PubAdjustEvent(  "n_start_58" ,   "f4cxsh" , 1, 86, "开始了第58关" ));
        list_events.add( new PubAdjustEvent(  "n_start_59" ,   "ssmqyt" , 1, 87, "开始了第59关" ));
        list_events.add( new PubAdjustEvent(  "n_start_60" ,   "vg2wjp" , 1, 88, "开始了第60关" ));
        list_events.add( new PubAdjustEvent(  "n_start_61" ,   "y6xaiq" , 1, 89, "开始了第61关" ));
        list_events.add( new PubAdjustEvent(  "n_start_62" ,   "pokcrn" , 1, 90, "开始了第62关" ));
        list_events.add( new PubAdjustEvent(  "n_start_63" ,   "ahsyyy" , 1, 91, "开始了第63关" ));
        list_events.add( new PubAdjustEvent(  "n_start_64" ,   "1rv7wz" , 1, 92, "开始了第64关" ));
        list_events.add( new PubAdjustEvent(  "n_start_65" ,   "mseefk" , 1, 93, "开始了第65关" ));
        list_events.add( new PubAdjustEvent(  "n_start_66" ,   "fg79y1" , 1, 94, "开始了第66关" ));
        list_events.add( new PubAdjustEvent(  "n_start_67" ,   "qh525p" , 1, 95, "开始了第67关" ));
        list_events.add( new PubAdjustEvent(  "n_start_68" ,   "rbyma2" , 1, 96, "开始了第68关" ));
        list_events.add( new PubAdjustEvent(  "n_start_69" ,   "yz76ei" , 1, 97, "开始了第69关" ));
        list_events.add( new PubAdjustEvent(  "n_start_70" ,   "q6sr4i" , 1, 98, "开始了第70关" ));
        list_events.add( new PubAdjustEvent(  "n_start_71" ,   "55w5pt" , 1, 99, "开始了第71关" ));
        list_events.add( new PubAdjustEvent(  "n_start_72" ,   "s43dxd" , 1, 100, "开始了第72关" ));
        list_events.add( new PubAdjustEvent(  "n_start_73" ,   "n8n2z2" , 1, 101, "开始了第73关" ));
        list_events.add( new PubAdjustEvent(  "n_start_74" ,   "nhrvkp" , 1, 102, "开始了第74关" ));
        list_events.add( new PubAdjustEvent(  "n_start_75" ,   "r5hktm" , 1, 103, "开始了第75关" ));
        list_events.add( new PubAdjustEvent(  "n_start_76" ,   "gh3op7" , 1, 104, "开始了第76关" ));
        list_events.add( new PubAdjustEvent(  "n_start_77" ,   "vor8ph" , 1, 105, "开始了第77关" ));
        list_events.add( new PubAdjustEvent(  "n_start_78" ,   "gnsdjb" , 1, 106, "开始了第78关" ));
        list_events.add( new PubAdjustEvent(  "n_start_79" ,   "pmmdtr" , 1, 107, "开始了第79关" ));
        list_events.add( new PubAdjustEvent(  "n_start_80" ,   "vk2fpv" , 1, 108, "开始了第80关" ));
        list_events.add( new PubAdjustEvent(  "n_start_81" ,   "qqkgox" , 1, 109, "开始了第81关" ));
        list_events.add( new PubAdjustEvent(  "n_start_82" ,   "ybsdlc" , 1, 110, "开始了第82关" ));
        list_events.add( new PubAdjustEvent(  "n_start_83" ,   "5bzfve" , 1, 111, "开始了第83关" ));
        list_events.add( new PubAdjustEvent(  "n_start_84" ,   "xi0keh" , 1, 112, "开始了第84关" ));
        list_events.add( new PubAdjustEvent(  "n_start_85" ,   "hnl961" , 1, 113, "开始了第85关" ));
        list_events.add( new PubAdjustEvent(  "n_start_86" ,   "hyhuea" , 1, 114, "开始了第86关" ));
        list_events.add( new PubAdjustEvent(  "n_start_87" ,   "nyk40y" , 1, 115, "开始了第87关" ));
        list_events.add( new PubAdjustEvent(  "n_start_88" ,   "87e8l5" , 1, 116, "开始了第88关" ));
        list_events.add( new PubAdjustEvent(  "n_start_89" ,   "d6ff2y" , 1, 117, "开始了第89关" ));
        list_events.add( new PubAdjustEvent(  "n_start_90" ,   "b09m9z" , 1, 118, "开始了第90关" ));
        list_events.add( new PubAdjustEvent(  "n_start_91" ,   "4dfa22" , 1, 119, "开始了第91关" ));
        list_events.add( new PubAdjustEvent(  "n_start_92" ,   "dnsv1e" , 1, 120, "开始了第92关" ));
        list_events.add( new PubAdjustEvent(  "n_start_93" ,   "eft2zp" , 1, 121, "开始了第93关" ));
        list_events.add( new PubAdjustEvent(  "n_start_94" ,   "3t9841" , 1, 122, "开始了第94关" ));
        list_events.add( new PubAdjustEvent(  "n_start_95" ,   "9wyztf" , 1, 123, "开始了第95关" ));
        list_events.add( new PubAdjustEvent(  "n_start_96" ,   "hqy8px" , 1, 124, "开始了第96关" ));
        list_events.add( new PubAdjustEvent(  "n_start_97" ,   "i8ogp1" , 1, 125, "开始了第97关" ));
        list_events.add( new PubAdjustEvent(  "n_start_98" ,   "c4g435" , 1, 126, "开始了第98关" ));
        list_events.add( new PubAdjustEvent(  "n_start_99" ,   "r1zo6y" , 1, 127, "开始了第99关" ));
        list_events.add( new PubAdjustEvent(  "n_start_100" ,   "z5m2oy" , 1, 128, "开始了第100关" ));

        //------------------------------------------------------------------------------------------
        //视频的统计
        list_events.add( new PubAdjustEvent(  "n_video_all" ,   "vod7mg" , 2, 129, "视频-全部播放次数" ));
        // Video placement counters of type 2, sent on every call.
        list_events.add( new PubAdjustEvent(  "n_video_goon" ,   "d3jtov" , 2, 130, "视频-加5步" ));
        list_events.add( new PubAdjustEvent(  "n_video_goon_freecoin" ,   "8t3bdu" , 2, 131, "视频-继续游戏-免费金币" ));
        list_events.add( new PubAdjustEvent(  "n_video_select" ,   "jnmcwv" , 2, 132, "视频-选道具窗口" ));
        list_events.add( new PubAdjustEvent(  "n_video_7days_double" ,   "nw2h95" , 2, 133, "视频-7日连续登录" ));
        list_events.add( new PubAdjustEvent(  "n_video_spin" ,   "hppu5d" , 2, 134, "视频-转盘" ));
        list_events.add( new PubAdjustEvent(  "n_video_gaming_box" ,   "hj2193" , 2, 135, "视频-游戏中的礼盒" ));
        list_events.add( new PubAdjustEvent(  "n_video_finish_ad_play" ,   "q7jojd" , 2, 136, "视频-游戏结束时弹窗礼盒" ));
        list_events.add( new PubAdjustEvent(  "n_video_finish_double" ,   "mxm11h" , 2, 137, "视频-成功后双倍金币" ));
        list_events.add( new PubAdjustEvent(  "n_video_all_show" ,   "k2hvor" , 2, 138, "SDK调用端统计的视频播放量" ));
        list_events.add( new PubAdjustEvent(  "n_video_all_award" ,   "2m2mwk" , 2, 139, "SDK调用端统计的奖励量" ));
        list_events.add( new PubAdjustEvent(  "n_inter_all" ,   "7xayrx" , 2, 140, "SDK调用端统计的插屏播放量" ));

        // The show counterpart of each placement above, named with a _show suffix and also sent on
        // every call.
        list_events.add( new PubAdjustEvent(  "n_video_goon_show" ,   "h9fpqj" , 2, 141, "视频-加5步（展示）" ));
        list_events.add( new PubAdjustEvent(  "n_video_goon_freecoin_show" ,   "lmx6m1" , 2, 142, "视频-继续游戏-免费金币（展示）" ));
        list_events.add( new PubAdjustEvent(  "n_video_select_show" ,   "kn3l8s" , 2, 143, "视频-选道具窗口（展示）" ));
        list_events.add( new PubAdjustEvent(  "n_video_7days_double_show" ,   "50edqs" , 2, 144, "视频-7日连续登录（展示）" ));
        list_events.add( new PubAdjustEvent(  "n_video_spin_show" ,   "irwjh1" , 2, 145, "视频-转盘（展示）" ));
        list_events.add( new PubAdjustEvent(  "n_video_gaming_box_show" ,   "e0v5l1" , 2, 146, "视频-游戏中的礼盒（展示）" ));
        list_events.add( new PubAdjustEvent(  "n_video_finish_ad_play_show" ,   "hl3we1" , 2, 147, "视频-游戏结束时弹窗礼盒（展示）" ));
        list_events.add( new PubAdjustEvent(  "n_video_finish_double_show" ,   "fu9mwf" , 2, 148, "视频-成功后双倍金币（展示）" ));
    }

}
