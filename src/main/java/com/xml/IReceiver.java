/*
 * Turns the install referrer broadcast into tracking events. Every broadcast logs gp_install. One
 * with a non-empty referrer extra also logs g_i_r_s; the URL-decoded referrer is then split into
 * key=value pairs, and the five utm_ fields are sent as parameters of one gp_install_ref event.
 * Any exception, from decoding or tracking, is swallowed.
 */
package com.xml;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tracking.Tracker;
import com.tracking.TrackEvent;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast Receiver for Tracking Referrer Event.
 */
public class IReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String refData = intent.getStringExtra("referrer");

        try {

            Tracker.getInstance().track(new TrackEvent("gp_install"));

            // An absent or empty referrer stops after gp_install alone.
            if (refData == null || refData.length() <= 0) return;

            Tracker.getInstance().track(new TrackEvent("g_i_r_s"));

            String referrers = URLDecoder.decode(refData, "utf-8");

            JSONObject obj = new JSONObject();
            for (String pair : referrers.split("&")) {
                // For utm_content=x=y, kv has three parts and utm_content is put to x twice, so
                // text after a second = is dropped.
                String[] kv = pair.split("=");

                for (int i = 1; i < kv.length; i++) {
                    try {
                        // A part without a value is skipped; a repeated key keeps its last value.
                        obj.put(kv[0], kv[1]);
                    } catch (JSONException e) {
                        //ignored
                    }
                }
            }

            // optString gives an empty string for a missing key, so absent fields are sent as
            // empty strings, never null.
            String utm_source = "" + obj.optString("utm_source");
            String utm_term = "" + obj.optString("utm_term");
            String utm_medium = "" + obj.optString("utm_medium");
            String utm_content = "" + obj.optString("utm_content");
            String utm_campaign = "" + obj.optString("utm_campaign");

            Tracker tracker = Tracker.getInstance();
            TrackEvent event = new TrackEvent("gp_install_ref");
            event.params.putString("utm_source", utm_source);
            event.params.putString("utm_term", utm_term);
            event.params.putString("utm_medium", utm_medium);
            event.params.putString("utm_content", utm_content);
            event.params.putString("utm_campaign", utm_campaign);
            tracker.track(event);

        } catch (Exception e) {
            //ignored
        }
    }
}
