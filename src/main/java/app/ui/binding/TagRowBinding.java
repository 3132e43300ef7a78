/*
 * Binds a tag row of six child views (a title, two check boxes, a subtitle, a TagView and a count
 * text) with a caller-supplied parent as the root. inflate adds the layout's views to the parent
 * and binds against it. bind resolves the six children in a fixed order and throws for the first
 * one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvolio.app.ui.views.TagView;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TagRowBinding {
    /**
     * Fields use other names than the parameters: primaryCheckBox becomes checkBox,
     * secondaryCheckBox becomes checkBox2, subtitleLabel becomes subtitleText, and the TagView
     * labelTagView is stored as title, while the title TextView is titleText.
     */
    public TagRowBinding(@NonNull View rootView, @NonNull TextView mainTitle,
            @NonNull CheckBox primaryCheckBox, @NonNull CheckBox secondaryCheckBox,
            @NonNull TextView subtitleLabel, @NonNull TagView labelTagView, @NonNull TextView countText) {
        this.rootView = rootView;
        this.titleText = mainTitle;
        this.checkBox = primaryCheckBox;
        this.checkBox2 = secondaryCheckBox;
        this.subtitleText = subtitleLabel;
        this.title = labelTagView;
        this.countText = countText;
    }

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final CheckBox checkBox2;

    @NonNull
    public final TextView subtitleText;

    /**
     * title holds the TagView, not text; the row's title text is in titleText.
     */
    @NonNull
    public final TagView title;

    @NonNull
    public final TextView countText;


    // Merge layout: inflated straight into the parent, which then serves as the root.
    @NonNull
    public static TagRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check makes a null parent fail with the message parent rather than
        // somewhere inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the non-null parent, so the tag views become
        // children of parent and bind can find them from there.
        inflater.inflate(LayoutIds.tagRow, parent);
        return bind(parent);
    }


    @NonNull
    public static TagRowBinding bind(@NonNull View rootView) {
        // Both check boxes share the CheckBox type, so only their order in the lookups and in the
        // constructor call tells them apart; with primaryCheckBox present but secondaryCheckBox
        // absent, for example, the error names ViewIds.secondaryCheckBox.
        int id;
        missingId: {
            id = ViewIds.tagTitle;
            TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mainTitle != null) {
                id = ViewIds.primaryCheckBox;
                CheckBox primaryCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                if (primaryCheckBox != null) {
                    id = ViewIds.secondaryCheckBox;
                    CheckBox secondaryCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryCheckBox != null) {
                        id = ViewIds.tagSubtitle;
                        TextView subtitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleLabel != null) {
                            id = ViewIds.tagView;
                            TagView labelTagView = (TagView) ViewBindings.findChildViewById(rootView, id);
                            if (labelTagView != null) {
                                id = ViewIds.tagCount;
                                TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (countText != null) {
                                    return new TagRowBinding(rootView, mainTitle, primaryCheckBox, secondaryCheckBox, subtitleLabel, labelTagView, countText);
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
