/*
 * Stacks a SnoreGraphView with two overlay views, a pulsing halo and a marker, that mark the
 * selected snore sample. setData builds the GraphModel shared with the graph view. It must run
 * before touches, getters, addEvent or a non-null selection, since all of them read the model. A
 * touch either drags the current selection, reporting interim picks, or on release selects the
 * sample nearest the tap. The result goes to the SampleSelectionListener and into
 * selectedSampleId.
 */
package com.lanvolio.app.ui.views.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.lanvolio.app.R;
import com.lanvolio.model.SessionGraphModel;
import com.lanvolio.model.SnoreEvent;
import com.lanvolio.model.SnoreSample;
import com.lanvolio.service.DebugLog;

import java.util.List;

public class SnoreGraph extends FrameLayout {

    private SnoreGraphView graphView;

    private GraphModel model;

    private SampleSelectionListener selectionListener;

    private boolean sampleSelectionEnabled;

    /**
     * Pixels left out of the plotting range; x positions are scaled over getWidth() - inset.
     */
    private int inset;

    // the sample ID of the selected snore sample. -1 if nothing is selected.
    private long selectedSampleId = -1;

    private View marker;
    private View selectionHalo;
    private int markerRadius;
    private int selectionWidth;

    /**
     * True from an ACTION_DOWN near the selected sample until the next ACTION_UP or ACTION_CANCEL.
     * While true, moves drag the selection and the release skips tap selection.
     */
    boolean touchingSelection = false;

    public SnoreGraph(Context context) {
        super(context);
        init();
    }

    public SnoreGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.sampleSelectionEnabled = true;

        inset = (int) getContext().getResources().getDimension(R.dimen.session_detail_inset_h);

        graphView = new SnoreGraphView(getContext());
        addView(graphView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        graphView.setClickable(false);

        selectionHalo = new View(getContext());
        selectionHalo.setBackgroundResource(R.drawable.snore_chart_marker_fade);
        selectionWidth = (int) getResources().getDimension(R.dimen.graph_selection_width);
        // The halo is added after the graph and before the marker, so it draws between them. Both
        // overlays are twice their radius in size, so margins can centre them on a point.
        addView(selectionHalo,
                new LayoutParams(selectionWidth * 2, selectionWidth * 2));

        marker = new View(getContext());
        marker.setBackgroundResource(R.drawable.snore_chart_marker);
        markerRadius = (int) getResources().getDimension(R.dimen.session_graph_point_radius);
        addView(marker,
                new LayoutParams(markerRadius * 2, markerRadius * 2));
        // A null id hides both overlays without reading model, which is still null here.
        updateSelectionMarkers((Long) null);
    }

    public void setData(Session session, SessionGraphModel sessionGraphModel, List<SnoreSample> uiSamples, List<SnoreEvent> uiEvents) {

        // The overlays are not repositioned here; they move on the next setSelectedSampleId or
        // addEvent.
        this.model = new GraphModel(session,
                                    sessionGraphModel,
                                    uiSamples, uiEvents);

        // give the model to our graph
        graphView.setModel(model);
    }

    public void setSampleSelectionEnabled(boolean sampleSelectionEnabled) {
        this.sampleSelectionEnabled = sampleSelectionEnabled;
    }

    public void setSampleSelectionListener(SampleSelectionListener sampleSelectionListener) {
        this.selectionListener = sampleSelectionListener;
    }

    public float getMildWeight() {
        return model.getMildWeight();
    }

    public float getLoudWeight() {
        return model.getLoudWeight();
    }

    public float getEpicWeight() {
        return model.getEpicWeight();
    }

    public void setSelectedSampleId(Long selectedSampleId) {
        graphView.setSelectedSampleId(selectedSampleId);
        this.selectedSampleId = selectedSampleId;

        updateSelectionMarkers(selectedSampleId);
    }

