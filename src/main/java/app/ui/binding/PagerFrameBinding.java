/*
 * Wraps the pager_frame layout, a FrameLayout whose single required child is a ViewPager2. inflate
 * builds it and bind confirms the pager is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class PagerFrameBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ViewPager2 pager;

    public PagerFrameBinding(@NonNull FrameLayout root, @NonNull ViewPager2 pager) {
        this.root = root;
        this.pager = pager;
    }

    @NonNull
    public static PagerFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the view to parent here, so parent must then be non-null. bind
        // runs afterward, so a missing pager throws after attaching.
        View root = inflater.inflate(LayoutResIds.pager_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerFrameBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to report its resource name.
        int id;
        // With one lookup, the only id a failure can report is frame_pager.
        missingId: {
            id = ViewIds.frame_pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new PagerFrameBinding((FrameLayout) rootView, pager);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
