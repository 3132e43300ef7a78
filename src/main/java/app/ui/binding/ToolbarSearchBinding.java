/*
 * Gives typed, non-null access to a LinearLayout-rooted toolbar layout holding a button, a
 * divider, a toolbar and a title. bind looks each one up by ID in order and throws at the first
 * missing one, naming that ID. Both inflate overloads build the toolbar_search layout and pass its
 * root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ToolbarSearchBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Filled from the action_icon ID, and the cast in bind requires that view to be an
     * ImageButton.
     */
    @NonNull
    public final ImageButton button;

    /**
     * No cast is applied to it, so the divider may be any kind of View.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView title;

    public ToolbarSearchBinding(@NonNull LinearLayout root,
            @NonNull ImageButton button, @NonNull View divider, @NonNull Toolbar toolbar,
            @NonNull TextView title) {
        this.root = root;
        this.button = button;
        this.divider = divider;
        this.toolbar = toolbar;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarSearchBinding bind(@NonNull View rootView) {
        int id;

        missingId:
        {
            id = ViewIds.action_icon;
            ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) { break missingId; }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) { break missingId; }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            id = ViewIds.toolbar_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) { break missingId; }

            return new ToolbarSearchBinding((LinearLayout) rootView, button, divider, toolbar, title);
        }
        // Reached only by a break. For example, with the button and divider found but no toolbar,
        // id holds the toolbar ID here.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the layout's root, not parent, is bound. It joins parent
        // only when asked, and parent must then be non-null.
        View root = inflater.inflate(LayoutResIds.toolbar_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
