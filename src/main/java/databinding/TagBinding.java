/*
 * Merges the tag layout into its parent ViewGroup and binds the icon and text found there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvolio.app.R;

/** Holds the views of R.layout.tag, a merge layout inflated into its parent (TagView). */
public final class TagBinding {
    @NonNull public final ImageView icon;
    @NonNull public final TextView text;

    private TagBinding(@NonNull ViewGroup root) {
        icon = root.findViewById(R.id.tag_icon);
        text = root.findViewById(R.id.tag_text);
    }

    @NonNull
    public static TagBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Children are added to parent, so the constructor searches parent itself; inflating twice
        // into one parent adds a second icon and text.
        inflater.inflate(R.layout.tag, parent, true);
        return new TagBinding(parent);
    }
}
