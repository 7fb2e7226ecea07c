/*
 * Runs one app session under Robolectric and prints what each side received. The session starts
 * the app through GameRun, shows a video and an interstitial when the plugins allow them, tracks a
 * purchase and a level event, then pauses and stops the activity. After each phase, waitForServer
 * gives the SDK time to finish its requests to the CollectorStandIn server.
 */
package org.cocos2dx.cpp;

import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.server.CollectorStandIn;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.GameRun;
import org.cocos2dx.help.plugin.MaxAdHelper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the stand-in collector server, as a device would:
 * PubApplication from the manifest, then AppActivity through resume and pause, with the game
 * calling the plugins in between. Prints what the game and the server received.
 * Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private static CollectorStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Read as in DataSdkJobsTest: geo "DE", mountNum 1, gap 2 and no NTP offset.
        server = CollectorStandIn.start("DE", 1, 2, 0);
        System.setProperty("zenratra.server", server.address());
    }

    @Test
    public void run() throws Exception {
        GameRun.reset();
        GameRun.launch();
        waitForServer();

        // Each ad is shown only if the plugin says it can be.
        if (MaxAdHelper.of_can_show_video("shop")) {
            MaxAdHelper.of_show_video("shop", 3);
        }
        if (MaxAdHelper.of_can_show_inter("win", 3)) {
            MaxAdHelper.of_show_inter("win", 3);
        }
        // Runs the main-thread work that the ad calls posted.
        GameRun.idle();
        DreamPub._adjustnew.of_track_moneypay("trans-1", "com.lannobex.coins.0499");
        Map<String, Object> level = new HashMap<>();
        level.put("level", 3);
        EventDataManager.getInstance().trackEvents("level_succ", level);
        // Pausing and stopping the activity runs its lifecycle handlers before the last wait.
        GameRun.controller.pause().stop();
        waitForServer();

        System.out.println("== the game received:");
        GameRun.game().forEach(message -> System.out.println("  " + message));
        System.out.println("== Adjust received:");
        GameRun.logs("Adjust").forEach(message -> System.out.println("  " + message));
        System.out.println("== Firebase received:");
        GameRun.logs("Firebase").forEach(message -> System.out.println("  " + message));
        System.out.println("== the collector server received:");
        server.logins.forEach(login -> System.out.println("  login " + login));
        server.configs.forEach(config -> System.out.println("  config " + config));
        server.uploads.forEach(upload -> System.out.println("  " + upload.status + " " + upload.path + " " + upload.body));
        System.out.println("  NTP requests: " + server.ntpRequests.get());
    }

    private static void waitForServer() throws InterruptedException {
        // Waits at least 10 rounds of 100 ms (1 s). It then goes on while the server had a request
        // within the last second, capped at 100 rounds (10 s).
        for (int i = 0; i < 100 && (i < 10 || server.millisSinceLastRequest() < 1000); i++) {
            Thread.sleep(100);
            GameRun.idle();
        }
    }
}
