/*
 * Binds the night-view fragment's layout views to its fields and routes clicks on five views
 * (pause, pause preview, resume, torch toggle and a hint area) to its handler methods, using
 * ButterKnife. The constructor looks up every view in source and must succeed for each one, and
 * unbind reverses that work once. The class keeps its own references to the clicked views for two
 * reasons: unbind clears the fragment's fields before it detaches the listeners, and the hint area
 * has no field on the fragment at all.
 */
package com.lanvolio.app.ui.record.nightview;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

import me.grantland.widget.AutofitTextView;

public class NightViewFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is null once unbind has run, which is how a second unbind is
     * detected.
     */
    private NightViewFragment target;

    /**
     * These clickable views are held here only so unbind can remove their listeners; each is set
     * in the constructor and cleared in unbind.
     */
    private View pauseView;
    private View pausePreviewView;
    private View resumeSessionView;
    private View torchToggleView;
    private View hintAreaView;

    public NightViewFragment_ViewBinding(final NightViewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this description if source has no
        // view with this id. A layout missing any of these ids therefore fails here rather than
        // leaving a null field.
        view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onPauseSessionClicked'");
        // castView throws if the found view is not a Button, so the widget type in the layout must
        // match the field's type.
        target.pause = Utils.castView(view, R.id.pause, "field 'pause'", Button.class);
        pauseView = view;
        // The debouncing listener drops a click that arrives before the previous debounced click
        // is re-enabled, so a fast double tap does not call the handler twice. The anonymous class
        // captures target, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPauseSessionClicked();
            }
        });
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", AutofitTextView.class);
        target.goodNight = Utils.findRequiredViewAsType(source, R.id.good_night, "field 'goodNight'", TextView.class);
        target.placeFaceDownTextView = Utils.findRequiredViewAsType(source, R.id.place_face_down, "field 'placeFaceDownTextView'", TextView.class);
        target.starsView = Utils.findRequiredViewAsType(source, R.id.stars_view, "field 'starsView'", NightViewBackground.class);
        // This view is bound as a plain View with no cast, so any widget type with this id is
        // accepted.
        target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
        target.sessionWillStartTextView = Utils.findRequiredViewAsType(source, R.id.session_start, "field 'sessionWillStartTextView'", TextView.class);
        target.graphContainer = Utils.findRequiredViewAsType(source, R.id.graph_container, "field 'graphContainer'", FrameLayout.class);
        target.endSession = Utils.findRequiredViewAsType(source, R.id.end_session, "field 'endSession'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.pause_preview, "field 'pausePreview' and method 'onPausePreviewClicked'");
        target.pausePreview = Utils.castView(view, R.id.pause_preview, "field 'pausePreview'", Button.class);
        pausePreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPausePreviewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.resume_session, "field 'resumeSession' and method 'onResumeSessionClicked'");
        target.resumeSession = Utils.castView(view, R.id.resume_session, "field 'resumeSession'", Button.class);
        resumeSessionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResumeSessionClicked();
            }
        });
        target.torchSurface = Utils.findRequiredViewAsType(source, R.id.torch_surface, "field 'torchSurface'", SurfaceView.class);
        target.moonContainer = Utils.findRequiredViewAsType(source, R.id.moon_container, "field 'moonContainer'", FrameLayout.class);
        target.moon = Utils.findRequiredView(source, R.id.moon, "field 'moon'");
        view = Utils.findRequiredView(source, R.id.torch_toggle, "field 'torchToggle' and method 'onTorchToggleClicked'");
        target.torchToggle = Utils.castView(view, R.id.torch_toggle, "field 'torchToggle'", ToggleButton.class);
        torchToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTorchToggleClicked();
            }
        });
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top, "field 'topLayout'", FrameLayout.class);
        // Only a click handler is bound here. The fragment has no field for this view, so
        // hintAreaView is its only reference.
        view = Utils.findRequiredView(source, R.id.hint_click_area, "method 'onHintAreaClick'");
        hintAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHintAreaClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be nulled first while the fields below are still
        // cleared on the old target.
        NightViewFragment target = this.target;
        // Calling unbind twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the fragment outlive its view hierarchy without keeping
        // those views reachable.
        target.pause = null;
        target.time = null;
        target.goodNight = null;
        target.placeFaceDownTextView = null;
        target.starsView = null;
        target.background = null;
        target.sessionWillStartTextView = null;
        target.graphContainer = null;
        target.endSession = null;
        target.pausePreview = null;
        target.resumeSession = null;
        target.torchSurface = null;
        target.moonContainer = null;
        target.moon = null;
        target.torchToggle = null;
        target.topLayout = null;

        // Removing the listeners drops the views' references back to the fragment through the
        // captured target.
        pauseView.setOnClickListener(null);
        pauseView = null;
        pausePreviewView.setOnClickListener(null);
        pausePreviewView = null;
        resumeSessionView.setOnClickListener(null);
        resumeSessionView = null;
        torchToggleView.setOnClickListener(null);
        torchToggleView = null;
        hintAreaView.setOnClickListener(null);
        hintAreaView = null;
    }
}
