/*
 * Wraps the check_box_row layout. inflate builds the row and bind finds the check box, divider and
 * label beneath it, failing with a NullPointerException that names the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxRowBinding2 {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout container;

    public CheckBoxRowBinding2(@NonNull LinearLayout root, @NonNull CheckBox checkBox,
            @NonNull View divider, @NonNull TextView label, @NonNull LinearLayout container) {
        this.root = root;
        this.checkBox = checkBox;
        this.divider = divider;
        this.label = label;
        this.container = container;
    }

    @NonNull
    public static CheckBoxRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because it is added to directly after
        // inflating; bind runs only after that attach.
        View root = inflater.inflate(LayoutResIds.check_box_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckBoxRowBinding2 bind(@NonNull View rootView) {
        // Any missing child breaks out to report its resource name.
        int id;
        // Checks run check box, divider, label; the first null leaves id set to that child's id
        // for the message.
        missingId: {
            id = ViewIds.row_check_box;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ViewIds.row_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.row_label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout and passed for both root and container, so both
            // fields refer to one view and no lookup covers container. A root of another type
            // throws ClassCastException.
            return new CheckBoxRowBinding2((LinearLayout) rootView, checkBox, divider, label, (LinearLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
