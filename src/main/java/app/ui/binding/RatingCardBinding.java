/*
 * Inflates or binds a Material card that holds a content frame, a rating dial and a view flipper.
 * The layout id comes from the generated R class rather than LayoutResIds. Only the three-argument
 * inflate exists, so callers must always state a parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.lanvolio.app.R;
import app.resources4.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.lanvolio.app.ui.rating.RatingDialView;

public final class RatingCardBinding {
  @NonNull public final MaterialCardView root;

  @NonNull public final FrameLayout contentFrame;

  @NonNull public final RatingDialView ratingDial;

  @NonNull public final ViewFlipper flipper;

  public RatingCardBinding(@NonNull MaterialCardView root, @NonNull FrameLayout contentFrame,
      @NonNull RatingDialView ratingDial, @NonNull ViewFlipper flipper) {
    this.root = root;
    this.contentFrame = contentFrame;
    this.ratingDial = ratingDial;
    this.flipper = flipper;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static RatingCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the card as the returned view. If attachToParent is true and parent
    // is null, the call throws at addView.
    View root = inflater.inflate(R.layout.rating_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.ratingCardFrame;
      // Children are found in the order frame, dial, flipper. The first one that is absent stops
      // the lookup and becomes the reported id.
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.ratingDial;
      RatingDialView ratingDial = (RatingDialView) ViewBindings.findChildViewById(rootView, id);
      if (ratingDial == null) {
        break missingId;
      }

      id = ViewIds.ratingFlipper;
      ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new RatingCardBinding((MaterialCardView) rootView, contentFrame, ratingDial, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
