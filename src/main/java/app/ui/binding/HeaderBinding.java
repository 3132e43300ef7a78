/*
 * Gives typed access to the header layout's title, two icons, three texts and toolbar. inflate
 * builds the tree from LayoutIds.header, optionally attaches it, and calls bind. bind resolves the
 * seven children by id and casts the root to LinearLayout inside the constructor call. A missing
 * child makes bind throw, naming the id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores each argument without checks. bind passes the root LinearLayout first and the seven
     * children in lookup order.
     */
    public HeaderBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull Toolbar toolbar) {
        this.root = linearLayout;
        this.titleText = textView;
        this.startIcon = imageView;
        this.endIcon = imageView2;
        this.firstText = textView2;
        this.secondText = textView3;
        this.thirdText = textView4;
        this.toolbar = toolbar;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View view) {
        // i tracks the id currently sought, so the final exception names the first missing child.
        // For example, if every view but the toolbar exists, i ends as ViewIds.headerToolbar and
        // the message names that id.
        int i = ViewIds.headerTitleText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = ViewIds.headerStartIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ViewIds.headerEndIcon;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = ViewIds.headerFirstText;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = ViewIds.headerSecondText;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = ViewIds.headerThirdText;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView4 != null) {
                                i = ViewIds.headerToolbar;
                                // The cast targets the AppCompat Toolbar, so a framework
                                // android.widget.Toolbar with this id would throw
                                // ClassCastException.
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                if (toolbar != null) {
                                    // The root is cast only here, after all seven lookups succeed.
                                    // A root that is not a LinearLayout therefore throws
                                    // ClassCastException only when every child is present.
                                    return new HeaderBinding((LinearLayout) view, textView, imageView, imageView2, textView2, textView3, textView4, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The resource name of the id left in i is appended
        // to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and false, no parent layout params are applied to the inflated root,
        // and the addView branch is skipped, so the null parent is never dereferenced.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating without attaching lets viewGroup shape the root's layout params. Attaching
        // happens only when z is true, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.header, viewGroup, false);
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