    private int xForSample(long sampleId) {
        int foundIndex = 0;
        // Indexes are spread evenly over width - inset: with width 1060, inset 60 and 11 samples
        // the scale is 100, so index 4 maps to 400. An id with no match leaves foundIndex at 0,
        // the left edge.
        float scale = ((float) getWidth() - inset) / ((float) model.samples.size() - 1);
        for (int i = 0; i < model.samples.size(); i++) {
            SnoreSample sample = model.samples.get(i);
            if (model.selectableIds.containsKey(sample.id) && model.selectableIds.get(sample.id).equals(sampleId)) {
                foundIndex = i;
                break;
            }
        }
        return (int) (scale * foundIndex);
    }

    /**
     * Returns the selectable id whose x (positions[i] times width - inset) is horizontally nearest
     * and closer than maxDist, or -1 when none qualifies.
     */
    private long sampleIdAt(int x, int maxDist) {
        long bestSample = -1;
        float shortestDist = (float) getWidth() - inset;
        for (int i = 0; i < model.samples.size(); i++) {
            SnoreSample sample = model.samples.get(i);
            if (model.selectableIds.containsKey(sample.id)) {
                Long thisSampleId = model.selectableIds.get(sample.id);
                float thisXPos = (float) (model.positions[i] * ((float) getWidth() - inset));
                float dist = Math.abs(x - thisXPos);
                if (dist < shortestDist && dist < maxDist) {
                    shortestDist = dist;
                    bestSample = thisSampleId;
                }
            }
        }
        return bestSample;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // handle touch stuff
        Context c = getContext();

        int action = event.getAction();

        //see if we're trying to drag the marker
        if (action == MotionEvent.ACTION_DOWN && selectedSampleId > 0) {
            int sampleX = xForSample(selectedSampleId);
            DebugLog.debug("Graph", "Sample x " + sampleX);

            float dx = event.getX();

            float width = c.getResources().getDimension(R.dimen.graph_selection_width);
            if (Math.abs(dx - sampleX) < width) {
                if (selectionListener != null) {
                    selectionListener.onSelectionStart();
                }
                touchingSelection = true;
            }
        }
        // handle dragging the selection
        if (action == MotionEvent.ACTION_MOVE && touchingSelection) {
            long newSampleId = sampleIdAt((int) event.getX(),
                                          (int) (c.getResources().getDimension(R.dimen.graph_selection_width) * 2));
            // Interim picks are reported with finalSelection false, and only when the nearest
            // sample changes. A result of -1 (nothing in range) keeps the current selection.
            if (newSampleId != selectedSampleId && newSampleId != -1) {
                setSelectedSampleId(newSampleId);
                if (selectionListener != null) {
                    selectionListener.onSampleSelected(newSampleId, false);
                }
            }
        }

        // Only tap selection is gated by sampleSelectionEnabled; dragging is not.
        if (action == MotionEvent.ACTION_UP && sampleSelectionEnabled && !touchingSelection) {
            float x = event.getX();
            float y = event.getY();

            long sampleId = -1;
            float viewHeight = getHeight();

            float meterWidth = ((float) getWidth()) - inset;
            int i = 0;
            float shortestDist = (float) getWidth() - inset;
            for (SnoreSample sample : model.samples) {
                if (model.selectableIds.containsKey(sample.id)) {
                    Long thisSampleId = model.selectableIds.get(sample.id);
                    int sampleIndex = Math.max(0, i - 1);
                    // The distance is measured to the plotted point. With height 400, maxLevel 80
                    // and a previous-sample level of 20, the point sits 100 px up, at y 300.
                    // Samples farther away than width - inset never win, and sampleId stays -1 if
                    // none is closer.
                    float scaledAmount = model.levels[sampleIndex] / model.maxLevel * viewHeight;
                    float thisXPos = (float) (model.positions[i] * meterWidth);
                    float thisDist = (float) Math.sqrt((((y - (viewHeight - scaledAmount)) * ((y - (viewHeight - scaledAmount)))) + ((x - thisXPos) * (x - thisXPos))));
                    if (thisDist < shortestDist) {
                        shortestDist = thisDist;
                        sampleId = thisSampleId;
                    }
                }
                // i counts every sample, selectable or not, so it stays aligned with positions and
                // levels.
                i++;
            }
            setSelectedSampleId(sampleId);
            if (selectionListener != null) {
                selectionListener.onSampleSelected(sampleId, true);
            }
        }

        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchingSelection) {
            if (selectionListener != null) {
                selectionListener.onSelectionEnd();

                if (selectedSampleId != -1) {
                    selectionListener.onSampleSelected(selectedSampleId, true);
                }
            }
            touchingSelection = false;
        }

