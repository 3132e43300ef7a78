/*
 * Wraps the calendar_screen layout so callers reach each required child through a final field
 * instead of repeated lookups. inflate creates the view tree from the layout resource and passes
 * it to bind, which checks the children one at a time in a fixed order. bind stops at the first
 * missing child with a NullPointerException naming its resource. The status card child is wrapped
 * by ConstraintCardBinding.bind, which applies the same checks to the card's own children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kizitonwose.calendarview.CalendarView;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Instances never change once built: every field is final and set once by the constructor, which
 * is normally reached through bind.
 */
public final class CalendarScreenBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CalendarView calendar;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FloatingActionButton addButton;

    /**
     * Nested binding whose own root is the status_card child, not this screen's ConstraintLayout.
     */
    @NonNull
    public final ConstraintCardBinding includedStatus;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final View overlay;

    /**
     * Only assigns fields and does no lookups or checks; bind supplies views it has already
     * confirmed are non-null.
     */
    public CalendarScreenBinding(@NonNull ConstraintLayout root, @NonNull CalendarView calendar,
            @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
            @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
            @NonNull TextView labelSeven, @NonNull LinearLayout container,
            @NonNull FloatingActionButton addButton,
            @NonNull ConstraintCardBinding includedStatus,
            @NonNull ComposeView composeView, @NonNull View overlay) {
        this.root = root;
        this.calendar = calendar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.container = container;
        this.addButton = addButton;
        this.includedStatus = includedStatus;
        this.composeView = composeView;
        this.overlay = overlay;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CalendarScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false, so the parent only supplies layout parameters. The view is
        // added separately below, which means attachToParent true needs a non-null parent or
        // addView fails.
        View root = inflater.inflate(LayoutResIds.calendar_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing child throws after the view has already been
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static CalendarScreenBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to report its resource name.
        int id;
        // id is overwritten before each lookup, so when control leaves the block it still holds
        // the id that failed. For example, if calendar_label_two is absent, the message names
        // calendar_label_two even when later ids are also absent.
        missingId: {
            id = ViewIds.calendar;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants but never matches rootView itself. It returns null when rootView is not
            // a ViewGroup.
            CalendarView calendar = (CalendarView) ViewBindings.findChildViewById(rootView, id);
            if (calendar == null) {
                break missingId;
            }

            id = ViewIds.calendar_label_one;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.calendar_label_two;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.calendar_label_three;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.calendar_label_four;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ViewIds.calendar_label_five;
            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ViewIds.calendar_label_six;
            TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = ViewIds.calendar_label_seven;
            TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            id = ViewIds.calendar_container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.add_button;
            FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = ViewIds.status_card;
            View statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            // Binding the card here means a missing card child throws from
            // ConstraintCardBinding.bind with that child's name, before compose_view and
            // calendar_overlay are checked.
            ConstraintCardBinding includedStatus = ConstraintCardBinding.bind(statusView);

            id = ViewIds.compose_view;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ViewIds.calendar_overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // The root cast expects the layout's root to be a ConstraintLayout; any other type
            // fails with ClassCastException rather than the missing-view message.
            return new CalendarScreenBinding((ConstraintLayout) rootView, calendar, labelOne, labelTwo,
                    labelThree, labelFour, labelFive, labelSix, labelSeven, container, addButton,
                    includedStatus, composeView, overlay);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
