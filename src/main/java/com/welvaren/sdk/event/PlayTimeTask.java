/*
 * Runs when a play-time delay from EventTracker.scheduleTimePoint expires. It sends
 * "game_time_<minutes>minute" to all platforms, then schedules the next queue entry, so the timers
 * run one after another.
 */
package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.sdk.log2.DebugLog;

class PlayTimeTask implements Runnable {
    final String minutes;
    final Context context;
    final int index;

    final EventTracker tracker;

    PlayTimeTask(EventTracker tracker, final String minutes, final Context context, final int index) {
        this.tracker = tracker;
        this.minutes = minutes;
        this.context = context;
        this.index = index;
    }

    @Override
    public void run() {
        final String name = "game_time_" + minutes + "minute";
        DebugLog.logInfo("打印玩游戏时长日志" + name);
        tracker.trackAllPlatforms(context, name);
        // For a queue of length 3, indexes 0 and 1 schedule their successors and index 2 ends the
        // chain.
        if (index < tracker.gameTimeQueue.length - 1) {
            tracker.scheduleTimePoint(context, tracker.gameTimeQueue[index + 1], index + 1);
        }
    }
}
