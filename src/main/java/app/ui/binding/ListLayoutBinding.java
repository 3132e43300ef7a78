/*
 * Holds typed references to the views of the list layout: two linear layouts and a recycler view
 * under a FrameLayout root. inflate creates the views from the layout and passes the root to bind.
 * bind finds each child by id in a fixed order and either returns a binding with all fields set or
 * throws naming the first id it could not find. The fields are final, so a binding stays tied to
 * the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;
import app.resources4.ViewIds;
import util.ViewLookup;

public final class ListLayoutBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public ListLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout firstLayout,
            @NonNull LinearLayout secondLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the root itself. parent only supplies layout params, and
        // addView below attaches when asked, which throws if parent is null.
        View root = inflater.inflate(LayoutIds.list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.list_first_layout;
            LinearLayout firstLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = ViewIds.list_second_layout;
            LinearLayout secondLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // This lookup comes last, so if a layout and the recycler view are both absent, the
            // exception names the layout's id.
            id = ViewIds.list_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ListLayoutBinding((FrameLayout) rootView, firstLayout, secondLayout,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
