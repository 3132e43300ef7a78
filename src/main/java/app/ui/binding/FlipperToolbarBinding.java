/*
 * Gives typed, non-null access to the eleven child views of a toolbar layout whose root is a
 * LinearLayout. inflate builds the view tree from the flipper_toolbar layout and passes its root
 * to bind. bind looks up each child by ID in a fixed order and stops at the first one it cannot
 * find, throwing with that ID's resource name. A binding exists only after every lookup has
 * succeeded, so callers can read the fields without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class FlipperToolbarBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageButton moreButton;

    @NonNull
    public final LinearLayout spinnerContainer;

    @NonNull
    public final Spinner spinner;

    /**
     * Kept as a plain View because bind applies no cast to it, so the view with this ID may be of
     * any class.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final Space spacer;

    @NonNull
    public final FrameLayout startContainer;

    @NonNull
    public final FrameLayout endContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewFlipper viewFlipper;

    /**
     * Stores the given views as they are, without checking them; bind is the path that guarantees
     * each one was actually found.
     */
    public FlipperToolbarBinding(@NonNull LinearLayout root, @NonNull ImageButton backButton,
            @NonNull ImageButton menuButton, @NonNull ImageButton moreButton,
            @NonNull LinearLayout spinnerContainer, @NonNull Spinner spinner,
            @NonNull View divider, @NonNull Space spacer, @NonNull FrameLayout startContainer,
            @NonNull FrameLayout endContainer, @NonNull Toolbar toolbar,
            @NonNull ViewFlipper viewFlipper) {
        this.root = root;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.moreButton = moreButton;
        this.spinnerContainer = spinnerContainer;
        this.spinner = spinner;
        this.divider = divider;
        this.spacer = spacer;
        this.startContainer = startContainer;
        this.endContainer = endContainer;
        this.toolbar = toolbar;
        this.viewFlipper = viewFlipper;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FlipperToolbarBinding bind(@NonNull View rootView) {
        // Records the ID of the lookup in progress, so that after a break out of the block the
        // error message can name the exact view that was missing.
        int id;

        // Each step sets id, searches rootView's descendants for it, and breaks out on null, so
        // the first missing view in this order is the one reported. A view found under the right
        // ID but of another class fails its cast with ClassCastException instead.
        missingId:
        {
            id = ViewIds.back_button;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) { break missingId; }

            id = ViewIds.menu_button;
            ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) { break missingId; }

            id = ViewIds.more_button;
            ImageButton moreButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) { break missingId; }

            id = ViewIds.spinner_container;
            LinearLayout spinnerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (spinnerContainer == null) { break missingId; }

            id = ViewIds.spinner;
            Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) { break missingId; }

            id = ViewIds.toolbar_separator;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) { break missingId; }

            id = ViewIds.spacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) { break missingId; }

            id = ViewIds.start_container;
            FrameLayout startContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (startContainer == null) { break missingId; }

            id = ViewIds.end_container;
            FrameLayout endContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (endContainer == null) { break missingId; }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            id = ViewIds.view_flipper;
            ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) { break missingId; }

            // The root is cast rather than looked up, so the layout's top-level view must be a
            // LinearLayout.
            return new FlipperToolbarBinding((LinearLayout) rootView, backButton, menuButton, moreButton, spinnerContainer, spinner, divider, spacer, startContainer, endContainer, toolbar, viewFlipper);
        }
        // Reached only through a break, when id holds the ID whose lookup returned null. For
        // example, if back_button is found but menu_button is not, the message names menu_button.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FlipperToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, while
        // parent still supplies its layout params. The view is added by hand only when asked, and
        // parent must then be non-null.
        View root = inflater.inflate(LayoutResIds.flipper_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
