/*
 * Binds a switch row made of a title, a SwitchCompat and a subtitle. inflate builds the tree from
 * R.layout.switch_row, optionally attaches it and calls bind. bind finds the children by id, casts
 * the root to ConstraintLayout, and stores that root as both root and contentLayout. If a required
 * child is missing, bind throws naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding2 {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SwitchCompat switchButton;
    /**
     * Same object as root, since bind passes the cast root twice.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView subtitleText;

    public SwitchRowBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull SwitchCompat switchCompat, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView2) {
        this.root = constraintLayout;
        this.titleText = textView;
        this.switchButton = switchCompat;
        this.contentLayout = constraintLayout2;
        this.subtitleText = textView2;
    }

    @NonNull
    public static SwitchRowBinding2 bind(@NonNull View view) {
        // i holds the id of the current lookup, so the throw names the first child that could not
        // be found.
        int i = ViewIds.switchTitleText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = ViewIds.switchButton;
            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, i);
            if (switchCompat != null) {
                // The root cast comes after the title and switch lookups but before the subtitle
                // lookup. A missing title or switch is reported before a wrongly typed root.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                // ViewIds.subtitleText is also used by the checkable form binding. Each bind
                // searches only the tree it is given, so the shared id does not mix the two
                // layouts.
                i = ViewIds.subtitleText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new SwitchRowBinding2(constraintLayout, textView, switchCompat, constraintLayout, textView2);
                }
            }
        }
        // Reached when a lookup returns null. The message carries the resource name of the id in
        // i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SwitchRowBinding2 inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // viewGroup provides layout params without the view being attached. When z is true,
        // viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.switch_row, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
