/*
 * Binds a layout that pairs a toolbar with a recycler view: a LinearLayout root holding two image
 * buttons, a close button, a divider, two text views, the toolbar and the list. The inflate
 * overloads create the tree and pass its root to bind. bind resolves the eight children by id in a
 * fixed order and returns them in an immutable binding. When any child is absent, bind throws a
 * NullPointerException naming the first id not found, so a binding returned by bind has every
 * child set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;
import app.resources4.ViewIds;
import util.ViewLookup;

public final class ToolbarRecyclerBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton firstImageButton;

    @NonNull
    public final ImageButton secondImageButton;

    /**
     * The divider is kept as a plain View and found without a cast, so any view type works as long
     * as the id is present.
     */
    @NonNull
    public final View divider;

    /**
     * Typed as AppCompatImageButton, a subclass of ImageButton. The layout must use the AppCompat
     * class here, while the two buttons above accept any ImageButton.
     */
    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView subtitleText;

    public ToolbarRecyclerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton firstImageButton, @NonNull ImageButton secondImageButton,
            @NonNull View divider, @NonNull AppCompatImageButton closeButton,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
            @NonNull Toolbar toolbar, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.firstImageButton = firstImageButton;
        this.secondImageButton = secondImageButton;
        this.divider = divider;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attaching out of the inflater. addView below attaches only on
        // request and throws when parent is null.
        View root = inflater.inflate(LayoutIds.toolbar_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // For example, if the close button and the subtitle are both absent, the break at the
        // close button leaves id at ViewIds.toolbar_list_close_button, and the message names only
        // that view.
        missingId: {
            id = ViewIds.toolbar_list_first_image_button;
            ImageButton firstImageButton = (ImageButton) ViewLookup.findChildViewById(rootView, id);
            if (firstImageButton == null) {
                break missingId;
            }

            id = ViewIds.toolbar_list_second_image_button;
            ImageButton secondImageButton = (ImageButton) ViewLookup.findChildViewById(rootView, id);
            if (secondImageButton == null) {
                break missingId;
            }

            id = ViewIds.toolbar_list_divider;
            View divider = ViewLookup.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.toolbar_list_close_button;
            AppCompatImageButton closeButton = (AppCompatImageButton) ViewLookup.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.toolbar_list_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.toolbar_list_title_text;
            TextView titleText = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The toolbar uses the unprefixed toolbar id rather than a toolbar_list_ one, so the
            // layout's toolbar must carry exactly that id.
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbar_list_subtitle_text;
            TextView subtitleText = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ToolbarRecyclerBinding((LinearLayout) rootView, firstImageButton,
                    secondImageButton, divider, closeButton, recyclerView, titleText, toolbar,
                    subtitleText);
        }
        // getResourceName returns the id's package:type/name form for the message. An id unknown
        // to these resources raises Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
