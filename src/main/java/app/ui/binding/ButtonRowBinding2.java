/*
 * Holds typed references to a LinearLayout button row and its eight required child views. It is
 * built only through bind, from a view that was already inflated. bind looks up each child in a
 * fixed order and stops at the first one it cannot find, turning that view's id into an exception
 * message. Otherwise it passes every found view to the constructor, and the fields never change
 * afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.resources4.ViewIds;

public final class ButtonRowBinding2 {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final Button actionButton;

  @NonNull public final Space spacer;

  @NonNull public final TextView titleText;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView detailText;

  @NonNull public final Space bottomSpacer;

  @NonNull public final Button maybeLaterButton;

  /**
   * Stores the views as given and checks nothing, so a caller other than bind must supply views
   * that really belong to the same row.
   */
  public ButtonRowBinding2(@NonNull LinearLayout rootLayout, @NonNull Button actionButton,
      @NonNull Space spacer, @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull Space bottomSpacer,
      @NonNull Button maybeLaterButton) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.spacer = spacer;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.bottomSpacer = bottomSpacer;
    this.maybeLaterButton = maybeLaterButton;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      id = ViewIds.actionButton;
      // Each lookup searches under rootView. The cast throws ClassCastException if the view under
      // this id is not a Button.
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.buttonRowSpacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.buttonRowTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.buttonRowSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.buttonRowDetail;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.buttonRowBottomSpacer;
      Space bottomSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      // This id comes from the app's generated R class rather than ViewIds. To findChildViewById
      // both are plain int resource ids.
      id = com.lanvolio.app.R.id.maybeLaterButton;
      Button maybeLaterButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (maybeLaterButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails here with
      // ClassCastException even when all eight children were found.
      return new ButtonRowBinding2((LinearLayout) rootView, actionButton, spacer, titleText,
          iconImage, subtitleText, detailText, bottomSpacer, maybeLaterButton);
    }
    // Reached only through a break. For example, if the title lookup fails, id still equals
    // ViewIds.buttonRowTitle, and the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
