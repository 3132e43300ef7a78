/*
 * Wraps an already inflated card view whose root is a ConstraintLayout, holding its title, frame,
 * subtitle and image children. There is no inflate method, so a view must be handed to bind, as
 * CalendarScreenBinding does with its status_card child. bind fails on the first absent child with
 * a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ConstraintCardBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView imageView;

    public ConstraintCardBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull FrameLayout frame, @NonNull TextView subtitleText,
            @NonNull ImageView imageView) {
        this.root = root;
        this.titleText = titleText;
        this.frame = frame;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView must be the card's own ConstraintLayout: its children are searched below it, and
     * the view itself is cast for the root field.
     */
    @NonNull
    public static ConstraintCardBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to report its resource name.
        int id;
        // Checked in the order title, frame, subtitle, image. For example, with frame and image
        // both absent, the error names card_frame only.
        missingId: {
            id = ViewIds.card_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.card_frame;
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.card_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.card_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, and only after
            // all four children were found.
            return new ConstraintCardBinding((ConstraintLayout) rootView, titleText, frame, subtitleText,
                    imageView);
        }
        // Reached only after a break, with id left at the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
