/*
 * Inflates the info screen layout and binds its toolbar, top-level layout, a ViewPager2 with its
 * CircleIndicator3 page indicator and a close button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvolio.app.R;

import me.relex.circleindicator.CircleIndicator3;

/** Holds the views of R.layout.snore_gym_info (GalvoNiaInfoActivity). */
public final class SnoreGymInfoBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final Toolbar toolbar;
    @NonNull public final LinearLayout topLevelLayout;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final CircleIndicator3 indicator;
    @NonNull public final View closeButton;

    /**
     * Every lookup runs inside this root, so views are bound from the freshly inflated tree.
     */
    private SnoreGymInfoBinding(@NonNull LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        topLevelLayout = root.findViewById(R.id.top_level_layout);
        viewPager = root.findViewById(R.id.view_pager);
        indicator = root.findViewById(R.id.indicator);
        closeButton = root.findViewById(R.id.close_button);
    }

    /**
     * Returns the same object as the public root field.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SnoreGymInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the layout's root element to be a LinearLayout, else
        // ClassCastException; with no parent the root stays detached and its XML layout params are
        // ignored until attached.
        return new SnoreGymInfoBinding((LinearLayout) inflater.inflate(R.layout.snore_gym_info, null, false));
    }
}
