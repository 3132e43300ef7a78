/*
 * Binds a screen layout with a header host, a content area with back, primary and secondary
 * buttons, a title TextView and a header ComposeView, a RecyclerView with an empty-state
 * container, image and text, a toolbar, footer and count texts, a footer ComposeView, and a header
 * text, edit toggle and banner container. The one-argument inflate passes a null parent; the other
 * inflates detached, attaches on request and calls bind. bind walks eighteen child lookups in a
 * fixed order, uses the root itself as the bottom panel, and either builds the binding or throws
 * for the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ComposeScreenBinding {
    /**
     * Several parameters are stored under other names: line becomes contentRoot, buttonLeft
     * becomes backButton, buttonRight and buttonRight2 become primaryButton and secondaryButton,
     * statsView becomes recyclerView, emptyStateLayout becomes emptyContainer, emptyStateText
     * becomes messageText, btnLeft0 becomes footerText, btnRight0 becomes countText and btnLeft
     * becomes composeFooter.
     */
    public ComposeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout headerHost,
            @NonNull ConstraintLayout line, @NonNull ImageButton buttonLeft,
            @NonNull Button buttonRight, @NonNull Button buttonRight2, @NonNull TextView titleText,
            @NonNull ComposeView titleCompose, @NonNull ConstraintLayout bottomPanel,
            @NonNull RecyclerView statsView, @NonNull FrameLayout emptyStateLayout,
            @NonNull ImageView imageView, @NonNull TextView emptyStateText,
            @NonNull Toolbar toolbar, @NonNull TextView btnLeft0, @NonNull TextView btnRight0,
            @NonNull ComposeView btnLeft, @NonNull TextView headerText, @NonNull TextView editToggle,
            @NonNull FrameLayout productAdvertBanner) {
        this.rootView = rootView;
        this.headerContainer = headerHost;
        this.contentRoot = line;
        this.backButton = buttonLeft;
        this.primaryButton = buttonRight;
        this.secondaryButton = buttonRight2;
        this.titleText = titleText;
        this.composeHeader = titleCompose;
        this.bottomPanel = bottomPanel;
        this.recyclerView = statsView;
        this.emptyContainer = emptyStateLayout;
        this.imageView = imageView;
        this.messageText = emptyStateText;
        this.toolbar = toolbar;
        this.footerText = btnLeft0;
        this.countText = btnRight0;
        this.composeFooter = btnLeft;
        this.headerText = headerText;
        this.editToggle = editToggle;
        this.productAdvertBanner = productAdvertBanner;
    }

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ComposeView composeHeader;

    /**
     * When the binding comes from bind, this holds the same instance as rootView, because bind
     * passes the root for both; a change made through either field affects the same view.
     */
    @NonNull
    public final ConstraintLayout bottomPanel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Bound from ViewIds.footerText even though its constructor parameter is called btnLeft0; the
     * field name follows the id, not the parameter.
     */
    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ComposeView composeFooter;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView editToggle;

    /**
     * Resolved last in bind, so when it is missing, all seventeen other lookups have already
     * succeeded and the error names ViewIds.productAdvertBanner.
     */
    @NonNull
    public final FrameLayout productAdvertBanner;

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }


    /**
     * Inflating with no parent means the root's layout attributes are not turned into layout
     * parameters until the caller adds the view to a container.
     */
    @NonNull
    public static ComposeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull
    public static ComposeScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters from
        // the root's attributes without adding the view; addView then attaches it on request,
        // which requires a non-null parent.
        final var objResourceId = LayoutIds.composeScreen;
        final var root = inflater.inflate(objResourceId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static ComposeScreenBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; a missing ViewIds.messageImage, for example, leaves id
        // at that value after the first nine views were found, and the exception message names it.
        int id;
        missingId: {
            id = ViewIds.headerHost;
            FrameLayout headerHost = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerHost != null) {
                id = ViewIds.contentLayout;
                ConstraintLayout line = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (line != null) {
                    id = ViewIds.backButton;
                    ImageButton buttonLeft = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (buttonLeft != null) {
                        id = ViewIds.primaryButton;
                        Button buttonRight = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (buttonRight != null) {
                            id = ViewIds.secondaryButton;
                            Button buttonRight2 = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (buttonRight2 != null) {
                                id = ViewIds.screenTitle;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ViewIds.composeHeader;
                                    ComposeView titleCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                    if (titleCompose != null) {
                                        // The root is reused as the bottom panel with no lookup
                                        // and no null check, since ViewBindings.findChildViewById
                                        // searches beneath the root rather than the root itself;
                                        // the cast fails at once if the root is not a
                                        // ConstraintLayout.
                                        ConstraintLayout bottomPanel = (ConstraintLayout) rootView;
                                        id = ViewIds.list;
                                        // ComposeListBinding and ListScreenBinding cast this same
                                        // id to ListView; here the view must be a RecyclerView or
                                        // the cast throws ClassCastException.
                                        RecyclerView statsView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (statsView != null) {
                                            id = ViewIds.messageContainer;
                                            FrameLayout emptyStateLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (emptyStateLayout != null) {
                                                id = ViewIds.messageImage;
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageView != null) {
                                                    id = ViewIds.messageText;
                                                    TextView emptyStateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (emptyStateText != null) {
                                                        id = ViewIds.toolbar;
                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbar != null) {
                                                            id = ViewIds.footerText;
                                                            TextView btnLeft0 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (btnLeft0 != null) {
                                                                id = ViewIds.countText;
                                                                TextView btnRight0 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (btnRight0 != null) {
                                                                    id = ViewIds.composeContent;
                                                                    // The footer ComposeView is looked up under
                                                                    // ViewIds.composeContent, the id that
                                                                    // ComposeListBinding binds as its main ComposeView.
                                                                    ComposeView btnLeft = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (btnLeft != null) {
                                                                        // The argument order must match the constructor.
                                                                        // Several arguments share a type, such as the two
                                                                        // Buttons and the run of TextViews, so a swapped
                                                                        // pair would still compile.
                                                                        // headerText, editToggle and productAdvertBanner are the grid screen's: its header, edit switch and advert row.
                                                                        id = ViewIds.headerText;
                                                                        TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (headerText != null) {
                                                                            id = ViewIds.editToggle;
                                                                            TextView editToggle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (editToggle != null) {
                                                                                id = ViewIds.productAdvertBanner;
                                                                                FrameLayout productAdvertBanner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (productAdvertBanner != null) {
                                                                                    // rootView is passed twice, once as the root and
                                                                                    // once, through bottomPanel, as the ninth argument.
                                                                                    return new ComposeScreenBinding((ConstraintLayout) rootView, headerHost, line, buttonLeft, buttonRight, buttonRight2, titleText, titleCompose, bottomPanel, statsView, emptyStateLayout, imageView, emptyStateText, toolbar, btnLeft0, btnRight0, btnLeft, headerText, editToggle, productAdvertBanner);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after some lookup returned null; the successful path leaves bind
            // through the return above, so no binding is ever built with a missing view.
            break missingId;
        }
        // id holds the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
