// Stand-in for the Umeng push SDK's com.umeng.message.UTrack (push statistics service; no registry serves it).
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/** Counts clicked and dismissed notifications (no statistics server is reachable). */
public class UTrack {

    private static UTrack instance;
    private int clicks;
    private int dismissals;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(UMessage message) {
        clicks++;
        Log.d("UTrack", "click #" + clicks + ": " + (message == null ? null : message.title));
    }

    public synchronized void trackMsgDismissed(UMessage message) {
        dismissals++;
        Log.d("UTrack", "dismissed #" + dismissals + ": " + (message == null ? null : message.title));
    }
}
