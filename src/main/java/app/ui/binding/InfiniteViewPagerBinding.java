/*
 * Gives typed access to the views of the infinite view pager layout. inflate builds the view tree
 * and hands its root to bind, which looks up the content layout and the pager by id and wraps
 * them, with the root, in a holder whose fields never change. A view that cannot be found ends
 * binding with a NullPointerException naming the first absent id, so callers get a filled binding
 * or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lanvolio.app.ui.trends.charts.view.infiniteViewPager.InfiniteViewPager;

import resources.LayoutIds;
import app.resources4.ViewIds;
import util.ViewLookup;

public final class InfiniteViewPagerBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final InfiniteViewPager viewPager;

    public InfiniteViewPagerBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull InfiniteViewPager viewPager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static InfiniteViewPagerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it, and false keeps attaching
        // under this method's control. When attachToParent is true and parent is null, the call
        // fails at addView.
        View root = inflater.inflate(LayoutIds.infinite_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfiniteViewPagerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.pager_content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.infinite_view_pager;
            InfiniteViewPager viewPager = (InfiniteViewPager) ViewLookup.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new InfiniteViewPagerBinding((FrameLayout) rootView, contentLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
