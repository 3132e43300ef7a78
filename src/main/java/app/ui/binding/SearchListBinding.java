/*
 * Binds the search list layout: a header, a search input with icon and clear icon, filter and
 * result lists, a toolbar, an empty-state text, a counter, a ripple container and a ComposeView.
 * inflate builds the tree from LayoutIds.searchList and optionally attaches it. It then calls
 * bind, which resolves thirteen children by id and casts the root to LinearLayout. A returned
 * binding has all fourteen fields set. A missing child makes bind throw with that child's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvolio.app.ui.views.RippleRelativeLayout;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout headerLayout;
    /**
     * resultsList, firstList and secondList share the RecyclerView type, so they are told apart
     * only by id. Swapping two of their ids in the layout would still bind without error, but with
     * their roles exchanged.
     */
    @NonNull
    public final RecyclerView resultsList;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView emptyText;
    /**
     * The cast in bind needs this project view class or a subclass. A plain RelativeLayout with
     * the same id would throw ClassCastException.
     */
    @NonNull
    public final RippleRelativeLayout rippleLayout;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ComposeView composeView;

    /**
     * Assigns the fields in argument order with no checks. bind passes the root first and the
     * children in the order they were looked up.
     */
    public SearchListBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView, @NonNull ImageView imageView, @NonNull EditText editText, @NonNull LinearLayout linearLayout3, @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView3, @NonNull Toolbar toolbar, @NonNull TextView textView, @NonNull RippleRelativeLayout rippleRelativeLayout, @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull ComposeView composeView) {
        this.root = linearLayout;
        this.headerLayout = linearLayout2;
        this.resultsList = recyclerView;
        this.iconImage = imageView;
        this.searchInput = editText;
        this.filterLayout = linearLayout3;
        this.firstList = recyclerView2;
        this.secondList = recyclerView3;
        this.toolbar = toolbar;
        this.emptyText = textView;
        this.rippleLayout = rippleRelativeLayout;
        this.clearIcon = imageView2;
        this.countText = textView2;
        this.composeView = composeView;
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View view) {
        // Thirteen lookups run in a fixed order, each first storing its id in i. The first null
        // result skips all remaining lookups and lands on the throw, whose message uses the id
        // still held in i.
        int i = ViewIds.searchHeaderLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ViewIds.searchResultsList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = ViewIds.searchIcon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = ViewIds.searchInput;
                    // Any EditText subclass passes this cast. A plain TextView with this id would
                    // not.
                    EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                    if (editText != null) {
                        i = ViewIds.searchFilterLayout;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout2 != null) {
                            i = ViewIds.searchFirstList;
                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                            if (recyclerView2 != null) {
                                i = ViewIds.searchSecondList;
                                RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView3 != null) {
                                    i = ViewIds.searchToolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                    if (toolbar != null) {
                                        i = ViewIds.searchEmptyText;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView != null) {
                                            i = ViewIds.searchRippleLayout;
                                            RippleRelativeLayout rippleRelativeLayout = (RippleRelativeLayout) ViewBindings.findChildViewById(view, i);
                                            if (rippleRelativeLayout != null) {
                                                i = ViewIds.searchClearIcon;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView2 != null) {
                                                    i = ViewIds.searchCountText;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView2 != null) {
                                                        i = ViewIds.searchComposeView;
                                                        // The ComposeView is only located here. Nothing in
                                                        // this class sets any content on it.
                                                        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, i);
                                                        if (composeView != null) {
                                                            // The root is cast to LinearLayout only after all
                                                            // thirteen children are found, so a root of another
                                                            // type surfaces as ClassCastException at this point.
                                                            return new SearchListBinding((LinearLayout) view, linearLayout, recyclerView, imageView, editText, linearLayout2, recyclerView2, recyclerView3, toolbar, textView, rippleRelativeLayout, imageView2, textView2, composeView);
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
        // Reached on any null lookup. getResourceName converts the id in i to its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means no layout params come from a parent, and false skips the addView
        // branch, so the null parent is never used.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // viewGroup supplies layout params without receiving the view. The view is added only when
        // z is true, and then viewGroup must be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.searchList, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
