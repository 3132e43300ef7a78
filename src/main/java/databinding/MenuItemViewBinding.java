/*
 * Merges the menu item layout into a caller's ViewGroup and keeps typed references to the
 * separators, icon, label, exclamation mark, switch and arrow found there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.widget.CompoundButton;

import com.lanvolio.app.R;

/** Holds the views of R.layout.menu_item_view, a merge layout inflated into its parent (MenuItemView). */
public final class MenuItemViewBinding {
    @NonNull public final View topSeparator;
    @NonNull public final ImageView icon;
    @NonNull public final TextView label;
    @NonNull public final ImageView exclamation;
    @NonNull public final CompoundButton switcher;
    @NonNull public final ImageView arrow;
    @NonNull public final View bottomSeparator;

    /**
     * Looks the views up in the parent the merge layout was inflated into, since a merge layout
     * has no root of its own.
     */
    private MenuItemViewBinding(@NonNull ViewGroup root) {
        topSeparator = root.findViewById(R.id.top_separator);
        icon = root.findViewById(R.id.menu_item_icon);
        label = root.findViewById(R.id.label);
        exclamation = root.findViewById(R.id.menu_item_exclamation);
        switcher = root.findViewById(R.id.menu_item_switcher);
        arrow = root.findViewById(R.id.menu_item_arrow);
        bottomSeparator = root.findViewById(R.id.bottom_separator);
    }

    @NonNull
    public static MenuItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot true adds the layout's children straight to parent, which is why the
        // binding searches parent rather than a returned view.
        inflater.inflate(R.layout.menu_item_view, parent, true);
        // Has to run after inflate so the merged children exist to be found.
        return new MenuItemViewBinding(parent);
    }
}
