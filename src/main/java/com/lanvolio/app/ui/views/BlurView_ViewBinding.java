/*
 * Connects a BlurView's image view, both text views and the button to views found in the source
 * view, and routes button clicks to onViewDemoClick through a DebouncingOnClickListener. It keeps
 * the button view so that unbind can remove that click listener before clearing the four fields.
 * unbind works once and throws IllegalStateException on any later call.
 */
package com.lanvolio.app.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class BlurView_ViewBinding implements Unbinder {
    private BlurView target;

    /**
     * Held only so unbind can take the click listener off this same view.
     */
    private View overlayButtonView;

    public BlurView_ViewBinding(final BlurView target, View source) {
        this.target = target;

        View view;
        target.blurredImageView = Utils.b(source, R.id.blurred_overlay, "field 'blurredImageView'", ImageView.class);
        target.titleTextView = Utils.b(source, R.id.overlay_title, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.b(source, R.id.overlay_description, "field 'descriptionTextView'", TextView.class);
        // One view serves both the button field and the click method, so the description names
        // both.
        view = Utils.findRequiredView(source, R.id.overlay_button, "field 'button' and method 'onViewDemoClick'");
        target.button = Utils.c(view, R.id.overlay_button, "field 'button'", Button.class);
        overlayButtonView = view;
        // DebouncingOnClickListener ignores a click that arrives immediately after another, so a
        // quick double press starts the fade-out sequence once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewDemoClick();
            }
        });
    }

    @Override
    public void unbind() {
        BlurView target = this.target;
        // The target is cleared first, so a repeated unbind fails here instead of touching views a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blurredImageView = null;
        target.titleTextView = null;
        target.descriptionTextView = null;
        target.button = null;

        // Removing the listener drops the view's reference to the target held by the anonymous
        // listener.
        overlayButtonView.setOnClickListener(null);
        overlayButtonView = null;
    }
}
