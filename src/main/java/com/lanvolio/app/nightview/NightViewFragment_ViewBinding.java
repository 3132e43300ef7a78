/*
 * Wires the night view fragment's layout into its fields and click handlers. The constructor finds
 * each required view under the source view, casts it and stores it on the target fragment, then
 * attaches debouncing click listeners that forward to the fragment's handler methods. It keeps its
 * own references to the five clickable views so that unbind can later detach their listeners. The
 * constructor runs once after the layout exists, and unbind may run at most once afterwards; a
 * second call throws.
 */
package com.lanvolio.app.nightview;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

import me.grantland.widget.AutofitTextView;

public class NightViewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private NightViewFragment target;
    /**
     * Clickable views are held here, apart from the target's fields, so unbind can still remove
     * their listeners after those fields are cleared.
     */
    private View viewPause;

    private View viewPausePreview;

    private View viewResumeSession;

    private View viewTorchToggle;

    private View viewHintClickArea;

    public NightViewFragment_ViewBinding(final NightViewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and castView throws if the
        // view has the wrong type; the quoted description only feeds those error messages. The
        // same view serves as both the pause field and a click target.
        view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onPauseSessionClicked'");
        target.pause = Utils.castView(view, R.id.pause, "field 'pause'", Button.class);
        viewPause = view;
        // The debouncing listener collapses rapid repeat taps into a single call to the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPauseSessionClicked();
            }
        });
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", AutofitTextView.class);
        target.goodNight = Utils.findRequiredViewAsType(source, R.id.good_night, "field 'goodNight'", TextView.class);
        target.starsView = Utils.findRequiredViewAsType(source, R.id.stars_view, "field 'starsView'", NightViewBackground.class);
        // background and moon are stored as plain View, so no type check is made for them.
        target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
        target.sessionWillStartTextView = Utils.findRequiredViewAsType(source, R.id.session_start, "field 'sessionWillStartTextView'", TextView.class);
        target.sessionRunning = Utils.findRequiredViewAsType(source, R.id.session_running, "field 'sessionRunning'", TextView.class);
        target.graphContainer = Utils.findRequiredViewAsType(source, R.id.graph_container, "field 'graphContainer'", FrameLayout.class);
        // endSession is bound as a ViewPager, so the element under this id must be one or the
        // typed lookup throws.
        target.endSession = Utils.findRequiredViewAsType(source, R.id.end_session, "field 'endSession'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.pause_preview, "field 'pausePreview' and method 'onPausePreviewClicked'");
        target.pausePreview = Utils.castView(view, R.id.pause_preview, "field 'pausePreview'", Button.class);
        viewPausePreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPausePreviewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.resume_session, "field 'resumeSession' and method 'onResumeSessionClicked'");
        target.resumeSession = Utils.castView(view, R.id.resume_session, "field 'resumeSession'", Button.class);
        viewResumeSession = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResumeSessionClicked();
            }
        });
        target.torchSurface = Utils.findRequiredViewAsType(source, R.id.torch_surface, "field 'torchSurface'", SurfaceView.class);
        target.moonContainer = Utils.findRequiredViewAsType(source, R.id.moon_container, "field 'moonContainer'", FrameLayout.class);
        target.moon = Utils.findRequiredView(source, R.id.moon, "field 'moon'");
        view = Utils.findRequiredView(source, R.id.torch_toggle, "field 'torchToggle' and method 'onTorchToggleClicked'");
        target.torchToggle = Utils.castView(view, R.id.torch_toggle, "field 'torchToggle'", ToggleButton.class);
        viewTorchToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTorchToggleClicked();
            }
        });
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top, "field 'topLayout'", FrameLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomLayout'", LinearLayout.class);
        // The hint area has no field on the fragment; it is looked up only to receive clicks and
        // is kept in viewHintClickArea for unbind.
        view = Utils.findRequiredView(source, R.id.hint_click_area, "method 'onHintAreaClick'");
        viewHintClickArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHintAreaClick();
            }
        });
    }

    @Override
    public void unbind() {
        NightViewFragment target = this.target;
        // A null target means unbind has already run; bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields so that any later unbind fails fast.
        this.target = null;

        target.pause = null;
        target.time = null;
        target.goodNight = null;
        target.starsView = null;
        target.background = null;
        target.sessionWillStartTextView = null;
        target.sessionRunning = null;
        target.graphContainer = null;
        target.endSession = null;
        target.pausePreview = null;
        target.resumeSession = null;
        target.torchSurface = null;
        target.moonContainer = null;
        target.moon = null;
        target.torchToggle = null;
        target.topLayout = null;
        target.bottomLayout = null;

        // Listeners are detached so the views stop holding the fragment through the anonymous
        // listener classes.
        viewPause.setOnClickListener(null);
        viewPause = null;
        viewPausePreview.setOnClickListener(null);
        viewPausePreview = null;
        viewResumeSession.setOnClickListener(null);
        viewResumeSession = null;
        viewTorchToggle.setOnClickListener(null);
        viewTorchToggle = null;
        viewHintClickArea.setOnClickListener(null);
        viewHintClickArea = null;
    }
}
