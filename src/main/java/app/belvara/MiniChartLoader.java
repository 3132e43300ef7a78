/*
 * Loads session mini charts into ImageViews through a Picasso instance that has a chart-drawing
 * request handler added to it. That handler shares this loader's Cache. load waits until the view
 * has a measured size, then builds a cache key and a mini-chart URI from that size and hands the
 * URI to Picasso. The handler draws the chart and stores its PNG in the session's cache bucket.
 * tryLoadFromCache reads that same bucket synchronously and decodes the PNG if it is present. Both
 * paths key on session name plus pixel size, so a chart cached at one size is not found at
 * another.
 */
package app.belvara;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.lanvolio.app.data.Session2;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import cache.Cache;

public class MiniChartLoader {

    public final Context context;

    public final Cache imageCache;

    public Picasso picasso;

    public MiniChartLoader(Context context, Cache cache) {
        imageCache = cache;
        this.context = context;

        initPicasso();
    }

    /**
     * Runs from the constructor; the handler receives the same Cache instance as this loader, so
     * charts it renders are what tryLoadFromCache later finds.
     */
    public final void initPicasso() {
        // Use our custom mini chart request handler
        Picasso.Builder b = new Picasso.Builder(context);
        b.addRequestHandler(new MiniChartRequestHandler(context, imageCache));

        picasso = b.build();

        picasso.setIndicatorsEnabled(false);
        picasso.setLoggingEnabled(false);
    }

    public final String buildCacheKey(String sessionName, int w, int h) {
        // For example, session "night" at 120 by 40 pixels gives the key "mini-night-120-40".
        return String.format(Locale.US, "mini-%s-%d-%d", sessionName, w, h);
    }

    /**
     * Load a mini chart to the view using content from the specified session
     */
    public void load(Session2 session, ImageView view) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        // An unmeasured view reports zero size, so the listener retries after layout; it removes
        // itself first so later layout passes do not start more loads.
        if (w == 0 || h == 0) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    load(session, view);
                }
            });
            return;
        }

        String key = buildCacheKey(session.getSessionName(), w, h);
        Uri uri = MiniChartRequestHandler.buildUri(session.getId(), w, h, key);

        // Picasso's memory cache is neither read nor written, so every call reaches the request
        // handler; keeping rendered charts is left to imageCache.
        picasso.load(uri)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(view);
    }

    /**
     * Check to see if chart can be loaded from cache immediately
     */
    public boolean tryLoadFromCache(Session2 session, ImageView view) {
        boolean wasLoaded = false;

        Cache sessionCache = imageCache.session(session.getId());

        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        String key = buildCacheKey(session.getSessionName(), w, h);

        // If the view is not measured yet the key ends in "-0-0", which load never requests
        // because it waits for a nonzero size.
        if (sessionCache.contains(key)) {
            byte[] pngBytes = sessionCache.get(key);

            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(pngBytes));
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            view.setImageDrawable(drawable);

            wasLoaded = true;
        }

        return wasLoaded;
    }

}
