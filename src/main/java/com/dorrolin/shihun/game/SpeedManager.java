/*
 * Static void entry points for speed setup, start and stop, keyed string and long values, server
 * address, background and foreground state, and node detection. Every body is empty, so each call
 * returns at once with no effect.
 */
package com.dorrolin.shihun.game;

public class SpeedManager {

    public static void SpeedInit(String platsuffix) {

    }

    public static void SpeedStart() {

    }

    public static void SpeedStop() {

    }

    public static void SpeedGetString(int key) {

    }

    public static void SpeedSetString(int key, String value) {

    }

    public static void SpeedGetLong(int key) {

    }

    public static void SpeedSetLong(int key, long value) {

    }

    public static void GetSpeedMessage() {

    }

    public static void SetGameServerIp(String ip) {

    }

    public static void GameBackground() {

    }

    public static void GameForeground() {

    }

    public static void IsNodeDetectSucceed() {

    }

}
