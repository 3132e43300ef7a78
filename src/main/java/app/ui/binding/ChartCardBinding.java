/*
 * Gives typed access to a ConstraintLayout card built from a view that was already inflated
 * elsewhere. The card holds a chart, text and image labels, a usage progress bar with its texts,
 * and three buttons. bind resolves all nineteen child views one after another and aborts at the
 * first missing id with an exception that names it. When every lookup succeeds, the root and
 * children go to the constructor in the order of its parameter list. Nothing here inflates a
 * layout, so the caller supplies the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources4.ViewIds;

import com.lanvolio.app.ui.views.RoundedChartView;

public final class ChartCardBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  /**
   * A custom chart view type. The cast in bind requires the view under ViewIds.chartView to be
   * this class or a subclass.
   */
  @NonNull public final RoundedChartView chartView;

  @NonNull public final TextView captionText;

  @NonNull public final TextView valueText;

  @NonNull public final TextView labelText;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView detailText;

  @NonNull public final ImageView arrowImage;

  @NonNull public final TextView footerText;

  @NonNull public final TextView statusText;

  @NonNull public final TextView hintText;

  @NonNull public final ImageView badgeImage;

  /**
   * This progress bar, the two texts after it and the three buttons are resolved through the
   * generated R ids, not ViewIds.
   */
  @NonNull public final ProgressBar usageProgress;

  @NonNull public final TextView usageText;

  @NonNull public final TextView limitText;

  @NonNull public final Button clearButton;

  @NonNull public final Button clearAllButton;

  @NonNull public final Button deleteAudioButton;

  /**
   * Plain field assignment with no checks. The argument order must match the order bind passes the
   * views in, because most parameters share the TextView type and a swapped pair would still
   * compile.
   */
  public ChartCardBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull RoundedChartView chartView,
      @NonNull TextView captionText, @NonNull TextView valueText, @NonNull TextView labelText,
      @NonNull ImageView iconImage, @NonNull TextView detailText, @NonNull ImageView arrowImage,
      @NonNull TextView footerText, @NonNull TextView statusText, @NonNull TextView hintText,
      @NonNull ImageView badgeImage, @NonNull ProgressBar usageProgress,
      @NonNull TextView usageText, @NonNull TextView limitText, @NonNull Button clearButton,
      @NonNull Button clearAllButton, @NonNull Button deleteAudioButton) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.chartView = chartView;
    this.captionText = captionText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.detailText = detailText;
    this.arrowImage = arrowImage;
    this.footerText = footerText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.badgeImage = badgeImage;
    this.usageProgress = usageProgress;
    this.usageText = usageText;
    this.limitText = limitText;
    this.clearButton = clearButton;
    this.clearAllButton = clearAllButton;
    this.deleteAudioButton = deleteAudioButton;
  }

  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the code after it can still read the last id that was
    // tried.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one absent view is
      // reported even if several are absent.
      id = ViewIds.chartCardTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.chartCardSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.chartView;
      // findChildViewById returns a plain View. A view of the wrong class under this id throws
      // ClassCastException here, not the missing-view exception.
      RoundedChartView chartView = (RoundedChartView) ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = ViewIds.chartCardCaption;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.chartCardValue;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.chartCardLabel;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.chartCardIcon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.chartCardDetail;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.chartCardArrow;
      ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.chartCardFooter;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.chartCardStatus;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.chartCardHint;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.chartCardBadge;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // From here on the ids come from the generated R class. For findChildViewById they are the
      // same kind of int resource id as the ViewIds constants.
      id = com.lanvolio.app.R.id.usageProgress;
      ProgressBar usageProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (usageProgress == null) {
        break missingId;
      }

      id = com.lanvolio.app.R.id.usageText;
      TextView usageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usageText == null) {
        break missingId;
      }

      id = com.lanvolio.app.R.id.limitText;
      TextView limitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = com.lanvolio.app.R.id.clearButton;
      Button clearButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = com.lanvolio.app.R.id.clearAllButton;
      Button clearAllButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = com.lanvolio.app.R.id.deleteAudioButton;
      Button deleteAudioButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteAudioButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails here, after all
      // nineteen lookups have run.
      return new ChartCardBinding((ConstraintLayout) rootView, titleText, subtitleText, chartView,
          captionText, valueText, labelText, iconImage, detailText, arrowImage, footerText,
          statusText, hintText, badgeImage, usageProgress, usageText, limitText, clearButton,
          clearAllButton, deleteAudioButton);
    }
    // Example: if everything before deleteAudioButton is found but that button is absent, id still
    // holds R.id.deleteAudioButton, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
