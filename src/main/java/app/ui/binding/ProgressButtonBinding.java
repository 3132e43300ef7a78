/*
 * Wraps the progress_button layout, a LinearLayout holding an action button, a progress bar and a
 * toolbar. The layout is inflated from R.layout, and children are found through util.ViewLookup
 * rather than ViewBindings. bind still runs ordered lookups that end in a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import util.ViewLookup;

public final class ProgressButtonBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    public ProgressButtonBinding(@NonNull LinearLayout root, @NonNull Button actionButton,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
        this.root = root;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Creates an instance attached to nothing: no parent supplies layout parameters and no view is
     * added.
     */
    @NonNull
    public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching is left to addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.progress_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressButtonBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to report its resource name.
        int id;
        // Lookup order is action button, progress bar, toolbar; the first null leaves id on that
        // child.
        missingId: {
            id = ViewIds.progress_action_button;
            Button actionButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // ViewIds.toolbar is the same id that the spinner and tabbed pager bindings look up
            // for their toolbars.
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children are found.
            return new ProgressButtonBinding((LinearLayout) rootView, actionButton, progressBar, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
