/*
 * Wraps the recycler layout, a ConstraintLayout root around a single RecyclerView. inflate creates
 * the tree and calls bind. bind finds the recycler view by id and returns both views in a binding,
 * or throws a NullPointerException carrying the id's resource name when the view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;
import app.resources4.ViewIds;
import util.ViewLookup;

public final class RecyclerBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching. parent, if given, still provides layout
        // params, and addView attaches only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // With one required child, the labeled block has a single exit. The cast fails if the
            // root is not a ConstraintLayout.
            return new RecyclerBinding((ConstraintLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
