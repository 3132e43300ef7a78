/*
 * h_2 task that returns d's string form from doInBackground, then hands that string to matching
 * sessions on the result callback. For each x4_2 in y4_2.c's collection whose g is contained in c,
 * the callback checks that session's z4_2 target. It calls my1.a.a with the target's WebView,
 * "setNativeViewHierarchy", the string and target.a only when e is at least target.d and target.c
 * is not yet 3.
 */
package app.messages;

import ads_mobile_sdk.h_2;
import ads_mobile_sdk.my1;
import ads_mobile_sdk.ny2;
import ads_mobile_sdk.x4_2;
import ads_mobile_sdk.y4_2;
import ads_mobile_sdk.z4_2;

import android.webkit.WebView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class WebViewLoadTask extends h_2 {
    @Override
    public final void onPostExecute(Object obj) {
        // Bridge from the untyped callback: a result that is not a String throws
        // ClassCastException here.
        onPostExecute((String) obj);
    }

    @Override
    public final void onPostExecute(String str) {
        y4_2 tracker = y4_2.c;
        // With no y4_2.c, nothing is delivered, but super.onPostExecute still runs.
        if (tracker != null) {
            for (Iterator iterator = Collections.unmodifiableCollection(tracker.a).iterator(); iterator.hasNext();) {
                x4_2 session = (x4_2) iterator.next();
                if (this.c.contains(session.g)) {
                    z4_2 target = session.d;
                    if (this.e >= target.d && target.c != 3) {
                        // The state is set to 3 before the call, so this task or any later one
                        // skips this target while it stays 3.
                        target.c = 3;
                        my1.a.a((WebView) target.b_5.get(), "setNativeViewHierarchy", str, target.a);
                    }
                }
            }
        }
        super.onPostExecute(str);
    }

    public WebViewLoadTask(ny2 owner, HashSet sessionIds, JSONObject json, long timestamp) {
        // The session ids, JSON and timestamp all go straight to h_2; this class keeps no fields
        // of its own.
        super(owner, sessionIds, json, timestamp);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return this.d.toString();
    }
}
