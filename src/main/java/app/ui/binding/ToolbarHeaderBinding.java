/*
 * Gives typed, non-null access to a LinearLayout-rooted header with a button, title and subtitle
 * text views, a toolbar, and an included sub-layout exposed as its own ChartCardBinding. bind
 * finds each child by ID in order and throws on the first missing one, naming its ID. Both inflate
 * overloads build the toolbar_header layout and go through bind.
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

public final class ToolbarHeaderBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final TextView subtitle;

    /**
     * Holds the nested binding built from the included view, not the included view itself.
     */
    @NonNull
    public final ChartCardBinding includedBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView title;

    public ToolbarHeaderBinding(@NonNull LinearLayout root,
            @NonNull ImageButton button, @NonNull TextView subtitle,
            @NonNull ChartCardBinding includedBar, @NonNull Toolbar toolbar,
            @NonNull TextView title) {
        this.root = root;
        this.button = button;
        this.subtitle = subtitle;
        this.includedBar = includedBar;
        this.toolbar = toolbar;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarHeaderBinding bind(@NonNull View rootView) {
        int id;

        missingId:
        {
            id = ViewIds.header_button;
            ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) { break missingId; }

            id = ViewIds.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) { break missingId; }

            id = ViewIds.included_bar;
            // The included view is fetched untyped and only checked for null. It is then passed to
            // ChartCardBinding.bind before the lookup continues, so that call runs before the
            // toolbar and title are searched for.
            View includedBar = ViewBindings.findChildViewById(rootView, id);
            if (includedBar == null) { break missingId; }
            ChartCardBinding binding_includedBar = ChartCardBinding.bind(includedBar);

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            id = ViewIds.header_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) { break missingId; }

            return new ToolbarHeaderBinding((LinearLayout) rootView, button, subtitle, binding_includedBar, toolbar, title);
        }
        // id holds the last ID set before the break. For example, it holds header_title if every
        // other view was found.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static ToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the header's root reaches bind. Attaching it to parent
        // afterwards needs a non-null parent.
        View root = inflater.inflate(LayoutResIds.toolbar_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
