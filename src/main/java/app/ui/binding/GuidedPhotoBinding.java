/*
 * Binds the guided photo layout. inflate builds it from LayoutIds.guidedPhoto, optionally adds it
 * to a parent and calls bind. bind resolves the children by id, casts the root, and passes nine
 * references to the constructor. The root FrameLayout is stored twice, as root and as container.
 * bind throws at the first required child it cannot find, so no field of a returned instance is
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class GuidedPhotoBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Guideline bottomGuideline;
    /**
     * Same object as root, because bind passes the cast root for both arguments.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView footerText;

    /**
     * Assigns the fields in argument order with no checks. bind passes the root as both the first
     * and the eighth argument.
     */
    public GuidedPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull Guideline guideline, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2, @NonNull Guideline guideline2, @NonNull FrameLayout frameLayout, @NonNull TextView textView3) {
        this.root = rootView;
        this.image = imageView;
        this.topGuideline = guideline;
        this.actionButton = button;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.bottomGuideline = guideline2;
        this.container = frameLayout;
        this.footerText = textView3;
    }

    @NonNull
    public static GuidedPhotoBinding bind(@NonNull View view) {
        // Before each lookup, i is set to the id being sought, so the final exception names the
        // first one that came back null. Six lookups precede the root cast, and the footer lookup
        // follows it.
        int i = ViewIds.photoImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ViewIds.photoTopGuideline;
            // Guidelines are looked up like any other child, so they must be present in the tree
            // under the same rules as the visible widgets.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
            if (guideline != null) {
                i = ViewIds.photoActionButton;
                Button button = (Button) ViewBindings.findChildViewById(view, i);
                if (button != null) {
                    i = ViewIds.photoTitleText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = ViewIds.photoSubtitleText;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = ViewIds.photoBottomGuideline;
                            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
                            if (guideline2 != null) {
                                // The root is cast to FrameLayout only after the six lookups above
                                // succeed. A root of another class throws ClassCastException here,
                                // not the missing-view exception.
                                FrameLayout frameLayout = (FrameLayout) view;
                                i = ViewIds.photoFooterText;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView3 != null) {
                                    return new GuidedPhotoBinding(frameLayout, imageView, guideline, button, textView, textView2, guideline2, frameLayout, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a null lookup. getResourceName turns the id left in i into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static GuidedPhotoBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The root gets layout params from viewGroup without being attached to it. If z is true,
        // viewGroup must be non-null, since addView is called on it directly.
        View inflate = layoutInflater.inflate(LayoutIds.guidedPhoto, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
