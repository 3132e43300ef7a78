/*
 * doInBackground returns null when iz1.c(this.d, ny2.a) holds; otherwise it stores this.d and
 * returns its text, which onPostExecute pushes to the matching registered x4_2 entries.
 */
package app.messages;

import ads_mobile_sdk.iz1;
import ads_mobile_sdk.my1;
import ads_mobile_sdk.ny2;
import ads_mobile_sdk.x4_2;
import ads_mobile_sdk.y4_2;
import ads_mobile_sdk.z4_2;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class WebViewPostTask extends ads_mobile_sdk.h_2 {

    public WebViewPostTask(ny2 state, HashSet ids, JSONObject json, long timestamp) {
        super(state, ids, json, timestamp);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        if (iz1.c(this.d, ((ny2) this.b).a)) {
            return null;
        }
        ((ny2) this.b).a = this.d;
        return this.d.toString();
    }

    @Override
    public final void onPostExecute(Object obj) {
        onPostExecute((String) obj);
    }

    @Override
    public final void onPostExecute(String str) {
        z4_2 target;
        // TextUtils.isEmpty treats null as empty, so a skipped background step sends nothing.
        if (!TextUtils.isEmpty(str)) {
            y4_2 registry = y4_2.c;
            if (registry != null) {
                Collection unmodifiableCollection = Collections.unmodifiableCollection(registry.a);
                HashSet hashSet = this.c;
                Iterator it = unmodifiableCollection.iterator();
                while (it.hasNext()) {
                    x4_2 entry = (x4_2) it.next();
                    // An entry is sent only if its g is in the HashSet c and e is at least
                    // entry.d.d; for example, e of 100 sends with d.d of 90 and skips with d.d of
                    // 110.
                    if (hashSet.contains(entry.g) && this.e >= entry.d.d) {
                        target = entry.d;
                        target.c = 2;
                        my1.a.a((WebView) target.b_5.get(), "setNativeViewHierarchy", str, target.a);
                    }
                }
            }
        }
        // The superclass hook runs on every path, including when nothing was sent.
        super.onPostExecute(str);
    }
}
