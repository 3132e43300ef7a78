/*
 * Renders mini-chart bitmaps for Picasso requests whose URI carries a session id as its authority
 * and width, height and cache key as query parameters. load parses the URI. renderChart fetches
 * the session and its points from the Trends SessionManager, or random samples when cloud is
 * enabled, and lets MiniChartPainter draw them. toPngBytes encodes the bitmap so load can store it
 * under the key in the session's cache bucket. Every load logs its elapsed time, whether it
 * returns or throws.
 */
package app.belvara;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.lanvolio.app.data.ChartPoint;
import com.lanvolio.app.data.Entity;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.di.SessionManagerType;
import com.lanvolio.app.service.SessionManager;
import com.lanvolio.app.util.SchemeRequestHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import cache.Cache;
import org.koin.java.KoinJavaComponent;
import logging.Logger2;

/**
 * Picasso handler that draws miniature charts for sessions.
 */
public class MiniChartRequestHandler extends SchemeRequestHandler {

    public final SessionManager sessionManager;

    public final Cache imageCache;

    public final MiniChartPainter painter;

    public MiniChartRequestHandler(Context context, Cache cache) {
        // The same scheme string that buildUri writes into each URI.
        super("mini-chart");

        // Resolved from Koin with the Trends qualifier, so sessions and points come from that
        // manager.
        sessionManager = (SessionManager) KoinJavaComponent.get(SessionManager.class, SessionManagerType.Trends);

        painter = new MiniChartPainter(context);

        imageCache = cache;
    }

    public static Uri buildUri(Long sessionId, int width, int height, String key) {
        Uri.Builder b = new Uri.Builder();
        return b.scheme("mini-chart")
                .authority(String.valueOf(sessionId))
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .appendQueryParameter("c", key)
                .build();
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        long start = System.nanoTime();

        try {
            // A missing or non-numeric authority, w or h throws NumberFormatException, and a
            // missing key throws NullPointerException, all before any rendering.
            long sessionId = Long.valueOf(request.uri.getAuthority());
            int w = Integer.parseInt(request.uri.getQueryParameter("w"));
            int h = Integer.parseInt(request.uri.getQueryParameter("h"));
            String cacheKey = request.uri.getQueryParameter("c");
            Objects.requireNonNull(cacheKey);

            Bitmap bitmap = renderChart(sessionId, w, h);
            byte[] pngBytes = toPngBytes(bitmap);

            if(pngBytes != null) {
                // cache the image data
                Cache sessionCache = imageCache.session(sessionId);
                // Stored under the requester's key, so tryLoadFromCache in MiniChartLoader can
                // later decode it without rendering again.
                sessionCache.put(cacheKey, pngBytes);
            }

            RequestHandler.Result result = new RequestHandler.Result(bitmap, Picasso.LoadedFrom.NETWORK);
            return result;

        } finally {
            long finish = System.nanoTime();
            // Nanoseconds to milliseconds: 2,500,000 ns is logged as 2.5.
            double delta = (double) (finish - start) / 1000000.0;
            Logger2.forTag("MiniChartRequestHandler").info("Mini chart time " + delta);
        }
    }

    public final Bitmap renderChart(long sessionId, int w, int h){
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        List<ChartPoint> chartPoints;

        Session2 session = sessionManager.getSessionById(sessionId);

        // With cloud enabled, the bars come from random samples shaped by the session's band
        // percentages instead of stored points.
        if (sessionManager.isCloudEnabled()) {
            // draw random sample points instead of stored ones
            chartPoints = generateRandomSamples(session);
        } else {
            chartPoints = sessionManager.getChartPoints(session);
        }

        painter.drawBars(canvas, session, chartPoints);
        return bitmap;
    }

    public final byte[] toPngBytes(Bitmap bitmap){
        byte[] bytes = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try{
            // Encodes into memory; closing a ByteArrayOutputStream has no effect, which is why its
            // IOException can be ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();

        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                // ignore
            }
        }

        return bytes;
    }

    public final List<ChartPoint> generateRandomSamples(Session2 session) {
        List<ChartPoint> data = new ArrayList<>();
        float epic = session.epicPercent;
        float loud = session.loudPercent;
        float mild = session.mildPercent;

        // create 200 samples
        for (int i = 0; i < 200; i++) {
            float percent = (float) Math.random();
            float score = 0;
            // Each of the 200 samples is 30 timestamp units after the previous one.
            long timestamp = i * 30;
            // Bands are stacked down from the top of [0,1): with epic 0.1, loud 0.2 and mild 0.3,
            // a draw above 0.9 is epic, above 0.7 loud, above 0.4 mild, and the rest keep score 0.
            if (percent > 1 - epic) {
                // Adding one puts the sample just above its band's threshold.
                score = (float) session.detectionProfile.intensityEpic + 1;
            } else if (percent > 1 - (loud + epic)) {
                score = (float) session.detectionProfile.intensityLoud + 1;
            } else if (percent > 1 - (loud + epic + mild)) {
                score = (float) session.detectionProfile.intensityMild + 1;
            }
            data.add(new ChartPoint(Entity.DataSource.TRANSIENT, session.getId(), timestamp, score, 0));
        }
        return data;
    }
}
