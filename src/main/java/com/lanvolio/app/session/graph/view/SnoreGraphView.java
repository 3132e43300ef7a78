/*
 * Lays out a session's chart as a custom layout. It positions a chart image, quarter-hour time
 * labels, favorite markers and a selection marker by point position, and turns touches into
 * selection and zoom events. setData rebuilds the label and marker views, reusing earlier ones.
 * Selection changes are only reported to SampleSelectionListener and come back through
 * setSelectedSample or setSelectedPoint. Zoom gestures go to ZoomGestureListener, while
 * startZoomAnimation and startZoomOutAnimation animate the horizontal scale and fade the quarter
 * labels. Chart size changes go to GraphChangeListener but are held back while a zoom animation
 * runs.
 */
package com.lanvolio.app.session.graph.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;

import com.lanvolio.app.R;
import com.lanvolio.app.session.graph.GraphLayoutValues;
import com.lanvolio.app.ui.DimensionUtils;
import com.lanvolio.data.Sample;
import com.lanvolio.data.Session;
import com.lanvolio.data.SessionSample;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SnoreGraphView extends SnoreGraphLayout {
    private static final String TAG = SnoreGraphView.class.getSimpleName();

    private View chartFiller;
    private ImageView chartImage;
    private ImageView chartBackgroundImage;
    private View selectFade;
    private View selectInner;

    private GestureDetectorCompat tapDetector;
    private ScaleGestureDetector scaleDetector;
    private SelectionTouchHandler selectionTouchHandler;
    private Animation fadeAnimation;

    /**
     * Label views from the last createTimeLabels run, kept as a pool. The next run pops views off
     * its end and reuses them before it creates new TextViews.
     */
    private List<TextView> timeLabels = new ArrayList<>();
    /**
     * Subset of timeLabels that show full hours; updateLabelAlpha leaves these at full alpha.
     */
    private Set<TextView> hourLabels = new HashSet<>();

    /**
     * Last chart size passed to GraphChangeListener. It is not updated while zoomAnimator is set,
     * so the next updateChartSize after the animation sees a difference and reports it.
     */
    private Point lastSize = new Point();

    private GraphChangeListener graphChangeListener;
    private SampleSelectionListener sampleSelectionListener;

    /**
     * Selected point position, a key of layoutValues.sampleIds, or null when nothing is selected.
     * It changes only in setSelectedPoint and configure; the touch handlers compare against it but
     * only notify the listener.
     */
    private Integer selectedPoint;

    /**
     * Non-null from the moment a zoom in or zoom out is set up until it ends or is cancelled. This
     * blocks a second zoom and holds back chart size reports.
     */
    private ValueAnimator zoomAnimator;
    /**
     * True after a zoom in ends, until a zoom out ends or resetZoom runs. While it is set,
     * selection dragging and double-tap zoom are off.
     */
    private boolean zoomed;

    private Session session;
    private List<SessionSample> favoriteEvents;
    private List<View> favoriteMarkerViews = new ArrayList<>();

    /**
     * Both formats use the default time zone. hourFormat also supplies the zone offset used in
     * createTimeLabels.
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm", Locale.ENGLISH);
    final SimpleDateFormat hourFormat = new SimpleDateFormat("H", Locale.ENGLISH);
    /**
     * Scale captured when a zoom in starts; the zoom out animates back to it.
     */
    private float restoreScale;
    private ZoomGestureListener zoomGestureListener;
    private ZoomAnimationListener zoomAnimationListener;

    public SnoreGraphView(Context context) {
        super(context);
    }

    public SnoreGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnoreGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SnoreGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both callbacks receive the result of layoutValues.nearestPosition for the gesture's
     * normalized x.
     */
    public interface ZoomGestureListener {
        void onSampleScaled(int nearestSampleIndex, float scale);

        void onSampleDoubleTapped(int nearestSampleIndex);
    }

    public interface ZoomAnimationListener {
        void onZoomAnimationStart(int style);

        void onZoomAnimationEnd();

        void onZoomAnimationUpdate(float progress, float scale);
    }

    public boolean isZoomed() {
        return zoomed;
    }

    public void setZoomAnimationListener(ZoomAnimationListener zoomAnimationListener) {
        this.zoomAnimationListener = zoomAnimationListener;
    }

    public void setZoomGestureListener(ZoomGestureListener zoomGestureListener) {
        this.zoomGestureListener = zoomGestureListener;
    }

    /**
     * Receives the chart and background image views with the filler's pixel size each time
     * updateChartSize reports.
     */
    public interface GraphChangeListener {
        void onGraphSizeChanged(ImageView chartImage, ImageView chartBackground, int width, int height);
    }

    public void setGraphChangeListener(GraphChangeListener graphChangeListener) {
        this.graphChangeListener = graphChangeListener;
    }

    /**
     * onSampleSelected is always called with doHaptics true by this view.
     */
    public interface SampleSelectionListener {
        void onSampleSelected(long sampleId, boolean doHaptics);

        void onSelectionCleared();

        void onSelectionPressed();

        void onSelectionReleased();
    }

    public void setSampleSelectionListener(SampleSelectionListener sampleSelectionListener) {
        this.sampleSelectionListener = sampleSelectionListener;
    }

    /**
     * The layout values are replaced first because createFavoriteMarkers maps events to point
     * positions through them. createTimeLabels needs only the session.
     */
    public void setData(Session session, List<Sample> allSamples, List<SessionSample> events) {
        this.session = session;
        this.favoriteEvents = events;

        setLayoutValues(new GraphLayoutValues(session, allSamples, events));

        createTimeLabels();
        createFavoriteMarkers();
    }

    @Override
    protected void configure() {
        super.configure();

        LayoutInflater.from(getContext()).inflate(R.layout.view_snore_graph, this, true);
        chartFiller = findViewById(R.id.chart_filler);
        chartImage = (ImageView) findViewById(R.id.chart_image);
        chartBackgroundImage = (ImageView) findViewById(R.id.chart_background_image);
        selectFade = findViewById(R.id.select_fade);
        selectInner = findViewById(R.id.select_inner);

        // The filler's layout changes drive chart size reports; updateChartSize filters out
        // unchanged or zero sizes.
        chartFiller.addOnLayoutChangeListener(
            new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                }
            }
        );

        tapDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            PointF tapPoint = new PointF();

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down tells GestureDetector the gesture is wanted, so the tap
                // and double-tap callbacks can fire later.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapPoint.x = e.getX();
                tapPoint.y = e.getY();

                // The tap is converted to normalized graph coordinates before the lookup. A tap
                // off any sample gives null, which clears the selection through
                // notifySampleSelected.
                toNormalized(tapPoint);

                Integer tappedIndex = layoutValues.sampleAtPoint(tapPoint.x, tapPoint.y);
                notifySampleSelected(tappedIndex);

                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Once zoomed this returns false, so the event falls through to the scale detector
                // in onTouch.
                if (!zoomed) {
                    tapPoint.x = e.getX();
                    tapPoint.y = e.getY();
                    toNormalized(tapPoint);
                    int tappedIndex = layoutValues.nearestPosition(tapPoint.x);
                    if (zoomGestureListener != null) {
                        zoomGestureListener.onSampleDoubleTapped(tappedIndex);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        scaleDetector = new ScaleGestureHandler(getContext(), new ScaleGestureHandler.ScaleListener() {
            private PointF scalePoint = new PointF();

            @Override
            public void onScaled(float scaleFactor, float centerX) {
                // Only the gesture centre's x is used to find the nearest position; the raw scale
                // factor is passed on unchanged.
                scalePoint.x = centerX;
                toNormalized(scalePoint);
                int tappedIndex = layoutValues.nearestPosition(scalePoint.x);
                if (zoomGestureListener != null) {
                    zoomGestureListener.onSampleScaled(tappedIndex, scaleFactor);
                }
            }
        });

        selectionTouchHandler = new SelectionTouchHandler(new SelectionTouchHandler.TouchListener() {
            PointF touchPoint = new PointF();
            // Half the selection marker width in pixels, read once when the handler is created.
            float halfWidth = getResources().getDimension(R.dimen.graph_selection_width) / 2;

            @Override
            public boolean onPress(MotionEvent e) {
                // check if on selection
                boolean onSelection = false;

                // A press is on the selection only within halfWidth of the selected point, in view
                // pixels. For example, with halfWidth 12 and the selection at x 200, a press at
                // 208 is on it and one at 213 is not. With nothing selected this returns false.
                if (selectedPoint != null) {
                    layoutValues.getPoint(selectedPoint, touchPoint);
                    fromNormalized(touchPoint);
                    if (Math.abs(touchPoint.x - e.getX()) < halfWidth) {
                        onSelection = true;
                    }
                }

                if (onSelection && sampleSelectionListener != null) {
                    sampleSelectionListener.onSelectionPressed();
                }

                return onSelection;
            }

            @Override
            public void onMove(MotionEvent e) {
                touchPoint.x = e.getX();
                touchPoint.y = e.getY();
                toNormalized(touchPoint);

                // The sample under the finger is reported only when it differs from the current
                // selection, so moving within one sample sends nothing. A null result, off any
                // sample, is ignored rather than clearing.
                Integer selected = layoutValues.sampleAtX(touchPoint.x);

                if (selected != null && !selected.equals(selectedPoint) && sampleSelectionListener != null) {
                    Long sampleId = layoutValues.sampleIds.get(selected);
                    sampleSelectionListener.onSampleSelected(sampleId, true);
                }
            }

            @Override
            public void onRelease() {
                if (sampleSelectionListener != null) {
                    sampleSelectionListener.onSelectionReleased();
                }
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return SnoreGraphView.this.onTouch(v, event);
            }
        });

        // Loaded once and restarted on each new selection in updateSelectionView.
        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_fade_out);

        // The null branch of updateSelectionView does not read layoutValues, so this can run
        // before setData.
        selectedPoint = null;
        updateSelectionView();
    }

    final void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateChartSize(false);
    }

    final boolean onTouch(View v, MotionEvent event) {
        // Selection dragging is handled only when not zoomed. While the selection handler is
        // tracking a drag, the event is consumed without reaching the tap or scale detectors.
        if (!zoomed) {
            selectionTouchHandler.handleTouch(event);
        }
        // a drag on the selection consumes the event
        boolean consumed = true;
        if (zoomed || !selectionTouchHandler.isTracking()) {
            // The scale detector sees an event only when the tap detector returned false for it.
            // The event is left unconsumed when neither handles it.
            if (tapDetector.onTouchEvent(event)) {
                consumed = true;
            } else if (scaleDetector.onTouchEvent(event)) {
                consumed = true;
            } else {
                consumed = false;
            }
        }
        return consumed;
    }

    private void updateChartSize(boolean force) {
        int width = chartFiller.getWidth();
        int height = chartFiller.getHeight();
        // Zero width or height means the filler is not laid out yet, so nothing is reported and
        // lastSize stays as it is.
        if (width == 0 || height == 0) {
            return;
        }

        // force reports even an unchanged size, as refreshLayout needs. During a zoom animation
        // nothing is reported and lastSize is kept, so the size check after the animation catches
        // up.
        if ((lastSize.x != width || lastSize.y != height) || force) {
            if (zoomAnimator == null) {
                if (graphChangeListener != null) {
                    graphChangeListener.onGraphSizeChanged(chartImage, chartBackgroundImage, width, height);
                }

                lastSize.x = width;
                lastSize.y = height;
            } else {
                // ignore size change during animation
            }
        }
    }

    /**
     * Only notifies and leaves selectedPoint to setSelectedPoint. Null leads to
     * onSelectionCleared; otherwise the sample id is looked up by point position.
     */
    private void notifySampleSelected(Integer selected) {
        if (selected == null) {
            if (sampleSelectionListener != null) {
                sampleSelectionListener.onSelectionCleared();
            }
        } else {
            if (selectedPoint == null || !selectedPoint.equals(selected)) {
                // ignore if tap on selected again
                if (sampleSelectionListener != null) {
                    Long sampleId = layoutValues.sampleIds.get(selected);
                    sampleSelectionListener.onSampleSelected(sampleId, true);
                }
            }
        }
    }

    /**
     * Maps a sample id back to its point position through sampleIds. An id that is not found
     * leaves the current selection unchanged, while null clears it.
     */
    public void setSelectedSample(Long sampleId) {
        if (sampleId == null) {
            setSelectedPoint(null);
        } else {
            int index = layoutValues.indexOfSample(sampleId);
            if (index >= 0) {
                int point = layoutValues.sampleIds.keyAt(index);
                setSelectedPoint(point);
            }
        }
    }

    /**
     * Acts only on a real change, so selecting the same point again, or null twice, causes no
     * relayout or fade restart.
     */
    public void setSelectedPoint(Integer selected) {
        if ((selected == null && selectedPoint != null) ||
            (selected != null && !selected.equals(selectedPoint)))
        {
            selectedPoint = selected;
            updateSelectionView();
            requestLayout();
        }
    }

    private void updateSelectionView() {
        if (selectedPoint == null) {
            selectFade.clearAnimation();
        } else {
            selectFade.startAnimation(fadeAnimation);
            // The favorite flag of the selected point picks the marker drawable.
            // createFavoriteMarkers calls this method again so the drawable follows new data.
            boolean isReject = layoutValues.favoritePoints.get(selectedPoint);
            selectInner.setBackgroundResource(
                isReject ? R.drawable.snore_chart_selection_marker_favorite : R.drawable.snore_chart_selection_marker
            );
        }
        setSelectionPosition(selectFade, selectedPoint);
        setSelectionPosition(selectInner, selectedPoint);
    }

    private void setSelectionPosition(View view, Integer position) {
        // A null position hides the view with GONE, which also takes it out of layout; otherwise
        // its layout position moves to the selected point.
        view.setVisibility(position == null ? GONE : VISIBLE);
        if (position != null) {
            GraphLayoutParams lp = (GraphLayoutParams)view.getLayoutParams();
            lp.position = position;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Returns a new PointF in view pixels for a point index, the reverse of the normalizing the
     * touch handlers do.
     */
    public PointF toPoint(int index) {
        PointF temp = new PointF();
        layoutValues.getPoint(index, temp);
        fromNormalized(temp);
        return temp;
    }

    private void createTimeLabels() {
        List<TextView> updatedLabels = new ArrayList<>();
        Set<TextView> hourLabels = new HashSet<>();

        // Session start in epoch seconds; label positions are offsets in seconds from it.
        long sessionStart = session.getStartTime().getTime() / 1000L;

        long firstQuarter = 15 * 60; // 15*60 seconds
        // Offset of the first quarter-hour boundary after the start. A start 300 seconds past a
        // boundary gives 900 - 300 = 600, so the first label is 600 seconds in. A start exactly on
        // a boundary gives 900, so no label sits at offset 0.
        firstQuarter -= sessionStart % (15 * 60);

        TextView view = null;
        long sampleTime = firstQuarter;

        float textSize = getResources().getDimension(R.dimen.text_size_tiny);

        if (session.duration > 3600 * 10) {
            textSize *= 0.8f; // smaller labels for sessions longer than 10 hours
        }

        // A label goes every 15 minutes while the offset is below the duration. A zero duration
        // creates none and removes all old ones.
        while (sampleTime < session.duration) {
            // For a reused view only the position changes here; text, alpha and hourLabels
            // membership are set below for both paths. Text size is applied only to newly created
            // views.
            if (!timeLabels.isEmpty()) {
                view = timeLabels.remove(timeLabels.size() - 1);
                GraphLayoutParams lp = (GraphLayoutParams)view.getLayoutParams();
                lp.position = (int)sampleTime;
                view.setLayoutParams(lp);
            } else {
                view = new TextView(getContext());
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_darker));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                addView(view, new GraphLayoutParams(
                    GraphLayoutParams.WRAP_CONTENT,
                    GraphLayoutParams.WRAP_CONTENT,
                    2056,
                    (int)sampleTime)
                );
            }

            // generate text
            long absoluteSeconds = sessionStart + sampleTime;
            Date absolute = new Date(absoluteSeconds * 1000L);
            // Full hours are tested on local wall-clock seconds, not on the offset. They keep full
            // alpha, while quarter labels start hidden and are only faded in by zooming.
            long localSeconds = absoluteSeconds + hourFormat.getTimeZone().getOffset(absoluteSeconds * 1000L) / 1000L;
            // For example, a label at local 02:00:00 gives localSeconds divisible by 3600 and
            // shows "2", while 02:15 shows "2:15".
            boolean isFullHour = localSeconds % 3600 == 0;
            view.setText(isFullHour ? hourFormat.format(absolute) : timeFormat.format(absolute));

            if (isFullHour) {
                hourLabels.add(view);
                view.setAlpha(1.f);
            } else {
                view.setAlpha(0.f);
            }

            updatedLabels.add(view);
            sampleTime += 15*60; // 15 minutes
        }

        // remove remaining labels
        while (!timeLabels.isEmpty()) {
            view = timeLabels.remove(timeLabels.size() - 1);
            this.removeView(view);
        }

        timeLabels = updatedLabels;
        this.hourLabels = hourLabels;

        requestLayout();
    }

    /**
     * Markers exist only for events flagged favorite, placed through their sample id's position in
     * sampleIds. favoriteEvents must be non-null, as setData sets it.
     */
    private void createFavoriteMarkers() {
        List<View> updatedMarkers = new ArrayList<>();
        View view;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (SessionSample event : favoriteEvents) {
            if (event.favorite) {
                // A previous marker view is reused if any remain; otherwise a new one is inflated
                // and added.
                if (!favoriteMarkerViews.isEmpty()) {
                    view = favoriteMarkerViews.remove(favoriteMarkerViews.size() - 1);
                } else {
                    view = inflater.inflate(R.layout.favorite_marker, null);
                    addView(view, new GraphLayoutParams(GraphLayoutParams.WRAP_CONTENT, GraphLayoutParams.MATCH_PARENT, 132));
                }

                // set position
                int sampleIndex = layoutValues.sampleIds.indexOfValue(event.sampleId);
                // An event whose sample has no point gets no marker, and its view, reused or new,
                // is removed from the layout.
                if (sampleIndex != -1) {
                    updatedMarkers.add(view);
                    int position = layoutValues.sampleIds.keyAt(sampleIndex);
                    GraphLayoutParams lp = (GraphLayoutParams) view.getLayoutParams();
                    lp.position = position;
                    view.setLayoutParams(lp);
                } else {
                    removeView(view);
                }
            }
        }

        // Previous markers that were not reused are removed.
        while (!favoriteMarkerViews.isEmpty()) {
            view = favoriteMarkerViews.remove(favoriteMarkerViews.size() - 1);
            removeView(view);
        }

        this.favoriteMarkerViews = updatedMarkers;

        requestLayout();
        // Refreshes the selection marker, whose drawable depends on the favorite flags of the new
        // data.
        updateSelectionView();
    }

    public void startZoomAnimation() {
        // Does nothing while a zoom is pending or running, or once zoomed.
        if (zoomAnimator != null || zoomed) {
            return;
        }

        // The zoomed width gives 5dp for every 45 units of totalLength. With totalLength 27000 at
        // 3 pixels per dp, that is 27000 / 45 * 15 = 9000 pixels. A content width of 1080 times
        // 1.2 is 1296, below that, so the zoom goes ahead.
        float zoomedWidth = layoutValues.totalLength / 45f * DimensionUtils.dpToPx(getContext(), 5);

        if ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * 1.2 > zoomedWidth) {
            // do not zoom if view is already wide enough //
            return;
        }

        restoreScale = getCurrentHorizontalScale();
        final float from = getCurrentHorizontalScale();
        // Takes the larger of 10% above the current scale and the 5dp-per-45-units scale, so a
        // zoom always grows by at least 10%.
        final float to = Math.max(from * 1.1f, DimensionUtils.dpToPx(getContext(), 5) / 45f);

        zoomAnimator = ValueAnimator.ofFloat(from, to);
        zoomAnimator.setDuration(1500L);
        zoomAnimator.setInterpolator(new LinearInterpolator());

        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onZoomInUpdate(from, to, animation);
            }
        });

        zoomAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (zoomAnimationListener != null) {
                    // Style 0 marks a zoom in; the zoom out reports 1.
                    zoomAnimationListener.onZoomAnimationStart(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The final scale is set explicitly and zoomed is set before the listener runs.
                // The size check then reports any change held back during the animation.
                zoomAnimator = null;
                zoomed = true;
                setHorizontalScale(to);
                if (zoomAnimationListener != null) {
                    zoomAnimationListener.onZoomAnimationEnd();
                }
                updateChartSize(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling a zoom in, as resetZoom does, drops back to the unzoomed state with a
                // null scale.
                zoomAnimator = null;
                zoomed = false;
                setHorizontalScale(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        zoomAnimator.start();
    }

    final void onZoomInUpdate(float from, float to, ValueAnimator animation) {
        float current = (float)animation.getAnimatedValue();
        // Progress runs from 0 to 1 between the start and target scale; from 2 to 4 with current 3
        // gives 0.5.
        float progress = (current - from) / (to - from);
        applyZoom(progress, current);
        if (zoomAnimationListener != null) {
            zoomAnimationListener.onZoomAnimationUpdate(progress, current);
        }
    }

    /**
     * Drops any zoom at once, without animation. Quarter labels are hidden again because, with
     * zoomed false, updateLabelAlpha(0) gives 2 * (0 - 0.5) = -1, clamped to 0.
     */
    public void resetZoom() {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        zoomed = false;
        setHorizontalScale(null);
        updateLabelAlpha(0f);
        updateChartSize(false);
    }

    public void startZoomOutAnimation() {
        // Runs only when zoomed and no zoom animation exists.
        if (zoomAnimator != null || !zoomed) {
            return;
        }

        final float to = restoreScale;
        final float from = getHorizontalScale();
        zoomAnimator = ValueAnimator.ofFloat(from, to);
        zoomAnimator.setDuration(1500L);
        zoomAnimator.setInterpolator(new LinearInterpolator());

        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onZoomOutUpdate(from, to, animation);
            }
        });

        zoomAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (zoomAnimationListener != null) {
                    zoomAnimationListener.onZoomAnimationStart(1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                zoomAnimator = null;
                zoomed = false;
                if (zoomAnimationListener != null) {
                    zoomAnimationListener.onZoomAnimationEnd();
                }
                setHorizontalScale(null);
                updateChartSize(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                zoomAnimator = null;
                zoomed = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The animator starts 50 ms later through startZoomAnimator. That method does nothing if
        // zoomAnimator was cleared in the meantime, as resetZoom does.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startZoomAnimator();
            }
        }, 50L);
    }

    final void onZoomOutUpdate(float from, float to, ValueAnimator animation) {
        float current = (float)animation.getAnimatedValue();
        // Progress is measured toward restoreScale, so it also runs from 0 to 1 while the scale
        // shrinks: from 4 to 2 with current 3 gives (3 - 4) / (2 - 4) = 0.5.
        float progress = (current - from) / (to - from);
        applyZoom(progress, current);
        if (zoomAnimationListener != null) {
            zoomAnimationListener.onZoomAnimationUpdate(progress, current);
        }
    }

    final void startZoomAnimator() {
        if (zoomAnimator != null) {
            zoomAnimator.start();
        }
    }

    private void applyZoom(float progress, float scale) {
        // The filler is relaid out on each frame so the chart follows the new scale.
        chartFiller.requestLayout();
        setHorizontalScale(scale);
        updateLabelAlpha(progress);
    }

    /**
     * zoomed is still false during a zoom in and still true during a zoom out, so it picks the
     * fade direction. On zoom in, alpha = 2(p - 0.5): hidden for the first half, 0.5 at p 0.75 and
     * 1 at the end. On zoom out, alpha = 1 - 2p: 0.5 at p 0.25 and hidden from the midpoint on.
     */
    private void updateLabelAlpha(float progress) {
        for (TextView label : timeLabels) {
            if (!hourLabels.contains(label)) {
                // do not affect hour label alpha
                float alpha = 1f - 2f * progress;
                if (!zoomed) {
                    alpha = 2f * (progress - .5f);
                }
                alpha = Math.max(alpha, 0f);
                alpha = Math.min(alpha, 1f);
                label.setAlpha(alpha);
            }
        }
    }

    /**
     * Asks for a size report even when the size is unchanged. It is still skipped at zero size or
     * during a zoom animation.
     */
    public void refreshLayout() {
        updateChartSize(true);
    }
}
