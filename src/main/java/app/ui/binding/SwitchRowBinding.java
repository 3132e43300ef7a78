/*
 * Gives typed access to a switch row's four views: a SwitchCompat, a title, a leading icon and a
 * description. inflate requires a parent, inflates the layout into it and binds against that
 * parent. bind resolves the four children in a fixed order, switch first and description last, and
 * returns a binding or throws naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding {
    public SwitchRowBinding(@NonNull View rootView, @NonNull SwitchCompat optionSwitch,
            @NonNull TextView mainTitle, @NonNull ImageView leadingIcon,
            @NonNull TextView descriptionLabel) {
        this.rootView = rootView;
        this.switchView = optionSwitch;
        this.titleText = mainTitle;
        this.iconView = leadingIcon;
        this.subtitleText = descriptionLabel;
    }

    /**
     * Declared as plain View and taken without a cast in bind, so any host view can serve as the
     * root; after inflate it is the parent that was passed in.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleText;


    // Merge layout: inflated straight into the parent, which then serves as the root.
    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check makes a null parent fail with the message parent before the inflater
        // is ever called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent because parent is non-null here; its return
        // value is not needed, since bind works from parent.
        inflater.inflate(LayoutIds.switchRow, parent);
        return bind(parent);
    }


    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // Lookups return the first match under each id, so if the parent already holds another
        // switch row, they can pick up that row's views instead of the newly added ones.
        int id;
        missingId: {
            id = ViewIds.optionSwitch;
            SwitchCompat optionSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (optionSwitch != null) {
                id = ViewIds.switchTitle;
                TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (mainTitle != null) {
                    id = ViewIds.switchIcon;
                    ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (leadingIcon != null) {
                        id = ViewIds.switchDescription;
                        TextView descriptionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (descriptionLabel != null) {
                            // rootView goes into the binding unchanged, so the binding's root is
                            // whatever view the caller bound against.
                            return new SwitchRowBinding(rootView, optionSwitch, mainTitle, leadingIcon, descriptionLabel);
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
