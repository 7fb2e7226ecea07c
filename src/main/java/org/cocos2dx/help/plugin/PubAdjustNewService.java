/*
 * Keeps persistent counters of ad shows, finished levels, coins spent and seconds played, and
 * turns milestone crossings into named events sent through _adjust.of_track_adjust. Each public
 * entry point (on_resume/on_pause, of_track_event and the ad-show methods) first brings the daily
 * counters up to date with of_check_today. It then bumps the fields, writes everything with
 * of_save, and compares the new values against fixed step thresholds. Lifetime totals live in one
 * SharedPreferences file and daily counts in a file keyed by the day number, while the
 * first-launch time decides which day1/day2/day3 events can still fire. on_resume must run before
 * on_pause so the session length can be measured.
 */
package org.cocos2dx.help.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

class PubAdjustNewService {
	/**
	 * Seconds played on the day held in il_today_number; reloaded from that day's file whenever
	 * the day changes.
	 */
	public long il_second_played_today=0;
	public long il_second_played_total=0;
	/**
	 * Clock reading from DreamPub.of_get_current_time_seconds at first launch; set once in of_read
	 * and used as the start of the day1/day2/day3 windows.
	 */
	public long il_second_time_first=0;
	/**
	 * Lifetime counters; the ad counts include every platform, the facebook and admob ones only
	 * their own. The il_today_ fields below hold the same counts for the current day only.
	 */
	long il_count_ad_inter=0;
	long il_count_ad_video=0;
	long il_count_facebook_inter=0;
	long il_count_facebook_video=0;
	long il_count_admob_inter=0;
	long il_count_admob_video=0;
	long il_today_count_ad_inter=0;
	long il_today_count_ad_video=0;
	long il_today_count_facebook_inter=0;
	long il_today_count_facebook_video=0;
	long il_today_count_admob_inter=0;
	long il_today_count_admob_video=0;

	long il_level_played_all=0;
	long il_today_level_played=0;

	long il_coin_used_all=0;
	long il_today_coin_used=0;
	long il_today_number=0;  // the day that the daily counts belong to

	/**
	 * Clock reading taken in on_resume; of_track_second measures the session length from it.
	 */
	public long il_temp_onresume_second=0;
	PubAdjustNew _adjust = null;
	/**
	 * Loads every counter at once, so _adjust and its _activity must already be usable when this
	 * runs.
	 */
	public PubAdjustNewService(PubAdjustNew obj)
	{
		_adjust = obj;
		of_read();
	}

	public void on_resume()
	{
		il_temp_onresume_second = DreamPub.of_get_current_time_seconds();
	}

	public void on_pause()
	{
		// Adds the time since the last on_resume to the play counters and fires any time
		// milestones it crosses.
		of_track_second();
	}

