/*
 * Draws an interactive snore graph for one sleep session on top of SnoreGraphLayout.
 * setSessionData builds GraphValues and then lays out reused time-label and marker child views,
 * each placed by the value stored in its LayoutParams. Touches go first to a drag-selection
 * detector, then to tap and pinch detectors. These turn pixel positions into normalized graph
 * coordinates and report points or sample ids to the listeners instead of changing the selection
 * themselves. The host pushes the selection back through setSelectedPoint or setSelectedSample.
 * zoomIn and zoomOut run one horizontal-scale animation at a time, fade the non-hourly labels, and
 * hold back size reports until the animation ends.
 */
package com.lanvolio.app.ui.results.graph.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.GLES20;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.lanvolio.app.data.SleepSample;
import com.lanvolio.app.data.SleepSession;
import com.lanvolio.app.data.SnoreEvent;
import com.lanvolio.app.ui.DisplayUtils;
import com.lanvolio.app.util.TimeZoneUtils;

import graph.GraphValues;

import resources.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class SnoreGraphView extends SnoreGraphLayout {
    public View plotView;
    public ImageView leftEdgeImage;
    public ImageView rightEdgeImage;

    /**
     * Pool of 15-minute time labels, reused and replaced by rebuildTimeLabels; majorLabels holds
     * the subset that falls on a whole local hour and is never faded.
     */
    public List<TextView> timeLabels = new ArrayList<>();
    public Set<TextView> majorLabels = new HashSet<>();
    /**
     * Marker views for flagged samples, recycled from the end of this list when markers are
     * rebuilt.
     */
    public List<View> markers = new ArrayList<>();

    /**
     * Plot size last reported to graphChangeListener, compared against the current size to
     * suppress repeat reports.
     */
    public final Point plotSize = new Point();

    public ScaleGestureDetector scaleDetector;
    public GestureDetectorCompat gestureDispatcher;

    public GraphTouchDetector touchDetector;

    public Animation selectionAnimation;
    public View selectionMarker;
    public View selectionIcon;

    public ZoomAnimationListener zoomAnimationListener;

    public GraphChangeListener graphChangeListener;
    public SampleSelectionListener sampleSelectionListener;

    public ZoomGestureListener zoomGestureListener;

    /**
     * Non-null only while a zoom animation is pending or running; zoomIn and zoomOut return early
     * while it is set, so only one runs at a time.
     */
    public ValueAnimator scaleAnimator;

    public boolean isZoomed;

    /**
     * Static, so the GL texture limit is queried once per process and shared by every instance.
     */
    public static Integer maxTextureSize;

    /**
     * Both constants are in milliseconds: the zoom animation length and the delay before a
     * zoom-out starts.
     */
    private static final float ANIMATION_DURATION = 1500;
    private static final float TOUCH_DELAY_DURATION = 50;

    /**
     * Scale captured when zooming in, restored as the target of zoomOut.
     */
    public float previousScale;

    /**
     * When true, updateLabelAlpha keeps every non-major label fully transparent whatever the zoom
     * progress.
     */
    public boolean compactScale;

    /**
     * Shared formatters whose time zone is reset to the session's zone on each rebuildTimeLabels
     * call.
     */
    public final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("H:mm", Locale.ENGLISH);
    public final SimpleDateFormat hourFormat = new SimpleDateFormat("H", Locale.ENGLISH);
    public final SimpleDateFormat twelveHourMinuteFormat = new SimpleDateFormat("h:mm", Locale.ENGLISH);
    public final SimpleDateFormat twelveHourFormat = new SimpleDateFormat("h", Locale.ENGLISH);

    public SleepSession session;
    public List<SleepSample> samples;
    public List<Long> sampleIds;

    /**
     * A point key of graphValues, not a sample id; null means nothing is selected.
     */
    public Integer selectedPoint;

    public SnoreGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SnoreGraphView(Context context) {
        super(context);
    }

    public SnoreGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGraphChangeListener(GraphChangeListener listener) {
        this.graphChangeListener = listener;
    }

    public void setSampleSelectionListener(SampleSelectionListener listener) {
        this.sampleSelectionListener = listener;
    }

    /**
     * Acts only on a real change: null to null or an equal value is a no-op, which avoids
     * restarting the pulse animation and an extra layout pass.
     */
    public void setSelectedPoint(Integer point) {
        if ((point == null && selectedPoint != null) || (point != null && !point.equals(selectedPoint))) {
            selectedPoint = point;
            updateSelectionView();
            requestLayout();
        }
    }

    /**
     * indexOfSample gives an index into pointSampleIds, and keyAt turns it into the point key. An
     * id with no point (negative index) leaves the current selection unchanged instead of clearing
     * it.
     */
    public void setSelectedSample(Long sampleId) {
        if (sampleId == null) {
            setSelectedPoint(null);
        } else {
            int idx = graphValues.indexOfSample(sampleId);
            if (idx >= 0) {
                setSelectedPoint(graphValues.pointSampleIds.keyAt(idx));
            }
        }
    }

    public void setZoomAnimationListener(ZoomAnimationListener listener) {
        zoomAnimationListener = listener;
    }

    public void setZoomGestureListener(ZoomGestureListener listener) {
        this.zoomGestureListener = listener;
    }

    /**
     * Takes a point key, not a sample id: reads the point's normalized position, then converts it
     * in place to pixel coordinates.
     */
    public PointF getPointOfSample(int point) {
        PointF result = new PointF();
        graphValues.getPosition(point, result);
        toPixelCoords(result);
        return result;
    }

    /**
     * Only notifies the listener and does not set selectedPoint; the host is expected to call back
     * through setSelectedPoint. Tapping the already selected point sends nothing, and a null point
     * reports that the selection was cleared.
     */
    public final void selectPoint(Integer point) {
        if (point == null) {
            if (sampleSelectionListener != null) {
                sampleSelectionListener.onSelectionCleared();
            }
        } else {
            if (!(selectedPoint != null && selectedPoint.equals(point))) {
                if (sampleSelectionListener != null) {
                    long sample = graphValues.pointSampleIds.get(point);
                    sampleSelectionListener.onSampleSelected(sample, true);
                }
            }
        }
    }

    @Override
    public void init() {
        // The base init runs first, before this view inflates its children into itself.
        super.init();

        LayoutInflater.from(getContext()).inflate(R.layout.snore_graph, this, true);
        plotView = findViewById(R.id.plotView);
        leftEdgeImage = (ImageView) findViewById(R.id.leftEdgeImage);
        rightEdgeImage = (ImageView) findViewById(R.id.rightEdgeImage);

        selectionMarker = findViewById(R.id.selectionMarker);
        selectionIcon = findViewById(R.id.selectionIcon);

        // Any relayout of the plot may change its size, so the size check runs on every layout
        // change.
        plotView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            notifySizeChanged(false);
        });

        gestureDispatcher = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {

            private final PointF point = new PointF();

            // Returning true from onDown lets the detector go on to recognise taps and double taps
            // for this gesture.
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (graphValues != null) {
                    point.x = event.getX();
                    point.y = event.getY();
                    toNormalizedCoords(point);
                    // The local int shadows the listener's PointF field, so the field must be read
                    // as this.point; only its normalized x decides the point.
                    int point = graphValues.pointIndexAt(this.point.x);
                    if (zoomGestureListener != null) {
                        zoomGestureListener.onDoubleTapSample(point);
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (graphValues != null) {
                    point.x = event.getX();
                    point.y = event.getY();
                    toNormalizedCoords(point);
                    // findPointNear may return null when no point is close; selectPoint then
                    // reports a cleared selection.
                    Integer closestPoint = graphValues.findPointNear(point.x, point.y);
                    selectPoint(closestPoint);
                }

                return true;
            }
        });

        scaleDetector = new PinchZoomDetector(getContext(),
                new PinchZoomDetector.PinchZoomListener() {
                    private final PointF point = new PointF();

                    @Override
                    public void onPinch(float factor, float centerX) {
                        if (graphValues == null) {
                            return;
                        }
                        // Only x is set; y keeps whatever this reused PointF held before, since
                        // pointIndexAt reads only x.
                        point.x = centerX;
                        toNormalizedCoords(point);
                        int point = graphValues.pointIndexAt(this.point.x);

                        if (zoomGestureListener != null) {
                            zoomGestureListener.onPinchZoom(point, factor);
                        }
                    }
                });

        touchDetector = new GraphTouchDetector(
                new GraphTouchDetector.GraphTouchListener() {

                    private final PointF point = new PointF();

                    private final float touchRadius =
                            getResources().getDimension(R.dimen.touch_slop) / 2;

                    @Override
                    public boolean onPress(MotionEvent event) {
                        // A press is accepted only as a drag on an existing selection; returning
                        // false leaves the event to the tap and pinch detectors.
                        if (selectedPoint == null) {
                            // There is no selected point, reject the press event.
                            return false;
                        }

                        graphValues.getPosition(selectedPoint, point);
                        toPixelCoords(point);

                        // Only horizontal distance counts. For example, with a touch_slop of 48 px
                        // the radius is 24 px, so a press 20 px left or right of the selected
                        // point starts a drag and one 30 px away does not.
                        float dX = Math.abs(point.x - event.getX());
                        boolean isSelecting = dX < touchRadius;
                        if (isSelecting && sampleSelectionListener != null) {
                            sampleSelectionListener.onSampleTapped();
                        }
                        return isSelecting;
                    }

                    @Override
                    public void onDrag(MotionEvent event) {
                        point.x = event.getX();
                        point.y = event.getY();
                        toNormalizedCoords(point);
                        // pointAtX may be null; a null or unchanged point sends nothing, so a drag
                        // reports only when it crosses onto a new point.
                        Integer closestPoint = graphValues.pointAtX(point.x);

                        if (closestPoint != null
                                && !closestPoint.equals(selectedPoint)
                                && sampleSelectionListener != null) {
                            long sampleId = graphValues.pointSampleIds.get(closestPoint);
                            sampleSelectionListener.onSampleSelected(sampleId, true);
                        }
                    }

                    @Override
                    public void onRelease() {
                        if (sampleSelectionListener != null) {
                            sampleSelectionListener.onSelectionEnd();
                        }
                    }
                });

        setOnTouchListener((v, event) -> {
            // While zoomed, the drag-selection detector gets no events at all.
            if (!isZoomed) {
                touchDetector.dispatchEvent(event);
            }
            if (!isZoomed && touchDetector.isSelecting()) {
                return true;
            } else {
                // Because of the short-circuit OR, the scale detector only sees an event when the
                // gesture detector returns false for it.
                return gestureDispatcher.onTouchEvent(event)
                        || scaleDetector.onTouchEvent(event);
            }
        });

        selectionAnimation =
                AnimationUtils.loadAnimation(getContext(), R.anim.selection_pulse);
        // Starts with no selection so the marker and icon are hidden until a point is chosen.
        selectedPoint = null;
        updateSelectionView();

        queryMaxTextureSize();
    }

    public void setSessionData(
            SleepSession session,
            List<SnoreEvent> results,
            List<SleepSample> samples,
            List<Long> flaggedSamples) {
        // samples and sampleIds must be set before rebuildMarkers, and session before
        // rebuildTimeLabels, which both run after the new GraphValues is installed.
        this.session = session;
        this.samples = samples;
        this.sampleIds = flaggedSamples;

        setLayoutValues(new GraphValues(session, results, samples, flaggedSamples));

        rebuildTimeLabels();
        rebuildMarkers();
    }

    public final void notifySizeChanged(boolean force) {
        int width = plotView.getWidth();
        int height = plotView.getHeight();
        // A zero size means the plot has not been laid out yet, so nothing is recorded and a later
        // layout change triggers the check again.
        if (width == 0 || height == 0) {
            return;
        }

        // If image has changed, and we're not animating...
        if ((plotSize.x != width || plotSize.y != height || force)
                && scaleAnimator == null) {
            if (graphChangeListener != null) {
                graphChangeListener.onGraphSizeChanged(leftEdgeImage, rightEdgeImage, width, height);
            }
            plotSize.x = width;
            plotSize.y = height;
        }
    }

    public final void setViewPosition(View view, Integer point) {
        // A null point hides the view with GONE; otherwise the point key goes into the layout's
        // own LayoutParams value for positioning.
        view.setVisibility((point == null) ? GONE : VISIBLE);
        if (point != null) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.value = point;
            view.setLayoutParams(lp);
        }
    }

    public final void rebuildMarkers() {
        final List<View> newMarkers = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Only samples whose id is in sampleIds get a marker, and one view is taken per flagged
        // sample, reused from the old pool or newly inflated.
        for (SleepSample sample : samples) {
            if (!sampleIds.contains(sample.getId())) {
                continue;
            }

            View view;
            if (!markers.isEmpty()) {
                view = markers.remove(markers.size() - 1);
            } else {
                view = inflater.inflate(R.layout.marker_layout, null);
                addView(view, new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        132));
            }

            // pointSampleIds maps point keys to sample ids; indexOfValue finds the sample's index,
            // and keyAt turns that index into the key stored in the marker's LayoutParams.
            int point = graphValues.pointSampleIds.indexOfValue(sample.getId());
            if (point != -1) {
                newMarkers.add(view);
                point = graphValues.pointSampleIds.keyAt(point);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                lp.value = point;
                view.setLayoutParams(lp);
            } else {
                // A flagged sample with no graph point gets no marker, and the view just taken for
                // it is detached.
                removeView(view);
            }
        }

        // Whatever old markers were not reused are detached before the new list replaces the pool.
        while (!markers.isEmpty()) {
            removeView(markers.remove(markers.size() - 1));
        }

        markers = newMarkers;

        requestLayout();
        // Refreshes the selection marker after the markers change.
        updateSelectionView();
    }

    public final void rebuildTimeLabels() {
        TimeZone timeZone = TimeZoneUtils.getTimeZone(session.getTimeZoneId());
        hourMinuteFormat.setTimeZone(timeZone);
        hourFormat.setTimeZone(timeZone);
        twelveHourMinuteFormat.setTimeZone(timeZone);
        twelveHourFormat.setTimeZone(timeZone);

        final List<TextView> labels = new ArrayList<>();
        final Set<TextView> major = new HashSet<>();

        // Seconds since the epoch. For example, a start 300 s past a 15-minute boundary gives an
        // offset of 600, so the first label lands on the next quarter hour. A start exactly on a
        // boundary gives 900, so no label sits at the very start.
        long now = session.getStartTimeMillis() / 1000;
        // Start at the next 15 m after this one
        long offset = 15 * 60 - now % (15 * 60);

        float textSize =
                getResources().getDimension(R.dimen.time_label_text_size);

        // Sessions longer than 36000 s (ten hours) get labels at 80% of the normal text size; the
        // size is applied only to newly created TextViews.
        long duration = (session.getEndTimeMillis() / 1000) - (session.getStartTimeMillis() / 1000);
        if (duration > 36000) {
            textSize *= 0.8f;
        }

        while (offset < duration) {
            TextView tv;
            if (!timeLabels.isEmpty()) {
                // Recycled labels are taken from the end of the old pool and only get their time
                // offset updated here; their text and alpha are set below.
                tv = timeLabels.remove(timeLabels.size() - 1);
                LayoutParams lp = (LayoutParams) tv.getLayoutParams();
                lp.value = (int) offset;
                tv.setLayoutParams(lp);
            } else {
                tv = new TextView(getContext());
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.timeLabelColor));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tv.setLayerType(LAYER_TYPE_HARDWARE, null);
                addView(tv, new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        2056,
                        (int) offset));
            }

            long timeSeconds = now + offset;
            Date date = new Date(timeSeconds*1000);
            // A label is major when its local wall-clock second is a whole multiple of 3600. Major
            // labels stay fully visible; the others start hidden and are shown only through
            // updateLabelAlpha.
            long localSeconds = timeSeconds + timeZone.getOffset(timeSeconds * 1000L) / 1000L;
            boolean isMajor = localSeconds % 3600 == 0;

            // Major labels show the hour alone and the others hour and minute. The 12-hour
            // patterns are the default, replaced by the 24-hour ones when the device uses 24-hour
            // time.
            String label = (isMajor ? twelveHourFormat : twelveHourMinuteFormat).format(date);
            if (DateFormat.is24HourFormat(getContext())) {
                label = (isMajor ? hourFormat : hourMinuteFormat).format(date);
            }

            tv.setText(label);
            if (isMajor) {
                major.add(tv);
                tv.setAlpha(1.0f);
            } else {
                tv.setAlpha(0.0f);
            }

            labels.add(tv);

            offset += 15 * 60; // 15 minutes
        }

        // Any labels left over from the old pool are detached before the new lists replace both
        // fields.
        while (!timeLabels.isEmpty()) {
            removeView(timeLabels.remove(timeLabels.size() - 1));
        }
        timeLabels = labels;
        majorLabels = major;

        requestLayout();
    }

    /**
     * Drives one animation frame: the plot is relaid out, the horizontal scale applied, and the
     * non-major label alpha updated.
     */
    public final void applyZoom(float progress, float scale) {
        plotView.requestLayout();
        setHorizontalScale(scale);
        updateLabelAlpha(progress, scale);
    }

    public final void updateLabelAlpha(float progress, float scale) {
        for (TextView label : timeLabels) {
            if (majorLabels.contains(label)) {
                continue;
            }

            float alpha;
            if (isZoomed) {
                // While zoomed (during zoom-out), alpha falls from 1 to 0 over the first half of
                // progress, e.g. 0.25 gives 0.5. Otherwise (during zoom-in) it rises over the
                // second half, e.g. 0.75 gives (0.75 - 0.5) * 2 = 0.5. The clamp below keeps it
                // within 0 to 1.
                alpha = 1 - progress / 0.5f;
            } else {
                alpha = (float) ((progress - 0.5) * 2.0);
            }

            if (compactScale) {
                alpha = 0;
            }

            label.setAlpha(Math.min(Math.max(alpha, 0f), 1f));
        }
    }

    public final void onZoomInUpdate(float start, float end, ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        // Progress is the animated scale normalized to the start and end scales. For example, from
        // 0.1 to 0.3 a value of 0.2 gives 0.5.
        float progress = (scale - start) / (end - start);
        applyZoom(progress, scale);
        if (zoomAnimationListener != null) {
            zoomAnimationListener.onZoomAnimationUpdate(progress, scale);
        }
    }

    public final void onZoomOutUpdate(float start, float end, ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        float progress = (scale - start) / (end - start);
        applyZoom(progress, scale);
        if (zoomAnimationListener != null) {
            zoomAnimationListener.onZoomAnimationUpdate(progress, scale);
        }
    }

    public final void queryMaxTextureSize() {
        // Cached in the static field, so the GL work below runs only on the first call in the
        // process.
        if (maxTextureSize != null) {
            return;
        }

        // Makes a temporary OpenGL ES 2 context with no surface, current just long enough to read
        // GL_MAX_TEXTURE_SIZE, then unbinds and destroys it.
        EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        EGL14.eglChooseConfig(dpy, new int[] { EGL14.EGL_NONE }, 0, configs, 0, 1, numConfigs, 0);
        EGLContext ctx = EGL14.eglCreateContext(dpy, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE }, 0);

        EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, ctx);
        int[] arr = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, arr, 0);
        EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroyContext(dpy, ctx);

        maxTextureSize = arr[0];
        // A zero reading falls back to 4096 pixels.
        if (arr[0] == 0) {
            maxTextureSize = 4096;
        }
    }

    /**
     * Width cap used by zoomIn to limit the zoomed scale: the cached texture limit, or 4096 before
     * it has been queried.
     */
    private int getMaxAllowedImageWidth() {
        if (maxTextureSize == null) {
            return 4096;
        } else {
            return maxTextureSize;
        }
    }

    public final void updateSelectionView() {
        if (selectedPoint == null) {
            selectionMarker.clearAnimation();
        } else {
            selectionMarker.startAnimation(selectionAnimation);
            int backgroundId;
            // The icon background shows whether the selected point is flagged. The marker pulses
            // while a point is selected, and its animation is cleared when nothing is.
            if (graphValues.pointFlags.get(selectedPoint)) {
                backgroundId = R.drawable.selection_icon_flagged;
            } else {
                backgroundId = R.drawable.selection_icon_plain;
            }
            selectionIcon.setBackgroundResource(backgroundId);
        }
        setViewPosition(selectionMarker, selectedPoint);
        setViewPosition(selectionIcon, selectedPoint);
    }

    public void refreshSize() {
        notifySizeChanged(true);
    }

    public boolean isZoomedIn() {
        return isZoomed;
    }

    public void zoomIn() {
        if (scaleAnimator != null || isZoomed) {
            return;
        }

        // Zoom is refused when the padded width times 1.2 exceeds this threshold. For example,
        // with a graph width of 900 and 5 dp equal to 15 px the threshold is 900 / 45 * 15 = 300,
        // so a 1000 px view (1200) does not zoom.
        float minZoomWidth = graphValues.width / 45f * DisplayUtils.dpToPx(getContext(), 5);
        float availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (availableWidth * 1.2 > minZoomWidth) {
            return;
        }

        previousScale = getCurrentHorizontalScale();
        float zoomScale = getCurrentHorizontalScale();
        // The target is the larger of 1.1 times the current scale and a default. The default is
        // the smaller of (5 dp / 45) and 90% of the texture limit divided by the graph width. For
        // example, 15 / 45 = 0.333 against 4096 / 8000 * 0.9 = 0.46 gives 0.333, which beats 1.1 *
        // 0.1 = 0.11.
        float defaultZoomScale = Math.min(
                DisplayUtils.dpToPx(getContext(), 5) /  45f,
                getMaxAllowedImageWidth() / graphValues.width * .9f);
        float newScale = Math.max(zoomScale * 1.1f, defaultZoomScale);
        compactScale = newScale < 0.096;

        scaleAnimator = ValueAnimator.ofFloat(zoomScale, newScale);
        scaleAnimator.setDuration((long)ANIMATION_DURATION);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addUpdateListener((a) -> onZoomInUpdate(zoomScale, newScale, a));
        scaleAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (zoomAnimationListener != null) {
                    zoomAnimationListener.onZoomAnimationStart(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator field is cleared first so the size check at the end of this
                // callback is not skipped as mid-animation.
                scaleAnimator = null;
                isZoomed = true;
                setHorizontalScale(newScale);
                if (zoomAnimationListener != null) {
                    zoomAnimationListener.onZoomAnimationEnd();
                }
                notifySizeChanged(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled zoom-in drops back to the unzoomed default scale rather than staying
                // at the partial one.
                scaleAnimator = null;
                isZoomed = false;
                setHorizontalScale(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        startScaleAnimation();

    }

    public final void startScaleAnimation() {
        // Also used by zoomOut's delayed post; if resetZoom cleared the animator during that
        // delay, nothing starts.
        if (scaleAnimator != null) {
            scaleAnimator.start();
        }
    }

    public void zoomOut() {
        if (scaleAnimator != null || !isZoomed) {
            return;
        }

        // Animates from the current scale back to the scale saved by zoomIn; the start waits
        // TOUCH_DELAY_DURATION ms.
        float zoomScale = getHorizontalScale();
        float newScale = previousScale;
        scaleAnimator = ValueAnimator.ofFloat(zoomScale, newScale);
        scaleAnimator.setDuration((long)ANIMATION_DURATION);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addUpdateListener((a) -> onZoomOutUpdate(zoomScale, newScale, a));
        scaleAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (zoomAnimationListener != null) {
                    zoomAnimationListener.onZoomAnimationStart(1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scaleAnimator = null;
                isZoomed = false;
                if (zoomAnimationListener != null) {
                    zoomAnimationListener.onZoomAnimationEnd();
                }
                // After zoom-out ends, the scale goes back to the unset default rather than
                // staying at previousScale.
                setHorizontalScale(null);
                notifySizeChanged(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                scaleAnimator = null;
                // A cancelled zoom-out leaves the view marked as zoomed.
                isZoomed = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        postDelayed(this::startScaleAnimation, (long)TOUCH_DELAY_DURATION);
    }

    public void resetZoom() {
        if (scaleAnimator != null) {
            // Cancelling a started animator runs its cancel and end callbacks, which may set
            // isZoomed; the assignments below fix the final unzoomed state regardless.
            scaleAnimator.cancel();
            scaleAnimator = null;
        }

        isZoomed = false;
        setHorizontalScale(null);
        // Progress 0 in the unzoomed state gives a negative alpha that is clamped to 0, so the
        // non-major labels are hidden again.
        updateLabelAlpha(0, getCurrentHorizontalScale());
        notifySizeChanged(false);
    }

    public interface ZoomAnimationListener {
        /**
         * In the shown code, type 0 marks a zoom-in start and 1 a zoom-out start.
         */
        void onZoomAnimationStart(int type);
        void onZoomAnimationUpdate(float progress, float scale);
        void onZoomAnimationEnd();
    }

    public interface SampleSelectionListener {
        void onSelectionEnd();
        /**
         * Every call in the shown code passes fromUser as true.
         */
        void onSampleSelected(long sampleId, boolean fromUser);
        void onSelectionCleared();
        void onSampleTapped();
    }

    public interface ZoomGestureListener {
        /**
         * The point is a point index found from the gesture's x position; the factor comes
         * straight from the pinch detector.
         */
        void onPinchZoom(int point, float scaleFactor);

        void onDoubleTapSample(int point);
    }

    public interface GraphChangeListener {
        /**
         * Called with the plot's pixel size only when it changes or a refresh is forced, and never
         * during a zoom animation.
         */
        void onGraphSizeChanged(ImageView leftEdge, ImageView rightEdge, int imageWidth, int imageHeight);
    }


}