        // touch event handled
        return true;
    }

    /**
     * finalSelection is false for picks during a drag, and true after a tap or when a drag ends.
     * onSelectionStart and onSelectionEnd bracket each drag.
     */
    public interface SampleSelectionListener {
        public void onSampleSelected(long sampleId, boolean finalSelection);

        public void onSelectionStart();

        public void onSelectionEnd();
    }

    private void updateSelectionMarkers(Long sampleId) {
        // Ids missing from unfilteredIds are treated like null: both overlays are hidden and the
        // pulse stops.
        if (sampleId == null || !model.unfilteredIds.containsKey(sampleId)) {
            marker.setVisibility(View.GONE);
            selectionHalo.setVisibility(View.GONE);
            selectionHalo.clearAnimation();
        } else {
            marker.setVisibility(View.VISIBLE);

            // set halo to visible and animate
            selectionHalo.setVisibility(View.VISIBLE);
            // Each call starts a new endless 2000 ms pulse in which the halo grows about its
            // centre from nothing to full size while fading from opaque to clear.
            AnimationSet set = new AnimationSet(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(2000);
            scaleAnimation.setRepeatMode(Animation.RESTART);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            set.addAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(2000);
            alphaAnimation.setRepeatMode(Animation.RESTART);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            set.addAnimation(alphaAnimation);
            selectionHalo.startAnimation(set);

            // set various other visual properties
            if (model.isAttached(sampleId)) {
                marker.setBackgroundResource(R.drawable.snore_chart_marker_attached);
            } else if (model.isFavorited(sampleId)) {
                marker.setBackgroundResource(R.drawable.snore_chart_marker_favorited);
            } else {
                marker.setBackgroundResource(R.drawable.snore_chart_marker);
            }

            // set the position of the marker
            long unfilteredSampleId = model.unfilteredIds.get(sampleId);
            // The selected id maps to its unfiltered id and then to an index into positions. Like
            // the tap code, the height uses the previous sample's level.
            int sampleIndex = model.sampleIndices.get(unfilteredSampleId);
            int sampleIndex2 = Math.max(0, sampleIndex - 1);
            float scaledAmount = model.levels[sampleIndex2] / model.maxLevel * getHeight();
            float meterWidth = ((float) getWidth()) - inset;
            float xPos = (float) (model.positions[sampleIndex] * meterWidth);
            FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) marker.getLayoutParams();
            // Margins put the marker's centre on the point. With x 400, height 400, a scaled level
            // of 100 and radius 8, the margins are 392 and 292.
            l.setMargins((int) xPos - markerRadius, getHeight() - (int) scaledAmount - markerRadius, 0, 0);
            marker.setLayoutParams(l);

            // set position of selection halo
            l = (FrameLayout.LayoutParams) selectionHalo.getLayoutParams();
            l.setMargins((int) xPos - selectionWidth, getHeight() - (int) scaledAmount - selectionWidth, 0, 0);
            selectionHalo.setLayoutParams(l);
        }
    }

    public void addEvent(SnoreEvent event) {
        model.addEvent(event);
        // The overlays are refreshed after the model changes, so the marker's drawable and
        // position come from the updated model.
        updateSelectionMarkers(selectedSampleId);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the selection and stops the halo's endless animation before the view leaves its
        // window.
        this.selectedSampleId = -1;
        updateSelectionMarkers((Long) null);

        invalidate();

        super.onDetachedFromWindow();
    }


}
