/*
 * Gives typed, non-null access to a LinearLayout-rooted layout holding two title text views and a
 * toolbar. bind looks them up by ID in order and throws, naming the first missing ID. Both inflate
 * overloads build the title_toolbar layout and return bind's result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TitleToolbarBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView firstTitle;

    @NonNull
    public final TextView secondTitle;

    @NonNull
    public final Toolbar toolbar;

    public TitleToolbarBinding(@NonNull LinearLayout root, @NonNull TextView firstTitle,
            @NonNull TextView secondTitle, @NonNull Toolbar toolbar) {
        this.root = root;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitleToolbarBinding bind(@NonNull View rootView) {
        int id;

        missingId:
        {
            // The order matters only for the error: if both titles are absent, first_title is the
            // one reported.
            id = ViewIds.first_title;
            TextView firstTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstTitle == null) { break missingId; }

            id = ViewIds.second_title;
            TextView secondTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondTitle == null) { break missingId; }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            // The root is cast, not looked up, so the layout must have a LinearLayout at its top.
            return new TitleToolbarBinding((LinearLayout) rootView, firstTitle, secondTitle, toolbar);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static TitleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params are derived for the root and it stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not parent, reaches bind. It is added
        // to parent only on request, and parent must then be non-null.
        View root = inflater.inflate(LayoutResIds.title_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
