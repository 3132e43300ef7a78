/*
 * Binds a list screen under a ConstraintLayout root: an app bar with toolbar and header image, a
 * ListView with its title, a message container with its text, a secondary title, an accent view, a
 * ComposeView and a link text. The one-argument inflate delegates to the three-argument form,
 * which inflates, attaches on request and then calls bind. bind resolves eleven child views in a
 * fixed order, each only after the previous one was found, and builds the binding once the last
 * succeeds; any gap ends in a NullPointerException naming the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ComposeListBinding {
    /**
     * Several fields are named differently from their parameters: headerImage becomes iconView,
     * customContainer becomes container, subtitleLabel becomes subtitleText, secondaryTitle
     * becomes captionText and accentView becomes divider, so match arguments by position when
     * reading call sites.
     */
    public ComposeListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerImage,
            @NonNull AppBarLayout headerAppBar, @NonNull ListView contentList,
            @NonNull TextView mainTitle, @NonNull FrameLayout customContainer,
            @NonNull TextView subtitleLabel, @NonNull TextView secondaryTitle,
            @NonNull Toolbar headerToolbar, @NonNull View accentView,
            @NonNull ComposeView composeContainer, @NonNull TextView linkText) {
        this.rootView = rootView;
        this.iconView = headerImage;
        this.appBar = headerAppBar;
        this.listView = contentList;
        this.titleText = mainTitle;
        this.container = customContainer;
        this.subtitleText = subtitleLabel;
        this.captionText = secondaryTitle;
        this.toolbar = headerToolbar;
        this.divider = accentView;
        this.composeView = composeContainer;
        this.linkText = linkText;
    }

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Kept as a plain View because bind looks it up without a cast, so callers get only what every
     * View offers unless they cast it themselves.
     */
    @NonNull
    public final View divider;

    /**
     * Found under ViewIds.composeContent, the same id that ComposeScreenBinding stores as its
     * composeFooter.
     */
    @NonNull
    public final ComposeView composeView;

    /** The partner link under the list. */
    @NonNull
    public final TextView linkText;

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }


    /**
     * Passes a null parent and false, so this path never reaches the addView branch and the
     * returned root is left detached.
     */
    @NonNull
    public static ComposeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull
    public static ComposeListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here whatever attachToParent says; when attachToParent is true, a
        // null parent makes the addView below throw NullPointerException.
        final var objResourceId = LayoutIds.composeList;
        final var root = inflater.inflate(objResourceId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static ComposeListBinding bind(@NonNull View rootView) {
        // Each id is assigned before its lookup so that the throw can report the exact missing
        // view. If ViewIds.list resolves to nothing, for example, id still equals ViewIds.list and
        // the message carries that resource name, while the header image and app bar that were
        // already found are dropped.
        int id;
        missingId: {
            id = ViewIds.headerImage;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage != null) {
                id = ViewIds.appBar;
                AppBarLayout headerAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                if (headerAppBar != null) {
                    id = ViewIds.list;
                    ListView contentList = (ListView) ViewBindings.findChildViewById(rootView, id);
                    if (contentList != null) {
                        id = ViewIds.listTitle;
                        TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (mainTitle != null) {
                            id = ViewIds.messageContainer;
                            FrameLayout customContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (customContainer != null) {
                                id = ViewIds.messageText;
                                TextView subtitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleLabel != null) {
                                    id = ViewIds.secondaryTitle;
                                    TextView secondaryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (secondaryTitle != null) {
                                        id = ViewIds.toolbar;
                                        Toolbar headerToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                        if (headerToolbar != null) {
                                            id = ViewIds.accentView;
                                            View accentView = ViewBindings.findChildViewById(rootView, id);
                                            if (accentView != null) {
                                                id = ViewIds.composeContent;
                                                ComposeView composeContainer = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                if (composeContainer != null) {
                                                    // Unlike the ten lookups before it, this id is not
                                                    // taken from ViewIds, so renaming it in the layout
                                                    // means updating this reference on its own.
                                                    id = com.lanvolio.app.R.id.linkText;
                                                    TextView linkText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (linkText != null) {
                                                        // The twelve arguments must line up with the
                                                        // constructor; its four TextView parameters are
                                                        // interchangeable to the compiler, so a misordered
                                                        // call would still build and would bind the wrong
                                                        // views.
                                                        return new ComposeListBinding((ConstraintLayout) rootView, headerImage, headerAppBar, contentList, mainTitle, customContainer, subtitleLabel, secondaryTitle, headerToolbar, accentView, composeContainer, linkText);
                                                    }
                                                }
                                            }
                                        }
                                    }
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
