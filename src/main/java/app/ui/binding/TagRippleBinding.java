/*
 * Binds the tag ripple list item: a ConstraintLayout root holding a tag view, badge and icon
 * images, a label, a frame and two ripple views. bind looks up seven children in a fixed order,
 * casting the root partway through. It returns a holder only when every child is found; otherwise
 * it throws with the resource name of the first missing id. The root fills both rootView and
 * contentLayout, so getRoot and getRootLayout return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvolio.app.ui.views.RippleImageView;
import com.lanvolio.app.ui.views.RippleTextView;
import com.lanvolio.app.ui.views.TagView;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TagRippleBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RippleImageView actionImage;

  @NonNull
  public final RippleTextView actionText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView labelText;

  /**
   * Parameters follow the lookup order in bind, with the root passed again as contentLayout in
   * fifth place. The fields are then assigned in a different order.
   */
  public TagRippleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeImage,
      @NonNull RippleTextView actionText, @NonNull TextView labelText,
      @NonNull ConstraintLayout contentLayout, @NonNull TagView tagView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView iconImage,
      @NonNull RippleImageView actionImage) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionText = actionText;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.iconImage = iconImage;
    this.tagView = tagView;
    this.labelText = labelText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The root under the name the view holders use. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static TagRippleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, and attached below only on request. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.item_tag_ripple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagRippleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.item_tag_ripple_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.item_tag_ripple_action_text;
      // The result is cast to RippleTextView on assignment. A plain TextView under this id throws
      // ClassCastException instead of failing the null check; the same holds for the
      // RippleImageView lookup.
      RippleTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.item_tag_ripple_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast comes after three lookups. A missing badge, action text or label is therefore
      // reported before a wrong root type is detected.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = ViewIds.item_tag_ripple_tag;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.item_tag_ripple_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.item_tag_ripple_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.item_tag_ripple_action_image;
      RippleImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      // contentLayout is passed both as the root and as the content layout.
      return new TagRippleBinding(contentLayout, badgeImage, actionText, labelText,
          contentLayout, tagView, frameLayout, iconImage, actionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