	// 保存
	private void of_save() {
		// Lifetime totals go to a single file shared by all days, while daily fields are written
		// to their own file below. commit writes synchronously, so counters are on disk before any
		// event is sent.
		SharedPreferences settings = _adjust._activity.getSharedPreferences("pub_adjust_service_save", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = settings.edit();

		mEditor.putLong("il_second_played_total", il_second_played_total);

		mEditor.putLong("il_second_time_first", il_second_time_first);
		mEditor.putLong("il_count_ad_inter", il_count_ad_inter);
		mEditor.putLong("il_count_ad_video", il_count_ad_video);
		mEditor.putLong("il_count_facebook_inter", il_count_facebook_inter);
		mEditor.putLong("il_count_facebook_video", il_count_facebook_video);
		mEditor.putLong("il_count_admob_inter", il_count_admob_inter);
		mEditor.putLong("il_count_admob_video", il_count_admob_video);

		mEditor.putLong("il_level_played_all", il_level_played_all);
		mEditor.putLong("il_coin_used_all", il_coin_used_all);

		mEditor.commit();

		// The daily counts go to the file of the day they were read for; of_check_today moves
		// them on to a new day before anything is counted.
		settings = _adjust._activity.getSharedPreferences("adjust_save_" + il_today_number, Context.MODE_PRIVATE);
		mEditor = settings.edit();

		mEditor.putLong("il_second_played_today", il_second_played_today);

		mEditor.putLong("il_today_count_ad_inter", il_today_count_ad_inter);
		mEditor.putLong("il_today_count_ad_video", il_today_count_ad_video);
		mEditor.putLong("il_today_count_facebook_inter", il_today_count_facebook_inter);
		mEditor.putLong("il_today_count_facebook_video", il_today_count_facebook_video);
		mEditor.putLong("il_today_count_admob_inter", il_today_count_admob_inter);
		mEditor.putLong("il_today_count_admob_video", il_today_count_admob_video);

		mEditor.putLong("il_today_level_played", il_today_level_played);
		mEditor.putLong("il_today_coin_used", il_today_coin_used);
		mEditor.commit();
	}

	// 读取
	private void of_read()
	{
		SharedPreferences settings = _adjust._activity.getSharedPreferences("pub_adjust_service_save", Context.MODE_PRIVATE);
		il_second_played_total = settings.getLong("il_second_played_total", 0);

		il_second_time_first = settings.getLong("il_second_time_first", 0);
		il_count_ad_inter = settings.getLong("il_count_ad_inter", 0);
		il_count_ad_video = settings.getLong("il_count_ad_video", 0);
		il_count_facebook_inter = settings.getLong("il_count_facebook_inter", 0);
		il_count_facebook_video = settings.getLong("il_count_facebook_video", 0);
		il_count_admob_inter = settings.getLong("il_count_admob_inter", 0);
		il_count_admob_video = settings.getLong("il_count_admob_video", 0);

		il_level_played_all = settings.getLong("il_level_played_all", 0);
		il_coin_used_all = settings.getLong("il_coin_used_all", 0);



		// This day number both picks which daily file to load and records which day the loaded
		// counts belong to; a day with no file yet reads as all zeros.
		il_today_number = DreamPub.of_get_today_number();
		settings = _adjust._activity.getSharedPreferences("adjust_save_" + il_today_number, Context.MODE_PRIVATE);
		il_second_played_today = settings.getLong("il_second_played_today", 0);

		il_today_count_ad_inter = settings.getLong("il_today_count_ad_inter", 0);
		il_today_count_ad_video = settings.getLong("il_today_count_ad_video", 0);
		il_today_count_facebook_inter = settings.getLong("il_today_count_facebook_inter", 0);
		il_today_count_facebook_video = settings.getLong("il_today_count_facebook_video", 0);
		il_today_count_admob_inter = settings.getLong("il_today_count_admob_inter", 0);
		il_today_count_admob_video = settings.getLong("il_today_count_admob_video", 0);

		il_today_level_played = settings.getLong("il_today_level_played", 0);
		il_today_coin_used = settings.getLong("il_today_coin_used", 0);

		// A stored value below 1000, including the 0 default, counts as never set: first launch is
		// stamped now and saved at once so later runs keep it.
		if (il_second_time_first < 1000)
		{
			il_second_time_first = DreamPub.of_get_current_time_seconds();
			of_save();
		}
	}


	// Past midnight the daily counts start again from the new day's file.
	private void of_check_today() {
		// of_read also reloads the totals, which match memory because every counter change is
		// saved straight after it is made.
		if (DreamPub.of_get_today_number() != il_today_number) {
			of_read();
		}
	}

	/**
	 * ad_type "inter" or "video" selects which counters grow; any other value changes no counter.
	 * A null argument throws, and the empty catch at the end swallows it.
	 */
	private void of_track_ad_count(String ad_type, String platform){
		try {
			of_check_today();
			if(ad_type.equalsIgnoreCase("inter")){
				il_count_ad_inter+=1;
				il_today_count_ad_inter+=1;
				// "fbidding" is counted as facebook too; platform names are compared ignoring
				// case.
				if(platform.equalsIgnoreCase("facebook") || platform.equalsIgnoreCase("fbidding")) {
					il_count_facebook_inter+=1;
					il_today_count_facebook_inter+=1;
				}
				if(platform.equalsIgnoreCase("admob")) {
					il_count_admob_inter+=1;
					il_today_count_admob_inter+=1;
				}
			}
			if(ad_type.equalsIgnoreCase("video")){
				il_count_ad_video+=1;
				il_today_count_ad_video+=1;
				if(platform.equalsIgnoreCase("facebook") || platform.equalsIgnoreCase("fbidding")) {
					il_count_facebook_video+=1;
					il_today_count_facebook_video+=1;
				}
				if(platform.equalsIgnoreCase("admob")) {
					il_count_admob_video+=1;
					il_today_count_admob_video+=1;
				}
			}
			of_save();

			// Sums across inter and video for the combined checks; e.g. 7 inter plus 3 video gives
			// il_count_ad 10 and sends "ad_all_10".
			long il_count_ad = il_count_ad_inter + il_count_ad_video;
			long il_count_facebook = il_count_facebook_inter + il_count_facebook_video;
			long il_count_admob = il_count_admob_inter + il_count_admob_video;

			long il_today_count_ad = il_today_count_ad_inter + il_today_count_ad_video;
			long il_today_count_facebook = il_today_count_facebook_inter + il_today_count_facebook_video;
			long il_today_count_admob = il_today_count_admob_inter + il_today_count_admob_video;

			if(il_count_ad % 10 == 0) {
				_adjust.of_track_adjust("ad_all_" + il_count_ad);
			}

			if(il_count_admob % 10 == 0) {
				_adjust.of_track_adjust("ad_admob_" + il_count_admob);
			}

			if(il_count_facebook % 10 == 0) {
				_adjust.of_track_adjust("ad_facebook_" + il_count_facebook);
			}

			if (il_today_count_ad % 10 == 0) {
				_adjust.of_track_adjust("ad_today_" + il_today_count_ad);
			}

			if (il_today_count_admob % 10 == 0) {
				_adjust.of_track_adjust("ad_today_admob_" + il_today_count_admob);
			}

			if (il_today_count_facebook % 10 == 0) {
				_adjust.of_track_adjust("ad_today_facebook_" + il_today_count_facebook);
			}

			if (il_count_ad_video % 10 == 0) {
				_adjust.of_track_adjust("ad_video_" + il_count_ad_video);
			}
			if (il_count_admob_video % 10 == 0) {
				_adjust.of_track_adjust("ad_video_admob_" + il_count_admob_video);
			}
			if (il_count_facebook_video % 10 == 0) {
				_adjust.of_track_adjust("ad_video_facebook_" + il_count_facebook_video);
			}

			// Daily video counts step every 5 rather than 10: the 5th, 10th and 15th video of the
			// day send today_video_5, today_video_10 and today_video_15.
			if (il_today_count_ad_video % 5 == 0) {
				_adjust.of_track_adjust("today_video_" + il_today_count_ad_video);
			}
			if (il_today_count_admob_video % 5 == 0) {
				_adjust.of_track_adjust("today_video_admob_" + il_today_count_admob_video);
			}
			if (il_today_count_facebook_video % 5 == 0) {
				_adjust.of_track_adjust("today_video_facebook_" + il_today_count_facebook_video);
			}




			// 第一天的跟踪数量
			long il_currrent_second = (DreamPub.of_get_current_time_seconds() - il_second_time_first);
			// Runs only within 86400 seconds of first launch, using a strict less-than where the
			// level and coin checks use less-or-equal.
			if (il_currrent_second < (24 * 60 * 60)) {
				if(il_count_ad % 10 == 0) {
					_adjust.of_track_adjust("day1_ad_all_" + il_count_ad);
				}

				if(il_count_admob % 10 == 0) {
					_adjust.of_track_adjust("day1_ad_admob_" + il_count_admob);
				}

				if(il_count_facebook % 10 == 0) {
					_adjust.of_track_adjust("day1_ad_facebook_" + il_count_facebook);
				}

				// In the first-day window video counts step by 5, e.g. the 5th video ever sends
				// "day1_ad_video_5".
				if (il_count_ad_video % 5 == 0) {
					_adjust.of_track_adjust("day1_ad_video_" + il_count_ad_video);
				}
				if(il_count_admob_video % 5 == 0) {
					_adjust.of_track_adjust("day1_ad_video_admob_" + il_count_admob_video);
				}
				if(il_count_facebook_video % 5 == 0) {
					_adjust.of_track_adjust("day1_ad_video_facebook_" + il_count_facebook_video);
				}
			}
		} catch (Exception ex) {}
	}

	/**
	 * Level milestones fire on every 5th level; e.g. the 10th level of the day sends
	 * "today_level_played_10".
	 */
	private void of_track_level_add()
	{
		// 关卡次数跟踪
		of_check_today();
		il_level_played_all+=1;
		il_today_level_played+=1;
		of_save();

		if(il_today_level_played % 5 == 0){
			String track_message = "today_level_played_" + il_today_level_played ;
			_adjust.of_track_adjust(track_message);
		}

		// 第一天的跟踪
		long il_currrent_second = (DreamPub.of_get_current_time_seconds() - il_second_time_first);
		// Uses the lifetime level count, which equals the levels played since first launch while
		// still inside the first day.
		if (il_currrent_second <= (24 * 60 * 60)) {
			if(il_level_played_all % 5 == 0){
				String track_message = "day1_level_played_" + il_level_played_all ;
				_adjust.of_track_adjust(track_message);
			}
		}
	}

	/**
	 * of_track_event passes only positive amounts. A milestone fires when this call's amount
	 * carries a counter from below a threshold to at or above it.
	 */
	private void of_track_coin_used(long money_use)
	{
		of_check_today();
		il_coin_used_all+=money_use;
		il_today_coin_used+=money_use;
		of_save();

		// Daily thresholds run from 1000 to 16000 in steps of 1000, and one large spend can cross
		// several; e.g. 800 + 1500 = 2300 sends today_money1_1000 and today_money1_2000.
		for(int i=0;i<=15;i++) {
			long track_point_value = i * 1000 + 1000 ;
			if(il_today_coin_used >= track_point_value && ( il_today_coin_used - money_use) < track_point_value ){
				_adjust.of_track_adjust("today_money1_" + track_point_value);
			}
		}

		long il_currrent_second = (DreamPub.of_get_current_time_seconds() - il_second_time_first);

		if (il_currrent_second <= (24 * 60 * 60)) {
			for(int i=0;i<=15;i++) {
				long track_point_value = i * 1000 + 1000 ;
				if(il_coin_used_all >= track_point_value && ( il_coin_used_all - money_use) < track_point_value ){
					_adjust.of_track_adjust("day1_money1_" + track_point_value);
				}
			}
		}

		// Lifetime thresholds run further, 1000 to 31000; totals past that send nothing more.
		for(int i=0;i<=30;i++) {
			long track_point_value = i * 1000 + 1000 ;
			if(il_coin_used_all >= track_point_value && ( il_coin_used_all - money_use) < track_point_value ){
				_adjust.of_track_adjust("money1_" + track_point_value);
			}
		}
	}
	
	private void of_track_second() {
		try {
			of_check_today();
			long pause_second = DreamPub.of_get_current_time_seconds();
			// Session length; pause_second_2 below is the time elapsed since first launch.
			long pause_second_1 = pause_second - il_temp_onresume_second;

			long pause_second_2 = pause_second - il_second_time_first;
			Log.d("XXXXX", " onPause 当前时间=" + pause_second + "，上一次苏醒的时间=" + il_temp_onresume_second + "，过去了多久=" + pause_second_1 + "，第一次启动的时间=" + il_second_time_first + ",过去了多久=" + pause_second_2);
			// A session of zero or negative length adds nothing and sends nothing.
			if (pause_second_1 > 0) {
				Log.d("XXXXX", "【没有加刚才玩的时间】今天玩了多久=" + il_second_played_today + "，一共玩了多久=" + il_second_played_total);
				// The whole session goes to the day current at pause because of_check_today ran
				// first, so a session crossing midnight counts entirely toward the new day.
				il_second_played_today += pause_second_1;
				il_second_played_total += pause_second_1;
				of_save();
				Log.d("XXXXX", "【加上刚才玩的时间】今天玩了多久=" + il_second_played_today + "，一共玩了多久=" + il_second_played_total);
				// Daily play thresholds every 600 seconds from 600 to 6000; e.g. 500 already
				// played plus an 800 second session gives 1300, crossing 600 and 1200 and sending
				// today_sec_600 and today_sec_1200.
				for (int i = 0; i < 10; i++) {
					long track_point_value = i * 600 + 600;
					if (il_second_played_today >= track_point_value && (il_second_played_today - pause_second_1) < track_point_value) {
						_adjust.of_track_adjust("today_sec_" + track_point_value);
					}
				}
				// The windows overlap, so in the first 24 hours the day1, day2 and day3 checks all
				// run; day1 covers totals 600 to 3600, day2 1800 to 7200, day3 1800 to 10800.
				if (pause_second_2 < 24 * 60 * 60) {
					for (int i = 0; i < 6; i++) {
						long track_point_value = i * 600 + 600;
						if (il_second_played_total >= track_point_value && (il_second_played_total - pause_second_1) < track_point_value) {
							_adjust.of_track_adjust("day1_sec_" + track_point_value);
						}
					}
				}
				if (pause_second_2 < 24 * 2 * 60 * 60) {
					for (int i = 0; i < 4; i++) {
						long track_point_value = i * 1800 + 1800;
						if (il_second_played_total >= track_point_value && (il_second_played_total - pause_second_1) < track_point_value) {
							_adjust.of_track_adjust("day2_sec_" + track_point_value);
						}
					}
				}
				if (pause_second_2 < 24 * 3 * 60 * 60) {
					for (int i = 0; i < 6; i++) {
						long track_point_value = i * 1800 + 1800;
						if (il_second_played_total >= track_point_value && (il_second_played_total - pause_second_1) < track_point_value) {
							_adjust.of_track_adjust("day3_sec_" + track_point_value);
						}
					}
				}
				// 累计游戏小时数，跨过整点时跟踪
				long h1 = (il_second_played_total - pause_second_1) / 3600;
				// Integer division gives whole hours before and after; e.g. 3500 + 200 = 3700
				// gives h1 0 and h2 1 and sends all_hour_01. A session crossing several hours
				// sends only the last one, e.g. all_hour_03.
				long h2 = ( il_second_played_total ) / 3600;
				if (h2 > h1) {
					String track_event_name = "all_hour_" + String.format( "%02d", h2 );
					_adjust.of_track_adjust(track_event_name);
				}
			}
		} catch (Exception ex) { }
	}

	/**
	 * Only level_succ, level_fail and money1_use are acted on, matched ignoring case; other names
	 * do nothing.
	 */
	public void of_track_event(String _event_name, Map _message)
	{
		try 
		{
			// 关卡结束（成功或失败）
			if (_event_name.equalsIgnoreCase("level_succ") || _event_name.equalsIgnoreCase("level_fail")){
				of_track_level_add();
			}
			// 使用金币
			if (_event_name.equalsIgnoreCase("money1_use")){
				// The amount must be a String under key "money1_use", e.g. "250"; a missing,
				// non-String or non-numeric value throws and is printed, and amounts of 0 or less
				// are dropped.
				long money_use = Long.parseLong((String)_message.get("money1_use")); 
				if (money_use > 0) {
					of_track_coin_used(money_use);
				}	
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Counts one interstitial show under ad_platform and fires any ad milestones reached.
	 */
	public void of_track_inter_ad_show(String ad_platform, double admaxRevenue)
	{
		try { of_track_ad_count("inter", ad_platform); } catch (Exception ex) { ex.printStackTrace();}
	}
	
	/**
	 * Counts one rewarded video show under ad_platform and fires any ad milestones reached.
	 */
	public void of_track_reward_ad_show(String ad_platform, double admaxRevenue)
	{
		try { of_track_ad_count("video", ad_platform); } catch (Exception ex) { ex.printStackTrace();}
	}
}
