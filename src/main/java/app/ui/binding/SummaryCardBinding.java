/*
 * Gives typed, non-null access to a card layout rooted at a ConstraintLayout, with a content
 * layout, three text views and an icon. inflate builds the summary_card layout and hands the root
 * to bind. bind looks up the five children by ID in order and throws at the first one it cannot
 * find, naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import util.ViewLookup;

public final class SummaryCardBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    public SummaryCardBinding(@NonNull ConstraintLayout root,
            @NonNull LinearLayout contentLayout, @NonNull TextView primaryText,
            @NonNull ImageView icon, @NonNull TextView secondaryText,
            @NonNull TextView tertiaryText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.icon = icon;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SummaryCardBinding bind(@NonNull View rootView) {
        int id;

        // Lookups here go through ViewLookup.findChildViewById. Whatever it returns is cast to the
        // expected type, and a null result counts as missing, so a view of the wrong class ends in
        // ClassCastException rather than the missing-view error.
        missingId:
        {
            id = ViewIds.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (contentLayout == null) { break missingId; }

            id = ViewIds.primary_text;
            TextView primaryText = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (primaryText == null) { break missingId; }

            id = ViewIds.icon;
            ImageView icon = (ImageView) ViewLookup.findChildViewById(rootView, id);
            if (icon == null) { break missingId; }

            id = ViewIds.secondary_text;
            TextView secondaryText = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (secondaryText == null) { break missingId; }

            id = ViewIds.tertiary_text;
            TextView tertiaryText = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (tertiaryText == null) { break missingId; }

            return new SummaryCardBinding((ConstraintLayout) rootView, contentLayout, primaryText, icon, secondaryText, tertiaryText);
        }
        // id still holds the ID whose lookup failed. For example, if the icon is absent, the
        // message names the icon ID, and the two later text views are never looked up.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Only this three-argument inflate exists. attachToRoot is false so that the card's root
        // comes back, and with attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.summary_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
