/*
 * Wraps the inflated results card layout in an object whose final fields point straight at its
 * child views, so callers look each view up only once. inflate builds the tree from
 * LayoutIds.view_results_card and hands its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind searches for the required children in a fixed order and stops at the
 * first one it cannot find, throwing with that view's resource name. The root ConstraintLayout is
 * stored twice, as rootLayout and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvolio.app.ui.results.details.SleepInfluenceCaterpillar;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ResultsCardBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final LinearLayout sectionA;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Filled from ViewIds.influenceCaterpillar2, the same id ResultsScreenBinding uses for its
   * influenceCaterpillarTwo field; each bind searches only under the rootView it is given.
   */
  @NonNull
  public final SleepInfluenceCaterpillar influenceCaterpillar;

  /**
   * This is not a separate child: bind assigns the root view itself here, so it is the same object
   * as rootLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView belvaRa;

  @NonNull
  public final View dateContainer;

  public ResultsCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull LinearLayout sectionA, @NonNull TextView captionText,
      @NonNull ImageView iconImage, @NonNull SleepInfluenceCaterpillar influenceCaterpillar,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView badgeImage,
      @NonNull TextView valueText, @NonNull ImageView belvaRa, @NonNull View dateContainer) {
    this.rootLayout = rootLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.sectionA = sectionA;
    this.captionText = captionText;
    this.iconImage = iconImage;
    this.influenceCaterpillar = influenceCaterpillar;
    this.contentLayout = contentLayout;
    this.badgeImage = badgeImage;
    this.valueText = valueText;
    this.belvaRa = belvaRa;
    this.dateContainer = dateContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ResultsCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when the caller asks to attach, so parent only supplies layout
    // parameters and attaching is done by addView below. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.view_results_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultsCardBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the throw
    // with id still set to the failing id. For example, if leftFrame is found but rightFrame is
    // not, id is left as ViewIds.rightFrame and the message names that resource.
    missingId: {
      id = ViewIds.leftFrame;
      FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ViewIds.rightFrame;
      FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ViewIds.sectionA;
      LinearLayout sectionA = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionA == null) {
        break missingId;
      }

      id = ViewIds.cardCaptionText;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.cardIconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.influenceCaterpillar2;
      SleepInfluenceCaterpillar influenceCaterpillar = (SleepInfluenceCaterpillar) ViewBindings.findChildViewById(rootView, id);
      if (influenceCaterpillar == null) {
        break missingId;
      }

      // The root is cast, not looked up or null-checked, so a root that is not a ConstraintLayout
      // ends bind with ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.badgeImage;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.belvaRa;
      ImageView belvaRa = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (belvaRa == null) {
        break missingId;
      }

      id = ViewIds.dateContainer;
      View dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      return new ResultsCardBinding((ConstraintLayout) rootView, leftFrame, rightFrame, sectionA,
          captionText, iconImage, influenceCaterpillar, contentLayout, badgeImage, valueText,
          belvaRa, dateContainer);
    }
    // getResourceName turns the numeric id into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
