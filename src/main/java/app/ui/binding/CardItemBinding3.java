/*
 * Holds typed references to a card layout's views: a MaterialCardView root with one TextView and
 * one Button inside it. inflate builds the view tree and hands it to bind, which looks up the text
 * first and the button second, then either returns a binding or throws an exception naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding3 {
    public CardItemBinding3(@NonNull MaterialCardView rootView, @NonNull TextView cardText,
            @NonNull Button cardButton) {
        this.card = rootView;
        this.textView = cardText;
        this.button = cardButton;
    }

    /**
     * card also serves as the root that getRoot returns; there is no separate rootView field.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Button button;

    @NonNull
    public MaterialCardView getRoot() {
        return card;
    }


    @NonNull
    public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attachToParent is true, so here
        // the parent only supplies layout parameters; the addView below does the attaching, and
        // parent must then be non-null or that call throws NullPointerException.
        final var objResourceId = R.layout.card_item;
        final var root = inflater.inflate(objResourceId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static CardItemBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.cardText;
            TextView cardText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardText != null) {
                id = ViewIds.cardButton;
                Button cardButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (cardButton != null) {
                    // The root is cast to MaterialCardView, so binding a root of any other class
                    // fails with ClassCastException instead of the missing-view error.
                    return new CardItemBinding3((MaterialCardView) rootView, cardText, cardButton);
                }
            }
            break missingId;
        }
        // id holds the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
