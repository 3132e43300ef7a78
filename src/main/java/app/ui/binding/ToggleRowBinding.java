/*
 * Binds a toggle row made of two dividers, three icons, a title and a SwitchCompat. inflate adds
 * the row's views directly to the given parent, and bind then searches that parent. bind does not
 * cast the root, so root holds whatever view was passed to bind. A missing child makes bind throw
 * with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ToggleRowBinding {
    /**
     * Kept as plain View. When the binding comes from inflate, this is the parent ViewGroup passed
     * in.
     */
    @NonNull
    public final View root;
    /**
     * Both dividers are untyped Views, so bind applies no cast to them.
     */
    @NonNull
    public final View dividerTop;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final SwitchCompat toggle;
    @NonNull
    public final View dividerBottom;

    /**
     * Stores the arguments unchanged. The root is whatever view bind received.
     */
    public ToggleRowBinding(@NonNull View view, @NonNull View view2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull ImageView imageView3, @NonNull SwitchCompat switchCompat, @NonNull View view3) {
        this.root = view;
        this.dividerTop = view2;
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.titleText = textView;
        this.arrowIcon = imageView3;
        this.toggle = switchCompat;
        this.dividerBottom = view3;
    }

    @NonNull
    public static ToggleRowBinding bind(@NonNull View view) {
        // i records each id before its lookup, so the throw names the first missing child. Lookups
        // stop at the first null.
        int i = ViewIds.toggleTopDivider;
        View topDivider = ViewBindings.findChildViewById(view, i);
        if (topDivider != null) {
            i = ViewIds.toggleLeftIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ViewIds.toggleRightIcon;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = ViewIds.toggleTitleText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = ViewIds.toggleArrowIcon;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView3 != null) {
                            i = ViewIds.toggleSwitch;
                            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, i);
                            if (switchCompat != null) {
                                i = ViewIds.toggleBottomDivider;
                                View bottomDivider = ViewBindings.findChildViewById(view, i);
                                if (bottomDivider != null) {
                                    // The root is passed without a cast, so any View type is
                                    // accepted as root.
                                    return new ToggleRowBinding(view, topDivider, imageView, imageView2, textView, imageView3, switchCompat, bottomDivider);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    // The layout is inflated straight into the parent, which then serves as the root.
    @NonNull
    public static ToggleRowBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The @NonNull mark is not enforced, so this explicit check gives a null parent a
        // NullPointerException with the message "parent".
        if (viewGroup != null) {
            // With a non-null root, this two-argument inflate attaches the inflated content to
            // viewGroup. The returned view is not needed, because bind searches viewGroup itself.
            layoutInflater.inflate(LayoutIds.toggleRow, viewGroup);
            // bind searches every child of viewGroup and takes the first match in child order.
            // Each id must therefore be unique among the parent's children. A second inflate into
            // the same parent would bind the first copy's views.
            return bind(viewGroup);
        }
        // Thrown only for a null parent. No inflation has happened at that point.
        throw new NullPointerException("parent");
    }
}
