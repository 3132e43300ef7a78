/*
 * Wraps the time_picker layout. inflate builds it from R.layout.time_picker, and bind resolves a
 * close button, eight text labels and a LanvoLioTimePicker by id and then stores them. Lookups run
 * in a fixed order and stop at the first absent child, throwing a NullPointerException that names
 * its resource. The root must be a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvolio.app.ui.views.LanvoLioTimePicker;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the FrameLayout root and ten required children of the time_picker layout, including the
 * LanvoLioTimePicker.
 */
public final class TimePickerBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageButton closeButton;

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
    public final LanvoLioTimePicker timePicker;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    /**
     * Arguments follow the order bind looks the views up, with timePicker placed between labelSix
     * and labelSeven rather than after the labels.
     */
    public TimePickerBinding(@NonNull FrameLayout root, @NonNull ImageButton closeButton,
            @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
            @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
            @NonNull LanvoLioTimePicker timePicker, @NonNull TextView labelSeven, @NonNull TextView labelEight) {
        this.root = root;
        this.closeButton = closeButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.timePicker = timePicker;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Callers always pass a parent or null and the attach flag explicitly, since this binding has
     * no one-argument overload.
     */
    @NonNull
    public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies layout parameters only. Attaching happens below, so
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after attaching means a missing child throws while the view is already in
        // parent.
        return bind(root);
    }

    @NonNull
    public static TimePickerBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to report its resource name.
        int id;
        // id tracks the child being looked up. For example, if picker_label_four is missing, the
        // three labels before it have passed and the message names picker_label_four.
        missingId: {
            // The close button is found under the back_button id, the same id the tabbed pager
            // binding uses for its back button.
            id = ViewIds.back_button;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.picker_label_one;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.picker_label_two;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.picker_label_three;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.picker_label_four;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ViewIds.picker_label_five;
            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ViewIds.picker_label_six;
            TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = ViewIds.time_picker;
            // A view under this id that is not a LanvoLioTimePicker fails the cast with
            // ClassCastException, not as missing.
            LanvoLioTimePicker timePicker = (LanvoLioTimePicker) ViewBindings.findChildViewById(rootView, id);
            if (timePicker == null) {
                break missingId;
            }

            id = ViewIds.picker_label_seven;
            TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            id = ViewIds.picker_label_eight;
            TextView labelEight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelEight == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all ten lookups succeed, so a wrong root type
            // surfaces as ClassCastException only on an otherwise complete layout.
            return new TimePickerBinding((FrameLayout) rootView, closeButton, labelOne, labelTwo, labelThree,
                    labelFour, labelFive, labelSix, timePicker, labelSeven, labelEight);
        }
        // getResourceName is applied to the id left by the failed lookup, giving a readable
        // resource name instead of a bare number.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
