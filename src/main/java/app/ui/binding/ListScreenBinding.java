/*
 * Binds a screen whose LinearLayout root holds an app bar with toolbar, a content container, a
 * title, an empty-state label and a ListView. inflate produces the layout, attaches it to the
 * parent only when asked and passes it to bind. bind resolves the six children in order (app bar,
 * container, title, empty label, list, then toolbar) and throws for the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {
    /**
     * Parameter names differ from the fields: headerAppBar goes to appBar, contentContainer to
     * container, mainTitle to titleText, emptyLabel to emptyText, contentList to listView and
     * headerToolbar to toolbar.
     */
    public ListScreenBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout headerAppBar,
            @NonNull FrameLayout contentContainer, @NonNull TextView mainTitle,
            @NonNull TextView emptyLabel, @NonNull ListView contentList,
            @NonNull Toolbar headerToolbar) {
        this.rootView = rootView;
        this.appBar = headerAppBar;
        this.container = contentContainer;
        this.titleText = mainTitle;
        this.emptyText = emptyLabel;
        this.listView = contentList;
        this.toolbar = headerToolbar;
    }

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ListView listView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


    /**
     * Delegates with a null parent and attachToParent false, so the addView branch is never taken
     * on this path.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view itself; attaching happens only through addView,
        // which needs a non-null parent when attachToParent is true.
        final var objResourceId = LayoutIds.listScreen;
        final var root = inflater.inflate(objResourceId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Because the toolbar is looked up last, a layout missing both the list and the toolbar
        // reports ViewIds.list, the earlier of the two.
        int id;
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout headerAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerAppBar != null) {
                id = ViewIds.contentContainer;
                FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentContainer != null) {
                    id = ViewIds.mainTitle;
                    TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (mainTitle != null) {
                        id = ViewIds.emptyLabel;
                        TextView emptyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (emptyLabel != null) {
                            id = ViewIds.list;
                            ListView contentList = (ListView) ViewBindings.findChildViewById(rootView, id);
                            if (contentList != null) {
                                id = ViewIds.toolbar;
                                Toolbar headerToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                if (headerToolbar != null) {
                                    // The root must be a LinearLayout; any other root class throws
                                    // ClassCastException here even when all six children exist.
                                    return new ListScreenBinding((LinearLayout) rootView, headerAppBar, contentContainer, mainTitle, emptyLabel, contentList, headerToolbar);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id holds the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
