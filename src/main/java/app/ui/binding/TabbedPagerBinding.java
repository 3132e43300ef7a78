/*
 * Wraps the tabbed_pager layout, a LinearLayout combining a toolbar with a back button and title,
 * a divider, a TabLayout and a ViewPager2. inflate builds the tree and bind resolves each child in
 * order, throwing a NullPointerException that names the first missing id. Nothing here links the
 * tabs to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageButton backButton;

    /**
     * divider is held as a plain View, so any view type under the divider id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 pager;

    public TabbedPagerBinding(@NonNull LinearLayout root, @NonNull ImageButton backButton,
            @NonNull View divider, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
            @NonNull TextView titleText, @NonNull ViewPager2 pager) {
        this.root = root;
        this.backButton = backButton;
        this.divider = divider;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.pager = pager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Builds a root attached to nothing, with no parent supplying layout parameters.
     */
    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; with attachToParent true it must be
        // non-null for addView below.
        View root = inflater.inflate(LayoutResIds.tabbed_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabbedPagerBinding bind(@NonNull View rootView) {
        // Any missing child breaks out to report its resource name.
        int id;
        // Order is back button, divider, tabs, toolbar, title, pager. For example, if toolbar and
        // toolbar_title are both absent, only toolbar is reported.
        missingId: {
            id = ViewIds.back_button;
            // findChildViewById searches all descendants below rootView, so the back button is
            // found whether it sits inside the toolbar or elsewhere in the tree.
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbar_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.tab_pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new TabbedPagerBinding((LinearLayout) rootView, backButton, divider, tabs, toolbar,
                    titleText, pager);
        }
        // Only a break reaches this throw; the message resolves the last id assigned.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
