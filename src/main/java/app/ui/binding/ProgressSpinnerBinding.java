/*
 * Wraps the progress_spinner layout, a LinearLayout root with title and message texts, an action
 * button, a progress bar, two spinners and a toolbar. inflate creates the tree and passes it to
 * bind, which looks each child up by id. bind either returns a fully populated instance or throws
 * a NullPointerException naming the first absent child, so it never hands back a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ProgressSpinnerBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Spinner firstSpinner;

    @NonNull
    public final Spinner secondSpinner;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only assigns fields; bind is the route that checks each view beforehand.
     */
    public ProgressSpinnerBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
            @NonNull Button actionButton, @NonNull TextView messageText,
            @NonNull ProgressBar progressBar, @NonNull Spinner firstSpinner,
            @NonNull Spinner secondSpinner, @NonNull Toolbar toolbar) {
        this.root = root;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflate with no parent and no attach. It yields a root attached to nothing,
     * without layout parameters from a parent.
     */
    @NonNull
    public static ProgressSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is then called on it
        // before bind runs.
        View root = inflater.inflate(LayoutResIds.progress_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressSpinnerBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to report its resource name.
        int id;
        // Checks follow the order title, button, message, progress, first spinner, second spinner,
        // toolbar. For example, with both spinners missing, the error names first_spinner.
        missingId: {
            id = ViewIds.spinner_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.spinner_action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.spinner_message;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.spinner_progress;
            // A child under spinner_progress of another type fails this cast with
            // ClassCastException, not through the missing-view path.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.first_spinner;
            Spinner firstSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (firstSpinner == null) {
                break missingId;
            }

            id = ViewIds.second_spinner;
            Spinner secondSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (secondSpinner == null) {
                break missingId;
            }

            // Shares the toolbar id with the other toolbar layouts; the lookup still searches only
            // under this rootView.
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The LinearLayout cast of the root comes after all seven lookups have succeeded.
            return new ProgressSpinnerBinding((LinearLayout) rootView, titleText, actionButton,
                    messageText, progressBar, firstSpinner, secondSpinner, toolbar);
        }
        // Reached only through a break, so id names the first child that was absent.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
