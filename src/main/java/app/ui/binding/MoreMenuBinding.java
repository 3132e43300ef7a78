/*
 * Binds the more menu screen: a LinearLayout root holding two menu item views, a list layout and a
 * toolbar. The one-argument inflate creates an unattached tree, and the three-argument one
 * inflates with an optional parent. Both end in bind, which resolves the four children by id in
 * order and returns them in an immutable binding. If any child is absent, bind throws a
 * NullPointerException with the resource name of the first one not found instead of returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lanvolio.app.ui.more.MenuItemView;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import util.ViewLookup;

public final class MoreMenuBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MenuItemView firstItem;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final MenuItemView secondItem;

    @NonNull
    public final Toolbar toolbar;

    public MoreMenuBinding(@NonNull LinearLayout rootView, @NonNull MenuItemView firstItem,
            @NonNull LinearLayout listLayout, @NonNull MenuItemView secondItem,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.listLayout = listLayout;
        this.secondItem = secondItem;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut that inflates with no parent and no attaching, so the root gets no parent-derived
     * layout params.
     */
    @NonNull
    public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout id comes from the app's R class. Passing false here and calling addView below
        // keeps attaching in one place.
        View root = inflater.inflate(R.layout.more_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreMenuBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.more_first_item;
            MenuItemView firstItem = (MenuItemView) ViewLookup.findChildViewById(rootView, id);
            if (firstItem == null) {
                break missingId;
            }

            id = ViewIds.more_list_layout;
            LinearLayout listLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = ViewIds.more_second_item;
            MenuItemView secondItem = (MenuItemView) ViewLookup.findChildViewById(rootView, id);
            if (secondItem == null) {
                break missingId;
            }

            // The toolbar is looked up by the plain toolbar id rather than one prefixed with
            // more_, so the layout must give its toolbar exactly that id.
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new MoreMenuBinding((LinearLayout) rootView, firstItem, listLayout, secondItem,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
