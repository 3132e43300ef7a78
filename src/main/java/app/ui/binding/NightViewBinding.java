/*
 * Gives typed access to the night view screen, whose ConstraintLayout root holds eighteen required
 * children. They are a compose view, a view pager, text views, buttons, frame layouts, a
 * guideline, a surface view, a toggle button, a custom background view and three plain views.
 * Callers use inflate, with or without a parent, to create the tree, and inflate passes the root
 * to bind; bind can also wrap a tree inflated elsewhere. bind resolves every child by id in one
 * fixed order, casts each to the type its field declares, and builds the binding only after all
 * are found. Otherwise it throws, naming only the first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.lanvolio.app.ui.record.nightview.NightViewBackground;

import me.grantland.widget.AutofitTextView;


import app.resources4.ViewIds;
import util.ViewLookup;

public final class NightViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Held as a plain View: bind takes whatever view has this id without a cast, so the layout may
     * use any widget type here.
     */
    @NonNull
    public final View overlayView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TextView titleText;

    /**
     * Guideline is a ConstraintLayout helper that is itself a View, so it is found by id like the
     * others and must be present in this tree.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Like overlayView, this field and secondView are stored as plain View without a cast, so bind
     * checks only that they are present.
     */
    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final NightViewBackground nightBackground;

    /**
     * A TextView from the imported autofit widget library, which scales its text size to fit its
     * bounds.
     */
    @NonNull
    public final AutofitTextView autofitText;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final ToggleButton toggleButton;

    /**
     * Takes the root and all eighteen children in the same order bind finds them. Nothing here
     * checks for null, so code calling the constructor directly must supply every view itself.
     */
    public NightViewBinding(@NonNull ConstraintLayout rootView, @NonNull View overlayView,
            @NonNull ComposeView composeView, @NonNull ViewPager viewPager,
            @NonNull TextView titleText, @NonNull Guideline guideline, @NonNull View firstView,
            @NonNull View secondView, @NonNull FrameLayout frameLayout, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull TextView firstLabel, @NonNull Button thirdButton,
            @NonNull TextView secondLabel, @NonNull NightViewBackground nightBackground,
            @NonNull AutofitTextView autofitText, @NonNull FrameLayout secondFrame,
            @NonNull SurfaceView surfaceView, @NonNull ToggleButton toggleButton) {
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.composeView = composeView;
        this.viewPager = viewPager;
        this.titleText = titleText;
        this.guideline = guideline;
        this.firstView = firstView;
        this.secondView = secondView;
        this.frameLayout = frameLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstLabel = firstLabel;
        this.thirdButton = thirdButton;
        this.secondLabel = secondLabel;
        this.nightBackground = nightBackground;
        this.autofitText = autofitText;
        this.secondFrame = secondFrame;
        this.surfaceView = surfaceView;
        this.toggleButton = toggleButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NightViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NightViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout id is referenced through the fully qualified app R class. Passing false
        // defers attaching to the addView call below, which throws if attachToParent is true while
        // parent is null.
        View root = inflater.inflate(com.lanvolio.app.R.layout.night_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NightViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each step stores the id before looking it up, so when a lookup yields null, id already
        // holds the value to report. For example, if only the view pager is absent, the break
        // happens with id equal to ViewIds.night_view_pager, and the lookups after it never run.
        missingId: {
            id = ViewIds.night_overlay_view;
            View overlayView = ViewLookup.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = ViewIds.night_compose_view;
            ComposeView composeView = (ComposeView) ViewLookup.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ViewIds.night_view_pager;
            ViewPager viewPager = (ViewPager) ViewLookup.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = ViewIds.night_title_text;
            TextView titleText = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.night_guideline;
            Guideline guideline = (Guideline) ViewLookup.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.night_first_view;
            View firstView = ViewLookup.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = ViewIds.night_second_view;
            View secondView = ViewLookup.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            id = ViewIds.night_frame_layout;
            FrameLayout frameLayout = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIds.night_first_button;
            Button firstButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.night_second_button;
            Button secondButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.night_first_label;
            TextView firstLabel = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.night_third_button;
            Button thirdButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ViewIds.night_second_label;
            TextView secondLabel = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.night_background;
            // If a view with this id exists but has another type, the cast to the custom
            // background class throws ClassCastException, not the NullPointerException below.
            NightViewBackground nightBackground = (NightViewBackground) ViewLookup.findChildViewById(rootView, id);
            if (nightBackground == null) {
                break missingId;
            }

            id = ViewIds.night_autofit_text;
            AutofitTextView autofitText = (AutofitTextView) ViewLookup.findChildViewById(rootView, id);
            if (autofitText == null) {
                break missingId;
            }

            id = ViewIds.night_second_frame;
            FrameLayout secondFrame = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }

            id = ViewIds.night_surface_view;
            SurfaceView surfaceView = (SurfaceView) ViewLookup.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = ViewIds.night_toggle_button;
            ToggleButton toggleButton = (ToggleButton) ViewLookup.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout. The
            // argument order must match the constructor's parameter list, since several parameters
            // share a type.
            return new NightViewBinding((ConstraintLayout) rootView, overlayView, composeView,
                    viewPager, titleText, guideline, firstView, secondView, frameLayout,
                    firstButton, secondButton, firstLabel, thirdButton, secondLabel,
                    nightBackground, autofitText, secondFrame, surfaceView, toggleButton);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. It
        // throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
