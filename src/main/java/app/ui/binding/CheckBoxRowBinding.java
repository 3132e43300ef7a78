/*
 * Wraps a row layout whose ConstraintLayout root holds a title, a description and a check box, and
 * exposes each as a final field. inflate creates the row, attaches it only on request and defers
 * to bind. bind resolves the three children in a fixed order (title, description, then check box)
 * and builds the binding only when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxRowBinding {
    /**
     * mainTitle is stored as titleText, descriptionLabel as subtitleText and optionCheckBox as
     * checkBox.
     */
    public CheckBoxRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mainTitle,
            @NonNull TextView descriptionLabel, @NonNull CheckBox optionCheckBox) {
        this.rootView = rootView;
        this.titleText = mainTitle;
        this.subtitleText = descriptionLabel;
        this.checkBox = optionCheckBox;
    }

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final CheckBox checkBox;


    @NonNull
    public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {

        // Inflating with attachToRoot false and attaching through addView lets one bind path serve
        // both attached and detached rows; the view passed to bind is always the inflated row,
        // never the parent.
        final var objResourceId = LayoutIds.checkBoxRow;
        final var root = inflater.inflate(objResourceId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static CheckBoxRowBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when the chain stops it still holds the lookup that
        // failed. For example, with the title present but the description absent, the error names
        // ViewIds.checkBoxDescription and the check box is never searched.
        int id;
        missingId: {
            id = ViewIds.checkBoxTitle;
            TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mainTitle != null) {
                id = ViewIds.checkBoxDescription;
                TextView descriptionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (descriptionLabel != null) {
                    id = ViewIds.optionCheckBox;
                    CheckBox optionCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                    if (optionCheckBox != null) {
                        // The root must be a ConstraintLayout; any other root class throws
                        // ClassCastException here even when all three children exist.
                        return new CheckBoxRowBinding((ConstraintLayout) rootView, mainTitle, descriptionLabel, optionCheckBox);
                    }
                }
            }
            break missingId;
        }
        // id holds the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
