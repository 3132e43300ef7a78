/*
 * Binds a stats grid layout: a LinearLayout root and nine TextViews, each found by its own id.
 * bind casts the root first, then looks up the nine text views in a fixed order. It returns a
 * holder only when all nine are present; otherwise it throws naming the first missing id. The root
 * is stored both as rootView and as innerLayout, and getRoot and getRootLayout both return it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class StatsGridBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView thirdText;

  /**
   * After the two layout parameters, the text views come in alphabetical order of their names
   * (eighth, fifth, first, fourth, ninth, second, seventh, sixth, third), not numeric order.
   * Callers must pass them in this sequence.
   */
  public StatsGridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout innerLayout,
      @NonNull TextView eighthText, @NonNull TextView fifthText, @NonNull TextView firstText,
      @NonNull TextView fourthText, @NonNull TextView ninthText, @NonNull TextView secondText,
      @NonNull TextView seventhText, @NonNull TextView sixthText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.eighthText = eighthText;
    this.fifthText = fifthText;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.innerLayout = innerLayout;
    this.ninthText = ninthText;
    this.secondText = secondText;
    this.seventhText = seventhText;
    this.sixthText = sixthText;
    this.thirdText = thirdText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static StatsGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsGridBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.stats_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class fails with ClassCastException
      // before a missing child can be reported.
      LinearLayout innerLayout = (LinearLayout) rootView;
      // Lookups run in the same alphabetical order as the constructor. A layout missing both the
      // first and the eighth view reports the eighth, because it is checked first.
      id = ViewIds.layout_stats_six_stats_four_stats_eight;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = ViewIds.layout_stats_six_stats_four_stats_five;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // Each field takes the ordinal of its id's final segment: the id ending in stats_one fills
      // firstText, and the one ending in stats_nine fills ninthText.
      id = ViewIds.layout_stats_six_stats_one_stats_one;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.layout_stats_six_stats_four_stats_four;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.layout_stats_six_stats_four_stats_nine;
      TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = ViewIds.layout_stats_six_stats_two_stats_two;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.layout_stats_six_stats_four_stats_seven;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = ViewIds.layout_stats_six_stats_three_stats_six;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ViewIds.layout_stats_six_stats_three_stats_three;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The single cast LinearLayout is passed twice, as root and as inner layout.
      return new StatsGridBinding(innerLayout, innerLayout, eighthText, fifthText, firstText,
          fourthText, ninthText, secondText, seventhText, sixthText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
