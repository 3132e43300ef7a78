/*
 * Gives typed, non-null access to an overlay layout rooted at a FrameLayout, holding an image, two
 * panels and a button. inflate builds the view tree from the image_overlay layout and passes its
 * root to bind. bind finds the four children by ID in order and, if any is absent, throws naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout firstPanel;

    @NonNull
    public final LinearLayout secondPanel;

    @NonNull
    public final Button actionButton;

    public ImageOverlayBinding(@NonNull FrameLayout root, @NonNull ImageView image,
            @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
            @NonNull Button actionButton) {
        this.root = root;
        this.image = image;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.actionButton = actionButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageOverlayBinding bind(@NonNull View rootView) {
        int id;

        missingId:
        {
            // The image field is filled from the action_icon ID, and the cast means that view must
            // be an ImageView or a subclass of it.
            id = ViewIds.action_icon;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) { break missingId; }

            id = ViewIds.first_panel;
            LinearLayout firstPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstPanel == null) { break missingId; }

            id = ViewIds.second_panel;
            LinearLayout secondPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondPanel == null) { break missingId; }

            id = ViewIds.overlay_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) { break missingId; }

            // The root is cast rather than looked up, so the layout's top-level view must be a
            // FrameLayout.
            return new ImageOverlayBinding((FrameLayout) rootView, image, firstPanel, secondPanel, actionButton);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the overlay's root instead of parent. The
        // root is attached afterwards only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.image_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
