/*
 * Wraps the constraint_panel layout, a ConstraintLayout holding three indicator views and six text
 * labels. Either inflate overload creates the tree and hands it to bind. bind resolves each child
 * by id in a fixed order and fails on the first absent one with a NullPointerException carrying
 * the resource name. The one-argument inflate yields a panel that is attached to nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ConstraintPanelBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Indicators are kept as plain View, so any widget type under these ids passes bind without a
     * cast.
     */
    @NonNull
    public final View indicatorOne;

    @NonNull
    public final View indicatorTwo;

    @NonNull
    public final View indicatorThree;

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

    /**
     * Only stores the views; bind is the path that checks each one first.
     */
    public ConstraintPanelBinding(@NonNull ConstraintLayout root, @NonNull View indicatorOne,
            @NonNull View indicatorTwo, @NonNull View indicatorThree, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
            @NonNull TextView labelFive, @NonNull TextView labelSix) {
        this.root = root;
        this.indicatorOne = indicatorOne;
        this.indicatorTwo = indicatorTwo;
        this.indicatorThree = indicatorThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and no attach, so the panel gets no layout parameters from a parent and
     * the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call. Attaching is done by addView below only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutResIds.constraint_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintPanelBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to report its resource name.
        int id;
        // Indicators are checked before labels. For example, if panel_indicator_three and
        // panel_label_one are both missing, the message names panel_indicator_three.
        missingId: {
            id = ViewIds.panel_indicator_one;
            // Searches only below rootView, so the root itself never matches an indicator id.
            View indicatorOne = ViewBindings.findChildViewById(rootView, id);
            if (indicatorOne == null) {
                break missingId;
            }

            id = ViewIds.panel_indicator_two;
            View indicatorTwo = ViewBindings.findChildViewById(rootView, id);
            if (indicatorTwo == null) {
                break missingId;
            }

            id = ViewIds.panel_indicator_three;
            View indicatorThree = ViewBindings.findChildViewById(rootView, id);
            if (indicatorThree == null) {
                break missingId;
            }

            id = ViewIds.panel_label_one;
            // A view with this id that is not a TextView throws ClassCastException instead of the
            // missing-view error.
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.panel_label_two;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.panel_label_three;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.panel_label_four;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ViewIds.panel_label_five;
            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ViewIds.panel_label_six;
            TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            // The ConstraintLayout cast of the root happens last, after all nine children are
            // found.
            return new ConstraintPanelBinding((ConstraintLayout) rootView, indicatorOne, indicatorTwo,
                    indicatorThree, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
        }
        // Runs only after a break, with id still holding the failing lookup's value.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
